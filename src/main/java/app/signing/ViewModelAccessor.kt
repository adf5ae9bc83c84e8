/*
 * Supplies one of MainActivity's view model sources chosen by selector: the factory, the store or
 * the creation extras.
 */
package app.signing

import ir.elvatro.efdocclient.ui.main.MainActivity

internal class ViewModelAccessor(private val activity: MainActivity, private val selector: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (selector) {
            // Selectors other than 0, 1, 3, 4, 6 and 7 all return the creation extras.
            0, 3, 6 -> activity.defaultViewModelProviderFactory
            1, 4, 7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
