package app.fragment.callbacks

import android.view.View
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.ElvatroFragment
import util.BoolAttrReader

/**
 * Adapter that forwards navigation button tap events from [ElvatroFragment]
 * into the fragment's [NavController].
 *
 * @property fragment The [ElvatroFragment] instance that owns the navigation controller
 *   and handles navigation actions.
 * @property kind Integer identifier specifying the type of navigation action to perform.
 * @constructor Creates a [NavigationClickListener]
 */
class NavigationClickListener(
    private val fragment: ElvatroFragment,
    private val kind : Int
) : View.OnClickListener {
    /**
     * The tapped view is ignored; only kind picks the action, so one listener class serves several
     * buttons.
     */
    override fun onClick(v: View?) {
        // Any kind other than 0, 1 or 2 takes the signature route, so an unknown kind still
        // navigates instead of failing.
        when(kind){
            0 -> fragment.navigateBack()
            1 -> fragment.navController.navigate(R.id.action_CEIssuance, null, BoolAttrReader.defaultNavOptions())
            2 -> fragment.navController.navigate(R.id.action_myPromFragment_to_ceFragment, null, BoolAttrReader.defaultNavOptions())
            else -> fragment.navController.navigate(R.id.action_signature_to_CEFragment, null, BoolAttrReader.defaultNavOptions())
        }
    }
}
