/*
 * Creates Handlers whose messages are marked asynchronous, so sync barriers in the looper's queue
 * do not hold them back; the way they are built depends on the platform level.
 */
package app.nav.compat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerCompat {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // failures while building the main-thread holder are swallowed
        val main = runCatching { HandlerHolder(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    fun createHandler(looper: Looper): Handler {
        // On API 28 and later the static createAsync factory is found by reflection and invoked
        // with a null receiver.
        return if (Build.VERSION.SDK_INT >= 28) {
            val factoryMethod = Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            )
            factoryMethod.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
