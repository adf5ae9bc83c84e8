package ir.elvatro.efdocclient

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.home.databinding.DetailsBinding
import app.home.databinding.IssuerFragmentBinding
import app.home.databinding.PromissoryFormBinding
import app.ui.base.BaseBindingFragment
import ir.elvatro.efdocclient.ui.main.MainActivity
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.UserManagerDelegate
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.model.domain.UserPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import java.net.BindException

/** Test helper: Home's promissory tile and the issuance screens, as a user goes through them. */
object PromissoryFlow {
    const val NATIONAL_CODE = "0012345678"
    lateinit var controller: ActivityController<MainActivity>

    /** A 1x1 PNG, the bank's logo. */
    val LOGO: ByteArray = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")

    /** The stub servers with one agent bank (waits while another run holds the app's port). */
    fun stubs(): StubServers {
        while (true) try {
            return ProgramStart.stubs().also { it.promissory().addBank(10, "Bank Ten", LOGO) }
        } catch (e: BindException) {
            Thread.sleep(50)
        }
    }

    /** The start up to Home; then the SDK holds a registered user (its stored preference). */
    fun home(registered: Boolean = true): Fragment {
        // The SDK's user manager outlives a test: a user registered by an earlier test would meet the login first.
        if (MSAU.initializeSuccessfully()) users().preference = null
        val home = ProgramStart.shown(ProgramStart.launch().get())!!
        if (registered) users().preference = UserPreference().apply {
            setUserName("user-uuid"); setNationalId(NATIONAL_CODE); setPhoneNum("989121111111")
        }
        return home
    }

    private fun users(): UserManagerImpl =
        MSAU.getInstance().userManager.let { ((it as? UserManagerDelegate)?.delegate ?: it) as UserManagerImpl }

    /** Taps Home's promissory tile and opens the activity its intent resolves to. */
    fun open(): MainActivity {
        home().requireView().findViewById<View>(R.id.home_promissory_notes).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        ProgramStart.idle()
        return controller.get()
    }

    fun shown(a: MainActivity): Fragment =
        (a.supportFragmentManager.findFragmentById(ir.elvatro.efdocclient.R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    @Suppress("UNCHECKED_CAST")
    fun <B> binding(a: MainActivity): B = (shown(a) as BaseBindingFragment<*>).binding as B

    /** Does the user's action, then lets the screens and the stub answer. */
    fun act(action: () -> Unit) {
        action()
        ProgramStart.idle()
    }

    /** Every text on screen, snackbars included. */
    fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is android.view.ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    fun toBanks(a: MainActivity) {
        act { binding<databinding.HovitaBinding>(a).layout2.performClick() }
        act { binding<databinding.RequirementsBinding>(a).button.performClick() }
    }

    fun toIssuer(a: MainActivity) {
        toBanks(a)
        act { a.findViewById<RecyclerView>(2131362622).findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
    }

    fun issuer(a: MainActivity) {
        val form = binding<IssuerFragmentBinding>(a)
        form.nameInput.setText("Ali Issuer"); form.postalCodeInput.setText("1234567890")
        form.issuerTypeInput.setText("680540000000000000000001"); form.addressInput.setText("Tehran")
        act { form.submitButton.performClick() }
    }

    fun recipient(a: MainActivity, nationalCode: String) {
        val form = binding<PromissoryFormBinding>(a)
        form.firstInput.setText("Reza Recipient"); form.thirdInput.setText("9122222222"); form.secondInput.setText(nationalCode)
        act { form.submitButton.performClick() }
    }

    fun details(a: MainActivity, amount: String) {
        val form = binding<DetailsBinding>(a)
        form.priceInput.setText(amount); form.paymentLocationInput.setText("Tehran"); form.descriptionInput.setText("rent")
        act { form.submitButton.performClick() }
    }

    /** Up to the final review of a valid note. */
    fun toReview(a: MainActivity) {
        toIssuer(a)
        issuer(a)
        recipient(a, "0087654326")
        details(a, "50000000")
    }
}
