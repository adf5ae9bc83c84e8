/*
 * Returns one of the host activity's view model sources, which are the store, the creation extras
 * or the factory, picked by mode.
 */
package app.details

import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment

// Supplies the host activity's view model store, creation extras or factory, chosen by mode.
class DetailsActivityLookup(private val fragment: DetailsPromissoryNoteFragment, private val mode: Int) : () -> Any {
    /**
     * Modes 3 and 4 repeat 0 and 1, and any other value, negative ones included, returns the
     * factory. For example, mode 7 gives the factory.
     */
    override fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
