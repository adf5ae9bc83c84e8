/*
 * Supplies one object from the hosting activity, chosen by index: 0 gives its ViewModelStore, 1
 * its default creation extras, and any other index its default factory.
 */
package fragmentactions

import ir.elvatro.quick_sign.ui.DownLoadDocFragment

class DownloadOwnerProvider(
    val fragment: DownLoadDocFragment,
    val index: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
