/*
 * Retry callback given to handleResult: every kind just shows the fragment's loading indicator.
 */
package app.bank

import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

class AgentBankRetryAction(val fragment: AgentBankFragment, val kind: Int): Function0<Unit> {
    override fun invoke() {
        when(kind){
            0->fragment.showLoading()
            else-> fragment.showLoading()
        }
    }
}
