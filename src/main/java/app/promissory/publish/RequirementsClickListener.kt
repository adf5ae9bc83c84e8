/*
 * Click listener for the requirements screen. Kind 0 navigates back, and any other kind opens the
 * published promissory note screen with no arguments or options.
 */
package app.promissory.publish

import android.view.View
import ir.elvatro.efdocclient.ui.promissorynoteissuance.RequirementsFragment

class RequirementsClickListener(val fragment: RequirementsFragment, val actionKind: Int) : android.view.View.OnClickListener{
    override fun onClick(v: View?) {
        when(actionKind){
            0 -> fragment.navigateBack()
            else -> fragment.navController.navigate(ir.elvatro.efdocclient.R.id.action_requirementsFragment_to_publishedPromissoryNoteFragment, null, null)
        }
    }
}
