/*
 * Feeds every value from the guarantee view model's state flow into ResultCollector type 0 for the
 * fragment.
 */
package app.guarantee

import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment

class GuaranteeStateCollector(
    val fragment: GuaranteeFragment
) {
    suspend operator fun invoke() {
        fragment.guaranteeViewModel.state.collect(
            ResultCollector(0, fragment)
        )
    }
}
