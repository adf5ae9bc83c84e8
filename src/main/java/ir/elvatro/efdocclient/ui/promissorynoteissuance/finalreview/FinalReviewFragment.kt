/*
 * Runs the final review step of promissory note issuance and sends the user on to signing once a
 * submission result arrives. Both view models come from activityViewModels, so they are the same
 * instances the other issuance screens in this activity use. The signing state is reset before the
 * view is set up. The layout binding gets the publish view model and this fragment. errorState is
 * turned into toasts, and each submitState value picks the next destination.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseBindingFragment
import app.home.databinding.FinalReviewBinding
import ir.elvatro.efdocclient.R
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel

class FinalReviewFragment : BaseBindingFragment<FinalReviewBinding>() {
    private val issuanceViewModel: SigningViewModel by activityViewModels()
    val noteViewModel: PublishRequestViewModel by activityViewModels()

    /** Shows each non-null error message as a short toast. */
    val showToastObserver = Observer<String?> { message ->
        message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun createBinding(layoutInflater: LayoutInflater): FinalReviewBinding =
        FinalReviewBinding.inflate(layoutInflater)

    fun navigateToNextStep() {
        navController.navigate(R.id.action_finalReview_to_issuanceReview, null, null)
    }

    fun showStatusText() {
        binding.statusText.text = getString(R.string.text_choose_contract)
        binding.statusView.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        issuanceViewModel.resetSigningState()
        binding.toolbar.titleText.text = getString(R.string.text_payable_document)
        binding.toolbar.subtitleText.isVisible = false

        // lifecycleOwner lets LiveData-backed expressions in the layout refresh while this view is
        // alive. viewModel and fragment give those expressions the publish view model and this
        // fragment's public methods.
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = noteViewModel
            fragment = this@FinalReviewFragment
        }

        binding.toolbar.backButton.setOnClickListener { navigateBack() }
        noteViewModel.errorState.observe(viewLifecycleOwner, showToastObserver)

        noteViewModel.errorState.observe(viewLifecycleOwner, showToastObserver)


        noteViewModel.submitState.observe(viewLifecycleOwner) {
            val args = Bundle().apply {
                putString("requestUuid", it.requestId)
                putParcelable("oldToken", it.oldToken)
            }
            // Signing goes ahead unless the old token reports an error, and a null oldToken counts
            // as no error. For example, oldToken null or isError false leads to internal signing,
            // while isError true opens the sign status screen. Both routes get the same request id
            // and token.
            if (it?.oldToken?.isError != true) {
                navController.navigate(
                    R.id.action_finalReviewFragment_to_internalSigningFragment,
                    args
                )
            } else {
                navController.navigate(
                    R.id.action_finalReview_to_signStatus,
                    args
                )
            }
        }
    }
}
