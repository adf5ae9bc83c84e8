/*
 * Holds a reference to FlowCollector.emit cast to a plain three-argument function of collector,
 * value and continuation.
 */
package sharedflow.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

abstract class SharedFlowEmitHolder {
    companion object {
        @Suppress("UNCHECKED_CAST")
        val emitFunction =
            FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
    }
}
