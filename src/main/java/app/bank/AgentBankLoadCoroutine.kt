/*
 * Feeds each myPromissoryState value of the issuance view model, cast to PromissoryViewModel, to a
 * kind-0 AgentBankResultCollector.
 */
package app.bank

import app.promissory.list.PromissoryViewModel
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

suspend inline fun agentBankLoadCoroutine(fragment: AgentBankFragment) { val viewModel = fragment.issuanceViewModel as PromissoryViewModel
viewModel.myPromissoryState.collect(
    AgentBankResultCollector(fragment,0)
) }
