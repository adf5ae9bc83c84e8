package app.congrats

import ir.elvatro.efdocclient.ui.promissorynoteissuance.congrats.CongratsFragment

// Supplies the host activity's view model store, creation extras or factory, chosen by mode.
class CongratsActivityLookup(private val fragment: CongratsFragment, private val mode: Int) : () -> Any {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached to an
     * activity.
     */
    override fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
