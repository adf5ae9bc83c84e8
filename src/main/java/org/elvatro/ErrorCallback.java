/*
 * Marker interface with no methods, implemented by ActivityErrorHandler.
 */
package org.elvatro;

public interface ErrorCallback {
}
