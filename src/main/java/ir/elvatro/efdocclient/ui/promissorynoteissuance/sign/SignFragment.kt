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
import base.BindingFragment
import app.home.databinding.ButtonLoadingTextBinding
import dagger.hilt.android.AndroidEntryPoint
import ir.elvatro.efdocclient.R
import kotlinx.coroutines.launch
import app.promissory.publish.PublishRequestViewModel
import requeststate.ui.RequestStateViewModel
import app.signing.SigningViewModel

@AndroidEntryPoint
class SignFragment : BindingFragment<ButtonLoadingTextBinding>() {

    /**
     * Set only by startLoading(). While true, an action-button tap navigates onward instead of
     * starting another signing request.
     */
    private var loading: Boolean = false
    private var fromGuarantee = false

    /**
     * Activity-scoped, so signing state is shared with other fragments in the activity and
     * outlives this view. The loading view model below is private to this fragment.
     */
    private val requestViewModel: SigningViewModel by activityViewModels()

    private val sharedViewModel: PublishRequestViewModel by activityViewModels()

    private val loadingViewModel: RequestStateViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater) =
        ButtonLoadingTextBinding.inflate(inflater)


    override fun initViews() {
        navController().run {
            navigate(R.id.requestStateFragment, null, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            dataHolder.titleText.text = getString(R.string.title_ready_send)
            dataHolder.subtitleText.isVisible = false
            dataHolder.backButton.setOnClickListener {
                navController().navigateUp()
            }
            // Collection is tied to the view lifecycle and stops when the view is destroyed, so no
            // callback touches a released binding.
            viewLifecycleOwner.lifecycleScope.launch {
                // Only Failure and Idle show a toast. Success is only logged.
                requestViewModel.result.collect { result ->
                    when (result) {
                        is SignViewModel.SigningResult.Success -> {
                            Log.i(TAG, "sign  SignResult.Success")

                        }
                        is SignViewModel.SigningResult.Failure -> {
                            Log.i(TAG, "sign  SignResult.Failure")
                            Toast.makeText(
                                requireContext(),
                                "sign failure",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        is SignViewModel.SigningResult.Idle -> {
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
            viewLifecycleOwner.lifecycleScope.launch {
                requestViewModel.state.collect { result ->
                    when (result) {
                        is SignViewModel.SigningResult.Idle -> Log.i(
                            TAG,
                            "sign  State  idle "
                        )
                        is SignViewModel.SigningResult.Failure -> Log.i(
                            TAG,
                            "sign  State failure"
                        )
                        is SignViewModel.SigningResult.Success -> Log.i(
                            TAG,
                            "sign  State success"
                        )
                    }
                }
            }
            // The signing view model lives on the activity, so a result from an earlier visit
            // would otherwise still be held. Clear it before the user acts.
            requestViewModel.clearSigningState()
            // True only when the "source" argument is exactly "GuaranteeFragment". Missing
            // arguments or a missing key give false.
            fromGuarantee = arguments?.getString("source") == "GuaranteeFragment"
            loadingIndicator.a()
            actionButton.setOnClickListener {
                when (loading) {
                    true -> sendRequestSubmit()
                    false -> {
                        // Clear first so that the result collected afterwards belongs to this
                        // request and not an earlier one.
                        requestViewModel.clearSigningState()

                        requestViewModel.onTriggerEvent(
                            ServiceResponse(
                                userAlias = "09000000000",
                                serialNumber = "SERIAL_NUMBER_PLACEHOLDER",
                                password = "PASSWORD_PLACEHOLDER",
                                documentIds = sharedViewModel.state.value.attributesRequestDto?.attributes?.map { it.signableDocument }
                                    ?: emptyList()
                            )

                        )
                    }
                }
            }
        }
    }

    private fun sendRequestSubmit() {
        Log.i(TAG, "sendRequestSubmit: ")
        // Pass "SignFragment" as the source so the guarantee screen can tell where it was opened
        // from.
        if (fromGuarantee) {
            val bundle = bundleOf("source" to "SignFragment")
            navController().navigate(
                R.id.action_signFragment_to_guaranteeRequestFragment,
                bundle
            )
        } else
            navController().navigate(R.id.requestStateFragment, null, null)
    }

    /**
     * INVISIBLE keeps the button's layout space, so the status text appears without shifting the
     * layout.
     */
    fun startLoading() {
        Log.i(TAG, "startLoading: ")
        loading = true
        binding.loadingIndicator.c()
        binding.statusText.isVisible = true
        binding.actionButton.visibility = View.INVISIBLE
    }

    companion object {
        private const val TAG = "SignFragment"
    }
}
