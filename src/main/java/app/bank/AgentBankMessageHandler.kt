/*
 * Receives a message and an optional code from handleResult. Kind 0 shows the message or acts on
 * the code, and any other kind only hides loading.
 */
package app.bank

import util.SnackbarUtils
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment

class AgentBankMessageHandler(val fragment: AgentBankFragment,val kind: Int): Function2<String, Int?, Unit> {
    override fun invoke(msg: String, int: Int?) {

        if(kind==0){
            fragment.hideLoading()
            if (int != null) {
                // Code 4017 opens sign-up instead of a snackbar, and a null code always shows the
                // message. The snackbar path requires the binding to still exist.
                if (int.toInt() == 4017) {
                    fragment.navController.navigate(R.id.action_global_signUpFragment, null, null)
                } else SnackbarUtils.showSnackbar(fragment.binding!!.root, msg)
            } else SnackbarUtils.showSnackbar(fragment.binding!!.root, msg)
        }else{
            fragment.hideLoading()
        }
    }
}
