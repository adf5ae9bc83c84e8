/*
 * Handles clicks for PaymentFragment: mode 0 forwards to onActionClick, and any other mode opens
 * fragment.searchText as a URI in an external app, or calls fetchPayments while that text is
 * empty.
 */
package app.payment.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment

public class PaymentClickListener(val fragment: PaymentFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            fragment.onActionClick()
            return
        }
        if (fragment.searchText.isNotEmpty()) {
            Log.i("PaymentFragment", "payment: is initialized")
            val url = fragment.searchText
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // resolveActivity returns null when no installed activity can handle the intent;
            // checking first avoids ActivityNotFoundException from startActivity.
            if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                fragment.requireContext().startActivity(intent)
            } else {
                Toast.makeText(fragment.requireContext(), "No application can handle this request.", Toast.LENGTH_LONG).show()
            }
        } else {
            Log.i("PaymentFragment", "payment: not fetched")
            fragment.fetchPayments()
        }
    }
}
