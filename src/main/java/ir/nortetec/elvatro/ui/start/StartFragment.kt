package ir.nortetec.elvatro.ui.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import binding.StartBinding
import com.wang.avi.AVLoadingIndicatorView
import home.MainViewModel
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.ui.HiltFragment
import kotlinx.coroutines.launch
import org.elvatro.mss.msau.sdk.android.MSAU
import start.StartFragmentEntryPoint
import start.StartSessionObserver
import start.UpdateDialogFragment
import start.msauSetupCoroutine

/**
 * The splash: builds the SDK (msauSetupCoroutine), then checks for an app update
 * (msauReadyCoroutine) and goes on to Home through the SDK's login session.
 */
class StartFragment : HiltFragment() {
    val viewModel: Lazy<MainViewModel> = viewModels()

    var startBinding: StartBinding? = null

    lateinit var navController: NavController

    /** Set once the user is sent on, so a state replayed on return does not start it again. */
    private var nextScreenRequested = false

    override fun inject(fragmentComponent: Any) {
        (fragmentComponent as StartFragmentEntryPoint).injectStartFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.start, container, false)
        val loadingIndicator = ViewBindings.findChildViewById<AVLoadingIndicatorView>(view, R.id.loading)
        if (loadingIndicator == null || ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) == null) {
            val missingId = if (loadingIndicator == null) R.id.loading else R.id.title
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        startBinding = StartBinding(view as ConstraintLayout, loadingIndicator, 0)
        navController = NavHostFragment.findNavController(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An optional update goes on when its sheet closes; a forced one never closes it.
        childFragmentManager.setFragmentResultListener(UpdateDialogFragment.RESULT_KEY_DIALOG_DISMISSED, viewLifecycleOwner) { _, _ ->
            navigateNext()
        }
        viewLifecycleOwner.lifecycleScope.launch { msauSetupCoroutine(this@StartFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        startBinding = null
    }

    fun showUpdateDialog(updateLink: String, forceUpdate: Boolean) {
        UpdateDialogFragment().apply {
            arguments = bundleOf(
                UpdateDialogFragment.ARG_UPDATE_LINK to updateLink,
                UpdateDialogFragment.ARG_SHOULD_FORCE_UPDATE to forceUpdate
            )
        }.show(childFragmentManager, "UpdateDialogFragment")
    }

    /**
     * No update is due: a registered user passes the SDK's login session first (StartSessionObserver
     * opens Home when it completes); anyone else goes to Home, where the SDK entries register.
     */
    fun navigateToNextScreen() {
        if (nextScreenRequested) return
        nextScreenRequested = true
        if (MSAU.initializeSuccessfully() && MSAU.getInstance().userManager.isUserRegistered) {
            MSAU.getInstance().startLoginSession(requireActivity(), false, StartSessionObserver(this))
        } else {
            navController.navigate(R.id.loginFragment, null, null)
        }
    }

    /** After the update check failed or the optional update was declined. */
    fun navigateNext() {
        navigateToNextScreen()
    }

    fun handleSessionStarted() {
        startBinding?.loadingIndicator?.visibility = View.GONE
    }
}
