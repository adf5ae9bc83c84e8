package app.promissory.list

import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

/** Supplies the hosting activity's view-model store, creation extras or factory, chosen by [kind]. */
class ActivityViewModelSource(
    val fragment: MyPromNoteFragment,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        // Kinds repeat in steps of three: 0, 3, 6 and 9 give the store, 1, 4, 7 and 10 the extras,
        // and any other kind, such as 2 or 11, the factory.
        return when (kind) {
            0, 3, 6, 9 -> fragment.requireActivity().viewModelStore
            1, 4, 7, 10 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
