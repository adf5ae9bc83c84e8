package app.payment.ui

import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment

// Supplies the host activity's view model store, creation extras or factory, chosen by mode.
public class ActivityViewModelProvider(val fragment: PaymentFragment, val mode: Int) : () -> Any {
    override fun invoke(): Any {
        // Modes fall into three groups: 0/3/6 give the store, 1/4/7 the extras, and every other
        // value the factory.
        return when (mode) {
            0, 3, 6 -> fragment.requireActivity().viewModelStore
            1, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
