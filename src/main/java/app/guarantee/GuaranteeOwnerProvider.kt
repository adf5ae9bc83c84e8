/*
 * Supplies view-model plumbing from the fragment's host activity by type: its store, creation
 * extras or factory. Any other type yields the fragment itself.
 */
package app.guarantee

import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment

class GuaranteeOwnerProvider(
    val fragment: GuaranteeFragment,
    val type: Int
) : () -> Any {
    /**
     * Types 0 and 3, 1 and 4, and 2 and 5 return the same objects. requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): Any = when (type) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
