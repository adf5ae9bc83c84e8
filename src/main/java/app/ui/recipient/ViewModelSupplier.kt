/*
 * Lambda that, by action code, returns the host activity's ViewModelStore (0, 3), its default
 * creation extras (1, 4) or its default ViewModelProvider factory (2 and others). These are the
 * pieces for an activity-scoped view model lookup; requireActivity throws if the fragment is
 * detached.
 */
package app.ui.recipient

import ir.elvatro.efdocclient.ui.promissorynoteissuance.recipient.RecipientFragment
import kotlin.jvm.internal.Lambda

class ViewModelSupplier(val fragment: RecipientFragment, val action: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (action) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> return fragment.requireActivity().viewModelStore
            4 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
