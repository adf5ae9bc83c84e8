/*
 * Holds shared constants; STATUS_SUCCESS is the zero status code.
 */
package org.elvatro;

public final class Constants {
    public static final int STATUS_SUCCESS = 0;
}
