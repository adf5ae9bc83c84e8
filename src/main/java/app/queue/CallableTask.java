/*
 * Callable under its own type name, adding no methods.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable {
}
