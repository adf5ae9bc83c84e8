package app.ui.base

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Back-press callback of the binding fragments. Kind 0 hands the event to the fragment's own
 * navigateBack(); any other kind pops the fragment's navigation back stack once.
 */
class NavigateBackCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> (fragment as BaseBindingFragment<*>).navigateBack()
            else -> fragment.findNavController().popBackStack()
        }
    }
}
