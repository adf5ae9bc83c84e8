/*
 * Streams agent banks from the view model's repository into a ResultCollector built with mode 3.
 */
package app.bank

import app.guarantee.ResultCollector

class AgentBanksLoader(private val viewModel: BankViewModel) {
    suspend fun load() {
        viewModel.repository.getAgentBanks().collect(
            ResultCollector(3, viewModel)
        )
    }
}
