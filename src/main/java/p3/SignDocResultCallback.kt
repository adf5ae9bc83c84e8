/*
 * Acts as the success and error callbacks for a sign request result.
 */
package p3

import ir.elvatro.quick_sign.ui.msspsign.SignDocFragment

import android.util.Log
import android.view.View
import ir.elvatro.quick_sign.R
import okhttp3.ResponseBody

// kind 0 handles the signed PDF, any other kind handles the sign request error
internal class SignDocResultCallback(
    private val fragment: SignDocFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the success payload is not a ResponseBody; storing it before
                // navigating lets the result screen read the signed PDF.
                fragment.uploadViewModel.signedPdf.value = p1 as ResponseBody
                fragment.navController.navigate(R.id.action_pinCodeFragment_to_signResultFragment, null, null)
            }
            else -> {
                // Each binding!! throws if the fragment's view binding has already been cleared.
                // The icon, button and title are shown again, and the loader, footer and subtitle
                // are hidden.
                fragment.binding!!.icon.visibility = View.VISIBLE
                fragment.binding!!.button.visibility = View.VISIBLE
                fragment.binding!!.titleText.visibility = View.VISIBLE
                fragment.binding!!.loader.visibility = View.GONE
                fragment.binding!!.footerText.visibility = View.GONE
                fragment.binding!!.subtitleText.visibility = View.GONE
                // The error payload must be a String, or the cast throws before the log line is
                // written.
                Log.i("SignDocFragment", "callSignRequest: error ${p1 as String}")
            }
        }
    }
}
