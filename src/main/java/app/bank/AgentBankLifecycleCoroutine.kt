/*
 * Collects the bank view model's loading state through agentBankStateCoroutine, restarting that
 * collection each time the fragment reaches STARTED.
 */
package app.bank

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

suspend inline fun agentBankLifecycleCoroutine(fragment: AgentBankFragment) { fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { agentBankStateCoroutine(fragment) } }
