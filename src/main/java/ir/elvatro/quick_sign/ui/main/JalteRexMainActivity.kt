/*
 * Hosts the navigation container and, when handed a view intent for a PDF, launches
 * authUploadContinuation with its URI on the activity's lifecycle scope. onCreate runs the Hilt
 * setup in initHiltState first, then inflates and checks the layout, and only then passes the
 * launch intent to handleIntent. onNewIntent sends later intents through the same method. The
 * lazily created component manager is shared by generatedComponent and initHiltState, and the
 * saved-state holder it supplies is cleared in onDestroy.
 */
package ir.elvatro.quick_sign.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import androidx.appcompat.app.AppCompatActivity as j_2
import insets.WindowInsetsHandler
import ir.elvatro.quick_sign.ui.UploadDocFragment
import kotlinx.coroutines.launch
import listeners.ContextListener
import jalterex.upload.authUploadContinuation

@AndroidEntryPoint
class JalteRexMainActivity : j_2(), GeneratedComponentManagerHolder {

    companion object {
        const val DEFAULT_STATE = 0
    }

    var savedStateHandleHolder: SavedStateHandleHolder? = null
    /**
     * Volatile so that a thread passing the unlocked check in componentManager sees a fully built
     * manager.
     */
    @Volatile
    var activityComponentManager: ActivityComponentManager? = null
    var uploadDocFragment: UploadDocFragment? = null

    var hasPendingIntent = false

    var pendingPdfUri: Uri? = null
    /**
     * Set by the first PDF intent; later PDF intents only replace pendingPdfUri and never start a
     * second upload.
     */
    var pdfImportStarted = false

    val lock = Any()
    var injected = false

    init {
        // Registered in the constructor so the listener is in place before the activity gets its
        // context, which happens before onCreate.
        this.addOnContextAvailableListener(ContextListener(this, 2))
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the default factory with Hilt's activity factory so view models obtained here can be
     * injected.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it calls super.onCreate, which has to run before setContentView.
        initHiltState(savedInstanceState)

        val root = layoutInflater.inflate(2131558441, null, false)
        val layout = root as CoordinatorLayout
        // Fails early with the resource name, because the lookup below casts this container's
        // fragment to NavHostFragment.
        if (ViewBindings.findChildViewById<FragmentContainerView>(root, 2131362458) == null) {
            val resourceName = root.resources.getResourceName(2131362458)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        setContentView(layout)
        (supportFragmentManager.findFragmentById(2131362458) as NavHostFragment).navController
        handleIntent(intent)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131362353), WindowInsetsHandler(9, this))
    }

    /**
     * Only when the application hosts a Hilt component does it take the saved-state holder and
     * give it the default creation extras while it is still invalid.
     */
    fun initHiltState(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder
            if (savedStateHandleHolder!!.isInvalid) {
                savedStateHandleHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Double-checked creation: the outer check skips locking once the manager exists, and the
     * inner one stops two threads from both creating it.
     */
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    /**
     * Acts only on ACTION_VIEW with MIME type exactly application/pdf and non-null data; an image
     * view intent, for example, returns at the type check.
     */
    fun handleIntent(intent: Intent) {
        if (intent.action != Intent.ACTION_VIEW) return
        if (intent.type != "application/pdf") return

        intent.data?.let { uri ->
            pendingPdfUri = uri

            if (!pdfImportStarted) {
                pdfImportStarted = true

                // The coroutine is cancelled if the activity is destroyed before the upload
                // finishes.
                lifecycleScope.launch {
                    authUploadContinuation(uri)
                }
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when the application is not a Hilt component, since initHiltState then never sets
        // it.
        savedStateHandleHolder?.clear()
    }

}
