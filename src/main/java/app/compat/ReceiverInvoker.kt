/*
 * Function reference that casts its bound receiver to FragmentReceiver, calls onBackInvoked and
 * returns Unit; every action value leads to that same call. A receiver of another type makes the
 * cast throw.
 */
package app.compat

import kotlin.jvm.internal.FunctionReference

class ReceiverInvoker(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int, val action: Int) : FunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any> {
    override operator fun invoke(): Any {
        when (action) {
            0 -> {
                (receiver as FragmentReceiver).onBackInvoked()
                return Unit
            }
            else -> {
                (receiver as FragmentReceiver).onBackInvoked()
                return Unit
            }
        }
    }
}
