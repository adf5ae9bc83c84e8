/*
 * Declares no methods, so implementers take on no obligations.
 */
package org.elvatro;

public interface KeyOperationCallback {
}
