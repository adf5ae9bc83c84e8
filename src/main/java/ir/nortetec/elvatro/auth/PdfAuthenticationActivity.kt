/*
 * Shows a loading screen on a full-bleed window and starts finishVelnoRioJob in the activity's
 * lifecycle scope, after the layout's required views are checked. Hilt wiring is done by hand: a
 * lazily built ActivityComponentManager supplies the injector, the view-model factory and the
 * SavedStateHandleHolder, which is cleared when the activity is destroyed. The companion object
 * gives callers a suspend entry point that initializes MSAU on demand and runs a login session if
 * no user is logged in, reporting the outcome as a Boolean.
 */
package ir.nortetec.elvatro.auth

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import binding.StartBinding
import app.velnorio.VelnoRioActivityInjector
import androidx.core.view.WindowInsetsControllerCompat
import com.wang.avi.AVLoadingIndicatorView
import androidx.core.view.SoftwareKeyboardControllerCompat as FontRequestConfig
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ir.nortetec.elvatro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.velnorio.finishVelnoRioJob
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.MsauBuilder
import org.elvatro.mss.msau.sdk.android.extra.ekyc.provider.AutoRAEkycProvider
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException

@AndroidEntryPoint
class PdfAuthenticationActivity :
    ComponentActivity(),
    GeneratedComponentManagerHolder {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        @Throws(MSAUSDKException::class)
        fun initMsauInstance(activity: PdfAuthenticationActivity) {
            MsauBuilder(activity)
                .showHumanPhysicalSignature(true)
                .setDateEntryType(DateEntryType.SELECTIVE)
                .setEkycProvider(true, AutoRAEkycProvider())
                .setProductNameFaStringResId(R.string.msau_product_name_fa)
                .setProductNameEnStringResId(null)
                .displayCostDetail(false)
                .setHeaderTextColorResId(R.color.colorPrimary)
                .setButtonBackgroundColorResId(R.color.colorPrimary)
                .setTitleTextColorResId(R.color.colorPrimary)
                .setSecondaryColorResId(R.color.colorPrimary)
                .setEditTextBorderColorResId(R.color.colorPrimary)
                .setFocusedEditTextBorderColorResId(R.color.colorPrimary)
                .buildInstance()
        }

        @JvmStatic
        suspend fun ensureLoggedIn(activity: PdfAuthenticationActivity): Boolean {

            if (!MSAU.initializeSuccessfully()) {

                val initSuccess =
                    withContext(Dispatchers.Default) {
                        try {
                            initMsauInstance(activity)
                            true
                        } catch (e: MSAUSDKException) {
                            false
                        }
                    }

                if (!initSuccess) {
                    return false
                }

            }

            if (MSAU.getInstance().userManager.isUserLoggedIn) {
                return true
            }

            // Suspends until the session's exit callback fires; only SESSION_COMPLETED resumes
            // with true, so for example USER_SELECTED or LOGIN_TIMEOUT yields false.
            return suspendCoroutine { continuation ->
                MSAU.getInstance().startLoginSession(
                    activity,
                    false
                ) { cause ->
                    continuation.resume(cause == ExitCause.SESSION_COMPLETED)
                }
            }

        }

    }

    /**
     * Volatile so that the unsynchronized null check in componentManager sees a manager created by
     * another thread.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    private var savedStateHandleHolder: SavedStateHandleHolder? = null
    /**
     * Guards injection so that it runs at most once, even if the context listener fires again.
     */
    private var injected = false
    private lateinit var binding: StartBinding

    init {
        // The listener runs when the activity's context becomes available during creation, which
        // is when the component can first be asked for the injector.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as VelnoRioActivityInjector)
                    .injectPdfAuthenticationActivity(this)
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked creation under lock: the outer check skips locking once the manager exists,
     * and the inner check stops two threads from both building one.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(this.lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories
            .getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Calls super.onCreate itself, so onCreate must call this instead of super and before
     * setContentView. The holder is kept only when the application is a GeneratedComponentManager,
     * and an invalid holder is given the default creation extras.
     */
    fun setupSavedStateHandle(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application
        if (app is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder
            val holder = savedStateHandleHolder!!
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        setupSavedStateHandle(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.start, null, false)

        // Required child views are looked up one by one; the id of the first missing one is reported
        var missingId = R.id.loading
        val loadingIndicator = ViewBindings.findChildViewById<AVLoadingIndicatorView>(view, missingId)
        if (loadingIndicator != null) {
            missingId = R.id.title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                val layout = view as ConstraintLayout
                binding = StartBinding(layout, loadingIndicator, 0)
                setContentView(layout)
                // Lets the window extend past the screen insets, so content can draw under the
                // system bars.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                val root = window.decorView
                val keyboardController = FontRequestConfig(root)

                val insetsController =
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                            WindowInsetsControllerCompat(window, root)
                        }

                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                            WindowInsetsControllerCompat(window, root)
                        }

                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                            WindowInsetsControllerCompat(window, root)
                        }

                        else -> {
                            WindowInsetsControllerCompat(window, root)
                        }
                    }

                // False asks for light status bar icons, suited to a dark background behind them.
                insetsController.isAppearanceLightStatusBars = false

                val id = intent.getIntExtra("REQUEST_CODE", 1001)

                binding.loadingIndicator.show()

                // lifecycleScope cancels this job when the activity is destroyed.
                lifecycleScope.launch{
                    finishVelnoRioJob(this@PdfAuthenticationActivity)
                }
                return
            }
        }
        // Reached only when a lookup above returns null; if title is absent, missingId already
        // holds R.id.title and its resource name is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    override fun onDestroy() {
        // The holder is non-null only if setupSavedStateHandle found a component-managing
        // application.
        super.onDestroy()
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder!!.clear()
        }
    }
}
