/*
 * Runs each flow emission through handleResult with handlers chosen by kind. Kind 0 serves
 * myPromissoryState for agentBankLoadCoroutine, and kind 1 serves bankViewModel's loading state
 * for agentBankStateCoroutine.
 */
package app.bank

import app.promissory.list.PromissoryViewModel
import app.promissory.listeners.ResultCallbackHandler
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment
import kotlinx.coroutines.flow.FlowCollector

class AgentBankResultCollector(val fragment: AgentBankFragment, val kind: Int): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if(kind==0){
        // The cast is unchecked, so an emission that is not an ApiResult throws ClassCastException
        // here.
        val result = value as ApiResult<Any?>
        handleResult(result, fragment.binding!!.root, AgentBankRetryAction(fragment,0), ResultCallbackHandler(fragment,1), AgentBankMessageHandler(fragment,0), true)
        val viewModel = fragment.issuanceViewModel as PromissoryViewModel
        }else{
            val result = value as ApiResult<List<BankInfo>>
            // On success, the bank list goes to the kind-1 selection handler, which fills the
            // adapter, and a failure only hides loading.
            handleResult(result, fragment.binding!!.root, AgentBankRetryAction(fragment,1), AgentBankSelectionHandler(fragment,1), AgentBankMessageHandler(fragment,1))
        }
    }
}
