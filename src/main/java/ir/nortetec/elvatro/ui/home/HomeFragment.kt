package ir.nortetec.elvatro.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import app.signing.DispatchLambda
import app.ui.clicks.ClickDispatcher
import com.google.android.material.snackbar.Snackbar
import home.HomeClickListener
import home.HomeFragmentEntryPoint
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.ui.HiltFragment
import org.elvatro.mss.msau.sdk.android.MSAU

/**
 * The hub: the user menu, certificates, the signature account (SDK main menu), promissory notes
 * and quick sign (HomeClickListener kinds). Back asks to log out and exit.
 */
class HomeFragment : HiltFragment() {
    /** Whether the signed-in user holds a certificate; [lastUserInput] is the latest one's serial number. */
    var certificatesLoaded: Boolean = false
    var lastUserInput: String? = null

    var uuid: String? = null
    var nationalCode: String? = null
    var phoneNumber: String? = null

    override fun inject(fragmentComponent: Any) {
        (fragmentComponent as HomeFragmentEntryPoint).injectHomeFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.home_more_services).setOnClickListener(HomeClickListener(this, 0))
        view.findViewById<View>(R.id.home_certificates).setOnClickListener(HomeClickListener(this, 1))
        view.findViewById<View>(R.id.home_user_menu).setOnClickListener(HomeClickListener(this, 2))
        view.findViewById<View>(R.id.home_signature_account).setOnClickListener(HomeClickListener(this, 3))
        view.findViewById<View>(R.id.home_promissory_notes).setOnClickListener(HomeClickListener(this, 4))
        view.findViewById<View>(R.id.home_quick_sign).setOnClickListener(HomeClickListener(this, 5))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true, DispatchLambda(6, this))
    }

    override fun onResume() {
        super.onResume()
        loadCertificates()
    }

    /** Reads the signed-in user's certificates from the SDK. */
    private fun loadCertificates() {
        val userManager = if (MSAU.initializeSuccessfully()) MSAU.getInstance().userManager else null
        val certificate = if (userManager != null && userManager.isUserLoggedIn) {
            userManager.registeredUserPreference.keyInfoList.orEmpty().mapNotNull { it.relatedCertInfo }.lastOrNull()
        } else null
        certificatesLoaded = certificate != null
        lastUserInput = certificate?.certSerialNum
    }

    /** True when the SDK holds a registered user, whose ids then go with the module intents. */
    fun checkRegistration(): Boolean {
        val userManager = if (MSAU.initializeSuccessfully()) MSAU.getInstance().userManager else null
        if (userManager == null || !userManager.isUserRegistered) {
            Toast.makeText(requireContext(), getString(R.string.message_empty_token), Toast.LENGTH_SHORT).show()
            return false
        }
        val user = userManager.registeredUserPreference
        uuid = user.uuid
        nationalCode = user.nationalId
        phoneNumber = user.phoneNum
        return true
    }

    fun showSnackbar() {
        Snackbar.make(requireView(), R.string.feature_not_available, Snackbar.LENGTH_SHORT).show()
    }

    /** Asks to log out and exit; yes runs ClickDispatcher kind 12. */
    fun showDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.exit_dialog_message)
            .setPositiveButton(R.string.action_exit, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickDispatcher(this, 12, dialog))
    }
}
