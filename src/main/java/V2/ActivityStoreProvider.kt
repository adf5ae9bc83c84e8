/*
 * Hands back, on each call, one of the host activity's view-model parts chosen by kind, so a
 * fragment can use view models scoped to its activity.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

class ActivityStoreProvider(private val fragment: FinalizeFragment, private val kind: Int) :
    Function0<Any> {

    /**
     * Kinds repeat in threes: 0, 3 and 6 give the store, 1, 4 and 7 give the creation extras, and
     * 8 or any other value gives the factory. requireActivity throws when the fragment is
     * detached.
     */
    override fun invoke() = when(kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
