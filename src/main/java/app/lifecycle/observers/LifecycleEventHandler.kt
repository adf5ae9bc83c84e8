package app.lifecycle.observers

import android.util.Log
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

/**
 * Handles lifecycle events for different components based on the specified [kind]:
 * - 0: When destroyed, hands [payload] to the target's `b` method.
 * - 1: On creation, gives the target [OnBackPressedDispatcher] the back-invoked dispatcher
 *   obtained from [payload] and refreshes its callback state.
 * - 2 (default): Tracks fragment transition state and marks completion on resume or destroy
 *   within a navigation context.
 *
 * @property target The lifecycle source object (e.g., an [OnBackPressedDispatcher] or [FragmentNavigator]).
 * @property kind Integer code determining which lifecycle event logic to execute.
 * @property payload Contextual dependency used during the event (e.g., the owning component or navigation entry).
 *
 * @constructor Creates a [LifecycleEventHandler] with a specified [target] and action [kind].
 */
class LifecycleEventHandler(
    private val target: Any,
    private val kind : Int,
    private val payload : Any
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Each branch casts target and payload to the types for its kind; a mismatch throws
        // ClassCastException on the first event.
        when(kind){
            // Only ON_DESTROY acts here; every other event is ignored.
            0 -> {
                (target as androidx.core.view.MenuHostHelper).run { if (event == Lifecycle.Event.ON_DESTROY) removeMenuProvider(payload as androidx.core.view.MenuProvider) }
            }
            1 -> {
                val dispatcher = target as OnBackPressedDispatcher
                val owner = payload as a.p_2
                // Runs only on ON_CREATE; later events leave the dispatcher unchanged.
                if (event == Lifecycle.Event.ON_CREATE){
                    dispatcher.e = a.h.a.a(owner)
                    dispatcher.f(dispatcher.g)
                }
            }
            else -> {
                (target as FragmentNavigator).run {
                    val entry = payload as NavBackStackEntry
                    // On resume the entry is marked complete only if it is still in the list read
                    // from b().e.b, so an entry already gone is skipped.
                    if (event == Lifecycle.Event.ON_RESUME && ((b().e.b as a4.n).g() as List<*>).contains(entry)){
                        // The message string is built only when FragmentNavigator.n() returns
                        // true.
                        if (FragmentNavigator.n()) {
                            Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + source + " view lifecycle reaching RESUMED")
                        }
                        b().b(entry)
                    }
                    // Destroy marks the entry with no list check, so an entry already marked on
                    // resume is marked again here.
                    if (event == Lifecycle.Event.ON_DESTROY){
                        if (FragmentNavigator.n()) {
                            Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + source + " view lifecycle reaching DESTROYED")
                        }
                        b().b(entry)
                    }
                }
            }
        }
    }
}
