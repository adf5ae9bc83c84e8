/*
 * Handles the update sheet's buttons. Kind 0 opens the update link in a viewer, kind 1 finishes
 * every activity in the task affinity, and any other kind dismisses the sheet.
 */
package start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

class StartClickListener(private val fragment: UpdateDialogFragment, private val kind: Int) : View.OnClickListener {
    @Override
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {

                // An empty link is the default when no argument was given. In that case a toast is
                // shown instead of firing an intent with an empty URI.
                if (fragment.updateLink.isNotEmpty()) {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.updateLink)))
                    } else {
                        Toast.makeText(fragment.requireContext(), "Update link is not available", Toast.LENGTH_SHORT).show()
                    }
            }


            1 -> fragment.requireActivity().finishAffinity()
            else -> fragment.dismiss()
        }
    }
}
