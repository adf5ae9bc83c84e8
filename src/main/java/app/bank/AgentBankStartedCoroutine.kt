/*
 * Runs agentBankLoadCoroutine while the fragment is STARTED, restarting it after each stop, until
 * the lifecycle is destroyed.
 */
package app.bank

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

suspend inline fun agentBankStartedCoroutine(fragment: AgentBankFragment) { fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { agentBankLoadCoroutine(fragment) } }
