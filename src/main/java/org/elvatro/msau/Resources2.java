/*
 * Holds no members, and its private constructor blocks instantiation from outside.
 */
package org.elvatro.msau;

public final class Resources2 {
    private Resources2(){}
}
