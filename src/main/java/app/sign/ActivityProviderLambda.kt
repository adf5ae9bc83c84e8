/*
 * A zero-argument function whose kind picks what it returns from the sign fragment's host
 * activity: its ViewModel store, default creation extras or default factory.
 */
package app.sign

import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityProviderLambda(
    private val fragment: SignFragment,
    private val kind: Int,
) : Lambda<Any?>(0),
    Function0<Any?> {

    override fun invoke(): Any? {

        // Kinds 0 to 2 and 3 to 5 map to the same three values, and any other kind returns the
        // fragment itself; requireActivity throws if the fragment is not attached.
        return when (kind) {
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
