/*
 * Holds LiveData for payment results; buyPayment publishes Loading, then the repository's
 * ApiResult, in buyResult.
 */
package app.payment.ui

import androidx.lifecycle.MutableLiveData as E_2
import androidx.lifecycle.ViewModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.repository.PaymentRepository

class PaymentViewModel(
    val paymentRepository: PaymentRepository
): ViewModel(){

    val buyResult = E_2<ApiResult<*>>()
    // Deep-link answer of the payment gateway (MainActivity): status, transactionId, paymentTrackingCode.
    val fetchResult = E_2<String>()
    val pendingResult = E_2<String>()
    val errorResult = E_2<String>()

    suspend fun buyPayment(value: String) {
        // setValue throws off the main thread, so buyPayment must run in a coroutine on the main
        // thread.
        buyResult.setValue(ApiResult.Loading)
        buyResult.setValue(paymentRepository.paymentBuy(value))
    }

}
