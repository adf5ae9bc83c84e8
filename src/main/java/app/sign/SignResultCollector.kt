/*
 * Collects the request view model's pendingState into a kind-1 SignObserver, suspending while
 * collection runs.
 */
package app.sign

import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

suspend fun SignFragment.collectSignResults() {

    val value = requestViewModel

    value.pendingState.collect(
        SignObserver(this, 1)
    )

}
