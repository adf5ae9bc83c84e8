/*
 * Dispatches home-screen clicks by kind. They can start the SDK's certificates, issue-certificate
 * or main session, show a user-menu dialog, open a registration screen with the user's
 * identifiers, or show a snackbar. Kinds 0, 6 and any unknown value all show the same snackbar.
 * Kinds 4 and 5 do nothing unless checkRegistration returns true.
 */
package home

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast

import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.ui.home.HomeFragment

import org.elvatro.mss.msau.sdk.android.MSAU

import app.home.HomeFragment2 as UserMenuDialog

import v4.SessionCallback

class HomeClickListener(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    @Override
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.showSnackbar()
            // Kind 1 branches on whether certificates are already loaded. If they are, it opens a
            // certificates session with the last user input; otherwise it starts an
            // issue-certificate session with no input.
            1 -> if (fragment.certificatesLoaded) {

                // When no user input has been stored, no session starts, but the log line below
                // still runs.
                fragment.lastUserInput?.let { input ->
                    MSAU.getInstance().startCertificatesSession(
                        fragment.requireActivity(),
                        input,
                        SessionCallback(14)
                    )
                }
                Log.i("HomeFragment", "clickListeners: has valid issue cert   ${fragment.lastUserInput}")
            } else {
                Log.i("HomeFragment", "startIssueCertSession: before")

                MSAU.getInstance().startIssueCertSession(
                    fragment.requireActivity(),
                    null,
                    false,
                    SessionCallback(13)
                )


            }
            // The dialog is shown on the parent fragment manager under a fixed tag, so it can be
            // found later by that tag.
            2 -> UserMenuDialog().show(fragment.parentFragmentManager, "UserMenuDialog")
            // The main session is started only if the SDK reports a successful initialisation;
            // otherwise a short toast shows the empty-token message instead.
            3 -> if (MSAU.initializeSuccessfully()) {
                MSAU.getInstance().startMainSession(
                    fragment.requireActivity(),
                    null,
                    false,
                    SessionCallback(12)
                )
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.message_empty_token), Toast.LENGTH_SHORT).show()
            }
            4 -> if (fragment.checkRegistration()) {

                // Kind 4 targets whatever component declares the action string read from
                // resources. It uses an implicit intent rather than a named class.
                val action: String = fragment.getString(R.string.jalteRexNavigation)
                val intent = Intent(action).apply {
                    // Kinds 4 and 5 put the UUID, national code and phone number under the same
                    // three keys, so either target reads one set of names.
                    putExtra("UUID", fragment.uuid)
                    putExtra("NationalCode", fragment.nationalCode)
                    putExtra("PhoneNumber", fragment.phoneNumber)
                }
                fragment.startActivity(intent)
            }
            // Kind 5 targets JalteRexMainActivity directly instead of resolving an action.
            5 -> if (fragment.checkRegistration()) {


                val intent = Intent(
                    fragment.requireContext(),
                    JalteRexMainActivity::class.java,
                ).apply {
                    putExtra("UUID", fragment.uuid)
                    putExtra("NationalCode", fragment.nationalCode)
                    putExtra("PhoneNumber", fragment.phoneNumber)
                }
                fragment.startActivity(intent)
            }
            6 -> fragment.showSnackbar()
            else -> fragment.showSnackbar()
        }
    }
}
