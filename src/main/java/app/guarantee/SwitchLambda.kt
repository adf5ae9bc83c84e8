/*
 * A zero-argument function object that returns a different object for each kind. It can supply
 * view-model store owners through captured providers, a compiled SQLite statement, a navigation
 * graph inflater, a deep link, a fully configured navigation controller for a host fragment, or a
 * SQLite open helper. The captured value is cast to the type its kind expects, so the kind and the
 * captured object must be paired correctly. Kind 7 does the most work. It binds the controller to
 * the fragment's lifecycle and view model store, registers navigators, restores any saved
 * back-stack state, and then sets the graph.
 */
package app.guarantee

import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.W_2
import androidx.navigation.fragment.NavHostFragment
import androidx.room.SharedSQLiteStatement
import app.compat.CompatSavedStateProvider
import app.navigation.NavBackStackEntryState
import androidx.navigation.NavHostController as NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavInflater as NavGraphInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.sign.ActivityProviderLambda
import app.sqlite.DatabaseBuilder
import app.sqlite.DatabaseOptions
import app.sqlite.OpenHelper
import app.support.BoolAttrReader
import ir.nortetec.elvatro.ui.faq.FaqFragment
import ir.nortetec.elvatro.ui.start.StartFragment
import kotlin.jvm.internal.Lambda
import requeststate.ui.RequestStateOwnerLookup

/**
 * The captured field holds one object whose type depends on kind; a mismatched pair fails with
 * ClassCastException when invoke runs.
 */
class SwitchLambda(
    val kind: Int,
    val captured: Any?,
) : Function0<Any?>, Lambda<Any?>(0) {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return (captured as ViewModelComponentBuilderImpl).invoke() as ViewModelStoreOwner
            }
            1 -> {
                return (captured as ActivityProviderLambda).invoke() as ViewModelStoreOwner
            }
            2 -> {
                return W_2.g(captured as ViewModelStoreOwner)
            }
            3 -> {
                // Requests a new compiled statement from the shared statement on every call.
                return (captured as SharedSQLiteStatement).createNewStatement()
            }
            4 -> {
                return (captured as RequestStateOwnerLookup).invoke() as ViewModelStoreOwner
            }
            5 -> {
                val navController = captured as NavController
                // Builds the inflater from the controller's own context and navigator provider, so
                // inflated graphs use the navigators registered on that controller.
                return NavGraphInflater(navController.context, navController.navigatorProvider)
            }
            6 -> {
                // Creates the deep link from a URI pattern only; the two nulls leave the action
                // and MIME type unset.
                return NavDeepLink(captured as String, null, null)
            }
            7 -> {
                val fragment = captured as NavHostFragment
                // The controller needs a context, so this kind only works once the fragment is
                // attached; earlier calls throw.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = NavController(context)
                // Move the controller's lifecycle observer onto the host fragment
                if (fragment != navController.hostLifecycleOwner) {
                    // Removes the observer from any previous owner first, so the observer never
                    // follows two lifecycles at once.
                    navController.hostLifecycleOwner?.lifecycle?.removeObserver(navController.lifecycleObserver)
                    navController.hostLifecycleOwner = fragment
                    fragment.lifecycle.addObserver(navController.lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                // The store can only be rebound while the back queue is empty, which is why this
                // step runs before any setGraph call below.
                if (navController.navControllerViewModel != BoolAttrReader.controllerViewModel(viewModelStore)) {
                    if (navController.backQueue.isNotEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    navController.navControllerViewModel = BoolAttrReader.controllerViewModel(viewModelStore)
                }
                // Both navigators use the fragment's child fragment manager, so their destinations
                // are hosted inside this fragment.
                val dialogNavigator = DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                val navigatorProvider = navController.navigatorProvider
                navigatorProvider.addNavigator(dialogNavigator)
                val fragmentContext = fragment.requireContext()
                val fragmentManager = fragment.childFragmentManager
                val containerId = fragment.id
                // A fixed fallback container id is used when the fragment's id is 0 or -1; for
                // example, a fragment added without a container has id 0.
                navigatorProvider.addNavigator(FragmentNavigator(fragmentContext, fragmentManager, if (containerId == 0 || containerId == -1) 2131362459 else containerId))
                // Restore the controller state saved by an earlier instance
                val savedState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                var graphId = 0
                if (savedState != null) {
                    // The class loader is set before any parcelables are read, so the saved
                    // back-stack entries are unmarshalled with the app's classes.
                    savedState.classLoader = context.classLoader
                    navController.navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState")
                    navController.backStack = savedState.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackMap = navController.backStackMap
                    backStackMap.clear()
                    val elementIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val uuids = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and back-stack ids are parallel lists. For example, ids [5,
                    // 9] with ["a", "b"] map 5 to "a" and 9 to "b".
                    if (elementIds != null && uuids != null) {
                        var idIndex = 0
                        for (elementId in elementIds) {
                            navController.backStackIdsByDestId[elementId] = uuids[idIndex]
                            idIndex++
                        }
                    }
                    val stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (uuid in stateIds) {
                            // Each saved state id has its own parcelable array under a key
                            // suffixed with that id. Ids whose array is missing are skipped, and
                            // entries keep their saved order.
                            val parcelables = savedState.getParcelableArray("android-support-nav:controller:backStackStates:$uuid")
                            if (parcelables != null) {
                                val states = ArrayDeque<NavBackStackEntryState>(parcelables.size)
                                for (parcelable in parcelables) {
                                    states.addLast(parcelable as NavBackStackEntryState)
                                }
                                backStackMap[uuid] = states
                            }
                        }
                    }
                    navController.deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // The provider is registered after the old state is consumed, so later saves write
                // the live controller's state under the same key.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", CompatSavedStateProvider(2, navController))
                // A graph id saved by an earlier instance overrides the one already set on the
                // fragment.
                val graphIdState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphIdState != null) {
                    fragment.graphId = graphIdState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", CompatSavedStateProvider(3, fragment))
                val id = fragment.graphId
                val inflater = navController.graphInflater
                var startDestinationArgs: Bundle? = null
                // A nonzero fragment graph id is inflated with no start arguments. Otherwise the
                // id and start arguments come from the fragment arguments, and if that id is also
                // 0 the controller is returned with no graph set.
                if (id != 0) {
                    navController.setGraph((inflater.value as NavGraphInflater).inflate(id), null)
                } else {
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        graphId = arguments.getInt("android-support-nav:fragment:graphId")
                    }
                    if (arguments != null) {
                        startDestinationArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (graphId != 0) {
                        navController.setGraph((inflater.value as NavGraphInflater).inflate(graphId), startDestinationArgs)
                    }
                }
                return navController
            }
            8 -> {
                val builder = captured as DatabaseBuilder
                val options = DatabaseOptions()
                options.database = null
                // Builds the open helper from the builder's context, name and callback, then
                // applies the builder's write-ahead-logging flag before returning it.
                val helper: SQLiteOpenHelper = OpenHelper(builder.context, builder.name, options, builder.callback)
                helper.setWriteAheadLoggingEnabled(builder.writeAheadLoggingEnabled)
                return helper
            }
            9 -> {
                // Returns the captured fragment itself, with no lookup.
                return captured as FaqFragment
            }
            10 -> {
                // Delegates to another SwitchLambda, so one lambda can wrap another and defer the
                // owner lookup until invoke.
                return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            }
            11 -> {
                return captured as StartFragment
            }
            else -> {
                // Every kind not matched above behaves the same as kind 10.
                return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            }
        }
    }
}
