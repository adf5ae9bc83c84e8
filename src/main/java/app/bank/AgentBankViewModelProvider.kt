/*
 * Supplies the host activity's view model store, default creation extras or default factory, which
 * a ViewModelProvider needs for activity-scoped view models. requireActivity throws
 * IllegalStateException when the fragment is detached.
 */
package app.bank

import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

class AgentBankViewModelProvider(val fragment: AgentBankFragment, val kind : Int): Function0<Any> {

    override fun invoke(): Any {
        // Kinds cycle in threes: 0, 3, 6 and 9 give the store, and 1, 4, 7 and 10 give the extras.
        // 2, 5, 8 and any other value, such as 11 or -1, give the factory.
        when (kind) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> return  fragment.requireActivity().viewModelStore
            4 -> return fragment.requireActivity().defaultViewModelCreationExtras
            5 -> return fragment.requireActivity().defaultViewModelProviderFactory
            6 -> return fragment.requireActivity().viewModelStore
            7 -> return fragment.requireActivity().defaultViewModelCreationExtras
            8 -> return fragment.requireActivity().defaultViewModelProviderFactory
            9 -> return fragment.requireActivity().viewModelStore
            10 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
