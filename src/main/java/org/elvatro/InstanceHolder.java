/*
 * Holds one static, mutable instance slot that stays null until something assigns it.
 */
package org.elvatro;

public class InstanceHolder {

    public static InstanceHolder instance;

}
