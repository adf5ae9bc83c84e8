/*
 * Passes each loadingState value of bankViewModel to a kind-1 AgentBankResultCollector.
 */
package app.bank

import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

suspend inline fun agentBankStateCoroutine(fragment: AgentBankFragment) { val viewModel = fragment.bankViewModel
viewModel.loadingState.collect(
    AgentBankResultCollector(fragment,1)
) }
