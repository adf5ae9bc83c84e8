/*
 * Runs the payment step: it resets the shared signing state, sets up an empty FAQ list and starts
 * a buy request right away. fetchPayments launches buyPayment on the payment view model's own
 * coroutine scope, passing the publish view model's cancel state. It then observes buyResult and
 * hands finished results to DispatchLambda kind 3. The submit button goes through
 * PaymentClickListener kind 1.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.payment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseBindingFragment
import app.payment.ui.PaymentClickListener
import app.signing.DispatchLambda
import dagger.hilt.android.AndroidEntryPoint
import app.home.databinding.LoadingButtonBinding
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.launch
import app.payment.ui.PaymentFaqAdapter
import app.payment.ui.PaymentViewModel
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel

@AndroidEntryPoint
class PaymentFragment : BaseBindingFragment<LoadingButtonBinding>() {

    private val issuanceViewModel: SigningViewModel by activityViewModels()
    private val noteViewModel: PublishRequestViewModel by activityViewModels()
    private val paymentViewModel: PaymentViewModel by activityViewModels()
    lateinit var adapter: PaymentFaqAdapter
    var searchText = ""

    override fun createBinding(layoutInflater: LayoutInflater): LoadingButtonBinding =
            LoadingButtonBinding.inflate(layoutInflater)

    fun navigateToNextStep() {
        navController.navigate(R.id.action_paymentFragment_to_paymentResultFragment, null, null)
    }

    /** The toolbar action of the payment screen (PaymentClickListener kind 0): leave the screen. */
    fun onActionClick() = navigateBack()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        issuanceViewModel.resetSigningState()
        binding.dataHolder.titleText.text = getString(R.string.text_payable_document)
        binding.dataHolder.subtitleText.isVisible = false

        with(binding) {
            lifecycleOwner = viewLifecycleOwner
        }
        // Creates the payment view model before the list is set up
        val viewModel = paymentViewModel

        binding.dataHolder.backButton.setOnClickListener { navigateBack() }

        // The list is shown empty until adapter.data is replaced.
        adapter = PaymentFaqAdapter(0)
        adapter.data = emptyList<Any>()

        binding.viewModelHolder.recycler.adapter = adapter
        binding.viewModelHolder.recycler.layoutManager = LinearLayoutManager(requireContext())

        fetchPayments()

        binding.submitButton.setOnClickListener(PaymentClickListener(this, 1))
    }

    /**
     * This runs once on view creation and again on every submit press, and each run replaces the
     * fragment's observer on buyResult.
     */
    fun fetchPayments() {
        Log.i("PaymentFragment", "fetchPayments: ")
        val viewModel = paymentViewModel
        // A null cancel state becomes the text "null" through toString, so buyPayment always gets
        // a non-null string.
        val state = noteViewModel._cancelState.value.toString()
        // viewModelScope belongs to the activity-scoped view model, so the request keeps running
        // if this view is destroyed. Its result reaches whichever observer is registered at that
        // time.
        viewModel.viewModelScope.launch {
            viewModel.buyPayment(state)
        }

        // Removing first leaves this fragment with a single buyResult observer, even though
        // fetchPayments runs many times for the same view. Without it, each press would add
        // another observer and dispatch every result once per observer.
        paymentViewModel.buyResult.removeObservers(viewLifecycleOwner)
        paymentViewModel.buyResult.observe(viewLifecycleOwner){ result ->
           if (result is ApiResult.Success<*>) {
               DispatchLambda(3, this).invoke(result)
               return@observe
           }
            if (result is ApiResult.Error || result is ApiResult.Exception) {
                DispatchLambda(3, this).invoke(result)
            }
        }
    }
}
