/*
 * Gives the dialog a piece of its host activity's ViewModel setup through a no-argument function
 * chosen by the type code: 0, 3 and 6 return the store, 1, 4 and 7 return creation extras, any
 * other code returns the default factory.
 */
package app.promissory.listeners

import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class ActivityViewModelAccessor(private val dialog: MyPromDialog, private val type: Int) :
    () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> dialog.requireActivity().viewModelStore
        1 -> dialog.requireActivity().defaultViewModelCreationExtras
        3 -> dialog.requireActivity().viewModelStore
        4 -> dialog.requireActivity().defaultViewModelCreationExtras
        6 -> dialog.requireActivity().viewModelStore
        7 -> dialog.requireActivity().defaultViewModelCreationExtras
        else -> dialog.requireActivity().defaultViewModelProviderFactory
    }
}
