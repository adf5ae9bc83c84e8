/*
 * Collects the request view model's signingEvents into a kind-0 SignObserver, suspending while
 * collection runs.
 */
package app.sign

import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

suspend fun SignFragment.collectSignCallbacks() {
    val value = requestViewModel

    value.signingEvents.collect(
        SignObserver(this, 0)
    )
}
