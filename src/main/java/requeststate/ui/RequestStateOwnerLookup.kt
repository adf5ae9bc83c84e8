/*
 * Lazy supplier for view model lookup keyed by type: types 0 to 5 return the hosting activity's
 * store, creation extras or factory, and any other type returns the fragment itself.
 */
package requeststate.ui

import ir.elvatro.efdocclient.ui.promissorynoteissuance.state.RequestStateFragment

class RequestStateOwnerLookup(
    private val fragment: RequestStateFragment,
    private val type: Int
) :
    () -> Any {
    override fun invoke(): Any {
        return when (type) {
            // requireActivity throws if the fragment is not attached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
