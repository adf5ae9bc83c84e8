/*
 * Empty class that declares no fields or methods.
 */
package org.elvatro;

public class ReservedPlaceholder {
}
