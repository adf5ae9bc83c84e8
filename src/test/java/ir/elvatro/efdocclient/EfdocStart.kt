package ir.elvatro.efdocclient

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ir.elvatro.efdocclient.ui.main.MainActivity
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.SdkUser
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import ir.elvatro.efdocclient.data.remote.mapper.promissoryPublishRequestMapper
import ir.elvatro.efdocclient.data.remote.mapper.toDTOModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.di.EfdocNetworkModule as M
import ir.elvatro.efdocclient.domain.models.DateModel
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.domain.models.Price
import ir.elvatro.efdocclient.domain.models.Recipient
import kotlinx.coroutines.runBlocking

/**
 * Test helper: a user registered and logged in through the SDK ([SdkUser]: linked to the gateway
 * stub, which carries the promissory server's sign requests to the device and its PIN approval),
 * then the promissory-note client opened from Home's tile.
 */
object EfdocStart {
    /** The note id of the last [paidRequest]. */
    var promissoryId = ""

    /** A publish request of the SDK user at bank 10, issued under [issuerNN], paid (the stub's payment made); returns its request id. */
    fun paidRequest(user: SdkUser, issuerNN: String = "0012345678"): String = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val api = M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context)))
        user.stubs.promissory().addBank(10, "Bank Ten", PromissoryFlow.LOGO)
        val dto = promissoryPublishRequestMapper("10", user.uuid,
            Issuer("حقیقی", "Ali Issuer", issuerNN, "09121111111", "1234567890", "123456789012345678901234", "Tehran").toDTOModel(),
            Recipient("حقیقی", "Reza Recipient", "0087654321", "09122222222", DateModel("1370/01/01", "13700101")).toDTOModel(),
            DetailsPromissoryNote(Price("50,000,000", "50000000"), null, "Tehran", "rent", true).toDTOModel())
        val published = (M.providePublishRequestRepository(api).publishRequestPromissory(dto) as ApiResult.Success).data!!
        val requestId = published.requestId
        promissoryId = published.promissoryId
        val order = (M.providePaymentRepository(api).paymentBuy(requestId) as ApiResult.Success).data!!
        user.stubs.promissory().completePayment(order.orderId.toString())
        requestId
    }

    /** [paidRequest], signed: the sign request sent, approved with the PIN on the device. */
    fun signedRequest(user: SdkUser, issuerNN: String = "0012345678"): String {
        val requestId = paidRequest(user, issuerNN)
        val context = RuntimeEnvironment.getApplication()
        val api = M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context)))
        runBlocking { M.provideSignRepository(api).sign(requestId).collect {} }
        user.approve()
        user.until { user.stubs.promissory().state(requestId) == "SIGNED" }
        return requestId
    }

    /** [signedRequest], finalized: an issued note in the user's list. */
    fun issuedNote(user: SdkUser, issuerNN: String = "0012345678"): String {
        val requestId = signedRequest(user, issuerNN)
        val context = RuntimeEnvironment.getApplication()
        val api = M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context)))
        runBlocking { M.provideFinalizeRepository(api).finalize(requestId).collect {} }
        return requestId
    }

    /** Home, then its promissory tile; the SDK keeps [nationalCode] for the user, as a certificate's issuance sets it. */
    fun open(nationalCode: String = "0012345678"): MainActivity {
        val home = ProgramStart.shown(ProgramStart.launch().get())!!
        UserManagerImpl.instance.preference.setNationalId(nationalCode)
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        home.requireView().findViewById<View>(ir.nortetec.elvatro.R.id.home_promissory_notes).performClick()
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ProgramStart.idle()
        return activity
    }

    fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    fun shown(activity: MainActivity): Fragment? = host(activity).childFragmentManager.primaryNavigationFragment
}
