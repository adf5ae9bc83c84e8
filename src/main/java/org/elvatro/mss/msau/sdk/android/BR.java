/*
 * Integer ids 0 to 6 for data-binding variables; DataBinderMapperImpl maps only _all (0) back to a
 * name.
 */
package org.elvatro.mss.msau.sdk.android;

public class BR {
  public static final int _all = 0;

  public static final int agentBank = 1;

  public static final int details = 2;

  public static final int fragment = 3;

  public static final int issuer = 4;

  public static final int recipient = 5;

  public static final int viewModel = 6;
}
