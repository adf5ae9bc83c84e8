/*
 * One-method contract for anything that can hand back a ResultHolder.
 */
package app.queue;

import results.ResultHolder;

public interface ResultSupplier {

    ResultHolder getResult();
}
