/*
 * Mutable box for one int, read and written through its public field.
 */
package org.elvatro;

public class IntWrapper {
  public int value;

  public IntWrapper(int value, int secondValue) {
    this.value = value;
  }
}
