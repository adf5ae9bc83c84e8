/*
 * Handles a picked bank (kind 0) or a loaded bank list (any other kind). A pick stores the bank in
 * two view models, launches publishInfoAction and, on the first pick only, starts observing
 * myPromissoryState. A list replaces the adapter's rows.
 */
package app.bank

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.promissory.list.PromissoryViewModel
import app.promissory.list.publishInfoAction
import app.signing.SigningViewModel
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment
import kotlinx.coroutines.launch

class AgentBankSelectionHandler(val fragment: AgentBankFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind){
            0 -> {
            val bank = p1 as BankInfo
            // A pick made while isLoading is set is dropped entirely, with no state change.
            if (!fragment.isLoading) {
                fragment.isRefreshing = true
                fragment.showLoading()
                fragment.selectionViewModel._bankSelection.value = bank
                val userUUID = (fragment.stepViewModel as SigningViewModel).msauManager.userUUID
                val userNationalCode = fragment.stepViewModel.msauManager.userNationalCode
                // The request pairs the chosen bank's id with the user's UUID and national code
                // from the signing view model's msauManager.
                val info = PublishInfoDTO(bank.bankId, userUUID, userNationalCode)
                fragment.bankViewModel.bankState.value = bank
                val viewModel = fragment.issuanceViewModel as PromissoryViewModel
                // Launched in the view model's scope, so the request is not cancelled with the
                // fragment's view.
                viewModel.viewModelScope.launch { publishInfoAction(viewModel, info) }

                // The flag makes later picks reuse the existing collector instead of adding
                // another myPromissoryState collector.
                if (!fragment.isFirstLoad) {
                    fragment.isFirstLoad = true
                    fragment.viewLifecycleOwner.lifecycleScope.launch { agentBankStartedCoroutine(fragment) }
                }
            }
            }
            else -> {
            val banks = p1 as List<BankInfo>
            fragment.hideLoading()

            // The whole list is replaced and every row is rebound.
            fragment.adapter.banks = banks
            fragment.adapter.notifyDataSetChanged()

            }
        }
    }
}
