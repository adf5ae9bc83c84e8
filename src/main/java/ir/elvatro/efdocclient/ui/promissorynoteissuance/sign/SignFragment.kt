/*
 * Shows the step before a request is sent, with a title, a back button and one action button. Two
 * coroutines tied to the view lifecycle collect signingEvents and pendingState from the
 * activity-scoped SigningViewModel. They pass each value to a SignObserver (index 0 or 1) and log
 * it, and a false or null signing event also shows a toast. A click on the action button depends
 * on `loading`. While it is false, the click resets signing state and is handed to
 * SignClickListener. Once startLoading has set it, the click moves on through sendRequestSubmit.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.sign

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.HiltBindingFragment
import sign.SignFragmentInjector
import app.sign.SignClickListener
import app.sign.SignObserver
import app.home.databinding.ButtonLoadingTextBinding
import dagger.hilt.android.AndroidEntryPoint
import ir.elvatro.efdocclient.R
import kotlinx.coroutines.launch
import app.promissory.publish.PublishRequestViewModel
import requeststate.ui.RequestStateViewModel
import app.signing.SigningViewModel

@AndroidEntryPoint
class SignFragment : HiltBindingFragment<ButtonLoadingTextBinding>() {

    override fun inject(fragmentComponent: Any) = (fragmentComponent as SignFragmentInjector).injectSignFragment(this)

    /**
     * Set to true only by startLoading in this class and never set back to false here, so once
     * set, every later button click takes the submit path.
     */
    var loading: Boolean = false
    /**
     * Filled from the "source" argument in onViewCreated and read by sendRequestSubmit to pick the
     * next screen.
     */
    var fromGuarantee = false

    /**
     * Both view models are scoped to the host activity, so any fragment in the same activity that
     * asks for the same class gets the same instance.
     */
    val requestViewModel: SigningViewModel by activityViewModels()

    val sharedViewModel: PublishRequestViewModel by activityViewModels()

    val loadingViewModel: RequestStateViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater) =
        ButtonLoadingTextBinding.inflate(inflater)



    /**
     * Goes straight to the request state screen with no arguments, unlike sendRequestSubmit, which
     * can branch to the guarantee screen.
     */
    fun initViews() {
        navController.run {
            navigate(R.id.requestStateFragment, null, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            dataHolder.titleText.text = getString(R.string.title_ready_send)
            dataHolder.subtitleText.isVisible = false
            dataHolder.backButton.setOnClickListener {
                navController.navigateUp()
            }
            // Launched on the view lifecycle scope, so collection stops when the view is
            // destroyed. Each value gets a new SignObserver.
            viewLifecycleOwner.lifecycleScope.launch {
                requestViewModel.signingEvents.collect { result ->
                    SignObserver(this@SignFragment, 0).emit(result)
                    // The event is a Boolean? with three cases: true is only logged, while false
                    // and null each log and show a short toast.
                    when (result) {
                        true -> {
                            Log.i(TAG, "sign  SignResult.Success")

                        }
                        false -> {
                            Log.i(TAG, "sign  SignResult.Failure")
                            Toast.makeText(
                                requireContext(),
                                "sign failure",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        null -> {
                            Log.i(TAG, "sign  SignResult.Idle")
                            Toast.makeText(
                                requireContext(),
                                "sign Idle",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

            }
            // Collected separately from signingEvents and only logged here, with no toast.
            viewLifecycleOwner.lifecycleScope.launch {
                requestViewModel.pendingState.collect { result ->
                    SignObserver(this@SignFragment, 1).emit(result)
                    when (result) {
                        null -> Log.i(
                            TAG,
                            "sign  State  idle "
                        )
                        false -> Log.i(
                            TAG,
                            "sign  State failure"
                        )
                        true -> Log.i(
                            TAG,
                            "sign  State success"
                        )
                    }
                }
            }
            // Runs after both collectors are launched and before the button is wired. It runs
            // again before each sign attempt in the click handler.
            requestViewModel.resetSigningState()
            // With arguments {"source": "GuaranteeFragment"} this is true. With no arguments, or
            // any other source value, it is false.
            fromGuarantee = arguments?.getString("source") == "GuaranteeFragment"
            // The spinner starts hidden, and only startLoading shows it.
            loadingIndicator.hide()
            actionButton.setOnClickListener {
                when (loading) {
                    true -> sendRequestSubmit()
                    false -> {
                        requestViewModel.resetSigningState()

                        // Starts the SDK login session; its result arrives on pendingState.
                        SignClickListener(this@SignFragment, 0).onClick(it)
                    }
                }
            }
        }
    }

    private fun sendRequestSubmit() {
        Log.i(TAG, "sendRequestSubmit: ")
        // The guarantee path sends "source" = "SignFragment" in its bundle. The other path
        // navigates with no arguments.
        if (fromGuarantee) {
            val bundle = bundleOf("source" to "SignFragment")
            navController.navigate(
                R.id.action_signFragment_to_guaranteeRequestFragment,
                bundle
            )
        } else
            navController.navigate(R.id.requestStateFragment, null, null)
    }

    /**
     * Records that loading has started and swaps the action button for the spinner and status
     * text. INVISIBLE keeps the button's layout space.
     */
    fun startLoading() {
        Log.i(TAG, "startLoading: ")
        loading = true
        binding.loadingIndicator.show()
        binding.statusText.isVisible = true
        binding.actionButton.visibility = View.INVISIBLE
    }

    companion object {
        private const val TAG = "SignFragment"
    }
}
