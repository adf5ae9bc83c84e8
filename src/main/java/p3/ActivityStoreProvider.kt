/*
 * Returns one of the host activity's view-model store, default creation extras or default
 * view-model factory, chosen by kind, as a no-argument function. Each call goes through
 * requireActivity, so it throws while the fragment is not attached to an activity.
 */
package p3

import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment

class ActivityStoreProvider(
    private val fragment: SignDocFragment,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Kinds 0, 3 and 6 give the store, and kinds 1, 4 and 7 give the extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> { 
            fragment.requireActivity().viewModelStore
         }
        1 -> { 
            fragment.requireActivity().defaultViewModelCreationExtras
         }
        2 -> { 
            fragment.requireActivity().defaultViewModelProviderFactory
         }
        3 -> { 
            fragment.requireActivity().viewModelStore
         }
        4 -> { 
            fragment.requireActivity().defaultViewModelCreationExtras
         }
        5 -> { 
            fragment.requireActivity().defaultViewModelProviderFactory
         }
        6 -> { 
            fragment.requireActivity().viewModelStore
         }
        7 -> { 
            fragment.requireActivity().defaultViewModelCreationExtras
         }
        else -> { 
            // Kinds 2 and 5 and every kind outside 0 to 7, negative ones included, give the
            // factory.
            fragment.requireActivity().defaultViewModelProviderFactory
         }
    }
}
