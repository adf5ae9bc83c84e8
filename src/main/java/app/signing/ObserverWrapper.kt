/*
 * Adapts an (Any?) -> Unit function to a LiveData Observer and passes each changed value straight
 * to it.
 */
package app.signing

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper(private val kind: Int, private val delegate: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return delegate
    }

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    /**
     * Equality and hash come from the wrapped function, so a new wrapper around the same function
     * matches an already registered observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return delegate == other.getFunctionDelegate()
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
