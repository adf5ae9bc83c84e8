/*
 * Collects the loading view model's resultFlow into a SignObserver of kind 2, which treats each
 * value as an ApiResult.
 */
package app.sign

import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

suspend fun SignFragment.collectSignErrors() {

    val value = this.loadingViewModel

    value.resultFlow.collect(
        SignObserver(this, 2)
    )

}
