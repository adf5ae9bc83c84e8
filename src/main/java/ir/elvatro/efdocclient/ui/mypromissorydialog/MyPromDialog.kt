/*
 * Shows a dialog for one promissory note. It binds its layout by hand and shows the selected
 * bank's name from a view model shared with the activity. Its three buttons and two
 * activity-result launchers are wired to listener objects, each given the dialog and an integer
 * code. Companion helpers switch the loading state and turn a status string into a label and
 * button text, and the navigate helpers leave for the finalize or sign screen. Hilt runs first:
 * injection happens in onAttach, then onCreateView sets the binding and navController, and then
 * onViewCreated uses both.
 */
package ir.elvatro.efdocclient.ui.mypromissorydialog

import app.bank.BankViewModel
import app.home.databinding.MyPromDialogBinding
import app.promissory.list.PromissoryViewModel
import app.promissory.listeners.DialogStateLauncher
import promdialog.MyPromDialogInjector
import app.promissory.listeners.PromButtonClickListener
import app.promissory.listeners.PromResultCallback
import app.promissory.publish.PublishRequestViewModel
import androidx.fragment.app.DialogFragment as BaseDialogFragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.wang.avi.AVLoadingIndicatorView

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts

import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.domain.models.BankInfo

import kotlinx.coroutines.launch

import util.SnackbarUtils

@AndroidEntryPoint
class MyPromDialog : BaseDialogFragment(), GeneratedComponentManagerHolder {
    /**
     * Non-null only from a successful onCreateView until onDestroyView, so the dialog holds no
     * views after its view is destroyed.
     */
    var _binding: MyPromDialogBinding? = null
    /**
     * Throws NullPointerException before onCreateView finishes and after onDestroyView clears the
     * field.
     */
    val binding get() = _binding!!
    /**
     * Assigned in onCreateView once binding succeeds; an access before that throws, which the
     * navigate helpers catch as an Exception.
     */
    lateinit var navController: NavController
    var promissoryStatus: String? = null
    var signatureBytes: ByteArray? = null
    var publishInfo: PublishInfoResponseDTO? = null
    /**
     * The activity's R.id.main view, set in onViewCreated, which the navigate helpers use as the
     * anchor for error snackbars.
     */
    lateinit var containerParentView: View

    /**
     * activityViewModels scopes these to the hosting activity, so state set on other screens of
     * that activity is visible here.
     */
    val bankInfoViewModel: BankViewModel by activityViewModels()

    val promissoryViewModel: PromissoryViewModel by activityViewModels()

    val signViewModel: PublishRequestViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated; it takes a permission name and passes the outcome to a callback
     * with code 0.
     */
    lateinit var signLauncher: ActivityResultLauncher<String>
    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed; its callback gets code 1.
     */
    val initLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PromResultCallback(this, 1)
    )

    override fun getTheme() = R.style.Theme_EfDocClient_AppCompatDialog

    /**
     * The parent view and bank name are set before the coroutine starts; viewLifecycleOwner's
     * scope cancels that coroutine when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        containerParentView = requireActivity().findViewById(R.id.main)
        refreshBankInfo()

        viewLifecycleOwner.lifecycleScope.launch { DialogStateLauncher(this@MyPromDialog).start() }

        val environment = binding
        // All three buttons share one listener class and are told apart only by the codes 0, 1 and
        // 2.
        environment.button2.setOnClickListener(PromButtonClickListener(this, 0))
        environment.button1.setOnClickListener(PromButtonClickListener(this, 1))
        environment.button.setOnClickListener(PromButtonClickListener(this, 2))

            signLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PromResultCallback(
                    this, 0
                )
            )

            binding.progressBar.isIndeterminate = true
    }

    companion object {
        /**
         * Visibility 0 is View.VISIBLE; all three buttons are disabled so no second action starts
         * while loading, and hideLoading reverses each step.
         */
        fun showLoading(env: MyPromDialog) {
            val binding = env.binding
            binding.progressBar.visibility = 0
            binding.button.isEnabled = false
            binding.button2.isEnabled = false
            binding.button1.isEnabled = false
            binding.loadingIndicator.show()
        }

        fun hideLoading(env: MyPromDialog) {
            val binding = env.binding
            binding.progressBar.visibility = ProgressBar.GONE
            binding.button.isEnabled = true
            binding.button2.isEnabled = true
            binding.button1.isEnabled = true
            binding.loadingIndicator.hide()
        }

        // Shows the raw status first, then a localized label and the matching action for known states
        fun updateStatus(env: MyPromDialog, status: String) {
            val binding = env.binding
            binding.statusText.text = status
            // A status with no branch keeps its raw text and leaves the button text unchanged;
            // "PAID" and "IS_SIGNING" both get the finalize text, while "SIGNED" and
            // "FINALIZED_ERROR" both get the send text.
            when (status) {
                "INIT" -> {
                    binding.statusText.text = "وضعیت اولیه"
                    binding.button.text =
                        env.getString(R.string.action_initial_publish_message)
                }

                "PAID" -> {
                    binding.statusText.text = "پرداخت شده"
                    binding.button.text = env.getString(R.string.button_finalize)
                }

                "SIGNED" -> {
                    binding.statusText.text = "امضا شده"
                    binding.button.text = env.getString(R.string.button_send_promissory)
                }

                "IS_SIGNING" -> {
                    binding.statusText.text = "در حال امضا"
                    binding.button.text = env.getString(R.string.button_finalize)
                }

                "FINALIZED_ERROR" -> {
                    binding.statusText.text = "خطا در نهایی سازی"
                    binding.button.text = env.getString(R.string.button_send_promissory)
                }
            }
        }

    }

    /**
     * dismiss runs only if navigate returns; if navigate throws, for example because the current
     * destination has no such action, the dialog stays open and a snackbar is shown instead.
     */
    fun navigateToFinalize() {
        try {
            navController.navigate(R.id.action_my_promissory_to_finalize, null, null)

            dismiss()
        } catch (e: Exception) {
            Log.e("MyPromDialog", "Navigation to finalize failed: ${e.message}")
            SnackbarUtils.showMessage(containerParentView, getString(R.string.navigation_error))
        }
    }

    fun navigateToSign() {
        try {
            navController.navigate(R.id.action_my_promissory_to_sign, null, null)
            dismiss()
        } catch (e: Exception) {
            Log.e("MyPromDialog", "Navigation to sign failed: ${e.message}")
            SnackbarUtils.showMessage(containerParentView, getString(R.string.navigation_error))
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binds the layout view by view; the id of the first missing view is reported
        val view = inflater.inflate(R.layout.my_prom_dialog, container, false)
        // id always holds the view currently being looked up, so when a lookup fails it names that
        // view; if button2 is missing, for example, id is R.id.button2 at the throw.
        var id = R.id.button
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button)
        if (button != null) {
            id = R.id.button1
            val button1 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button1)
            if (button1 != null) {
                id = R.id.button2
                val button2 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button2)
                if (button2 != null) {
                    // The root is cast without a check, so a layout whose root is not a
                    // CoordinatorLayout throws ClassCastException here.
                    val root = view as CoordinatorLayout
                    id = R.id.group
                    val group = ViewBindings.findChildViewById<Group>(view, R.id.group)
                    if (group != null) {
                        id = R.id.image
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image) != null) {
                            id = R.id.loadingIndicator
                            val loadingIndicator =
                                ViewBindings.findChildViewById<AVLoadingIndicatorView>(view, R.id.loadingIndicator)
                            if (loadingIndicator != null) {
                                id = R.id.progressBar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                                if (progressBar != null) {
                                    id = R.id.bankName
                                    val bankName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.bankName)
                                    if (bankName != null) {
                                        id = R.id.statusText
                                        val statusText =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.statusText)
                                        if (statusText != null) {
                                            id = R.id.title
                                            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
                                            if (title != null) {
                                                id = R.id.divider
                                                if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
                                                    _binding = MyPromDialogBinding(
                                                        root, button, button1, button2, group, loadingIndicator,
                                                        progressBar, bankName, statusText, title, 0
                                                    )

                                                    // Set here rather than in onViewCreated so that it
                                                    // exists before any button listener can run.
                                                    navController = findNavController()

                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/name" form of the missing view's id for the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The inflater is cloned onto Hilt's context wrapper, so views inflated by this dialog receive
     * the component-aware context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = super
        .onGetLayoutInflater(savedInstanceState)
        .let { it.cloneInContext(FragmentComponentManager.createContextWrapper(it, this)) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding stays valid during the superclass teardown.
        _binding = null
    }

    /**
     * Reads the current bank state once and does not observe it; when the state is null, the
     * fallback string is shown and null is returned.
     */
    fun refreshBankInfo(): BankInfo? {
        val bankState =
            bankInfoViewModel.bankState.value

        val bankName = bankState?.name ?: getString(R.string.no_bank_selected)

        binding.bankName.text = bankName

        return bankState
    }

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()

    /**
     * Read in getContext to decide whether a detached fragment still returns its wrapper.
     */
    private var fragmentGetContextFixDisabled = false

    override fun componentManager(): FragmentComponentManager = componentManager ?:
        synchronized(componentManagerLock) {
            componentManager ?:
            FragmentComponentManager(this).also { componentManager = it }
        }

    override fun generatedComponent() = componentManager().generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()

        // AndroidX's onAttach(Context) calls onAttach(Activity) when hosted by an activity, so
        // injection usually happens inside super.onAttach and this flag stops a second one.
        if (!injected) {
            injected = true
            (generatedComponent() as MyPromDialogInjector).injectMyPromDialog(UnsafeCasts.unsafeCast(this))
        }
    }

    private var componentContext: ContextWrapper? = null

    /**
     * The wrapper and the fix flag are both read from the first non-null base context and are not
     * refreshed afterwards.
     */
    private fun initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null while the base context is null, unless the fix is disabled; in that case it
     * returns the stored wrapper, creating it if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null
        }
        initContextWrapper()
        return componentContext
    }

    /**
     * Wraps the default factory so that Hilt-injected view models can be created for this
     * fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // If a wrapper already exists, it must belong to this activity; a fragment reattached to a
        // different activity fails with IllegalStateException.
        componentContext.let {
            Preconditions.checkState(
                it == null || FragmentComponentManager.findActivity(it) === activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
            )
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as MyPromDialogInjector).injectMyPromDialog(UnsafeCasts.unsafeCast(this))
        }
    }


    /**
     * Set by whichever onAttach overload runs first, so injection happens once per instance.
     */
    private var injected = false
}
