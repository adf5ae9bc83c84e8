package app.backpress

import android.window.OnBackInvokedCallback
import androidx.activity.OnBackPressedDispatcher as BackEventDispatcher
import androidx.activity.ComponentActivity as ActivityDelegate

// Forwards the back event to the target, whose kind is chosen by mode.
class BackInvokedCallbackAdapter(private val mode: Int, private val target: Any) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // The target must have the type its mode expects, else the cast throws ClassCastException;
        // any unlisted mode expects a Runnable.
        when (mode) {
            0 -> (target as BackEventDispatcher).onBackPressed()
            1 -> (target as Function0<*>).invoke()
            2 -> (target as ActivityDelegate).onBackPressedDispatcher.onBackPressed()
            else -> (target as Runnable).run()
        }
    }
}
