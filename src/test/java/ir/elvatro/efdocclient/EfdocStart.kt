package ir.elvatro.efdocclient

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ir.elvatro.efdocclient.ui.main.MainActivity
import ir.nortetec.elvatro.`DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.msau.LoginSessionObserver
import org.elvatro.msau.MsauManager
import org.elvatro.msau.OperationObserver
import org.robolectric.Robolectric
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
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.server.StubServers

/**
 * Test helper: the program started, then the promissory-note client opened with the intent Home
 * sends. The SDK side (registration, PIN login, the PIN approval of a signature) belongs to the SDK
 * screens, so the client is given the SDK user through its own MsauManager boundary: [Sdk] answers
 * the login session with [Sdk.login] and hands the signing observer back to the test.
 */
object EfdocStart {
    class Sdk(val nationalCode: String, val phone: String = "989121111111", val uuid: String = "uuid-$nationalCode") : MsauManager {
        var login = true
        var logins = 0
        var signing: OperationObserver? = null
        /** Sign requests the gateway brought to this device: request id to the data to sign. */
        val asked = linkedMapOf<String, ByteArray>()
        private val keys = java.security.KeyPairGenerator.getInstance("RSA").genKeyPair()

        /** The user approves the request with the PIN: the signature goes back through the gateway, the SDK reports it. */
        fun approve(stub: StubServers, requestId: String) {
            val signature = java.security.Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(asked.getValue(requestId)); sign() }
            check(stub.promissory().signatureArrived(requestId, signature, keys.public))
            signing?.onSignSucceed()
        }
        override fun startLoginSession(activity: Activity, sessionObserver: LoginSessionObserver) {
            logins++
            if (login) sessionObserver.onCompletedSuccessfully() else sessionObserver.onFailed()
        }
        override fun setSigningOperationObserver(operationObserver: OperationObserver) { signing = operationObserver }
        override fun getUserUUID() = uuid
        override fun getUserPhoneNumber() = phone
        override fun getUserNationalCode() = nationalCode
    }

    /** The note id of the last [paidRequest]. */
    var promissoryId = ""

    /** A publish request of the SDK user at bank 10, paid on the payment page; returns its request id. */
    fun paidRequest(stub: StubServers, sdk: Sdk): String = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val api = M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context)))
        stub.promissory().addBank(10, "Bank Ten", byteArrayOf(1))
        val dto = promissoryPublishRequestMapper("10", sdk.uuid,
            Issuer("حقیقی", "Ali Issuer", sdk.nationalCode, "09121111111", "1234567890", "123456789012345678901234", "Tehran").toDTOModel(),
            Recipient("حقیقی", "Reza Recipient", "0087654321", "09122222222", DateModel("1370/01/01", "13700101")).toDTOModel(),
            DetailsPromissoryNote(Price("50,000,000", "50000000"), null, "Tehran", "rent", true).toDTOModel())
        val published = (M.providePublishRequestRepository(api).publishRequestPromissory(dto) as ApiResult.Success).data!!
        val requestId = published.requestId
        promissoryId = published.promissoryId
        val link = (M.providePaymentRepository(api).paymentBuy(requestId) as ApiResult.Success).data!!.paymentLink!!
        OkHttpClient().newCall(Request.Builder().url(link).build()).execute().close()
        stub.promissory().setGateway { _, id, data -> sdk.asked[id] = data }
        requestId
    }

    /** [paidRequest], signed: the sign request sent and approved on the device. */
    fun signedRequest(stub: StubServers, sdk: Sdk): String {
        val requestId = paidRequest(stub, sdk)
        val context = RuntimeEnvironment.getApplication()
        val api = M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context)))
        runBlocking { M.provideSignRepository(api).sign(requestId).collect {} }
        sdk.approve(stub, requestId)
        return requestId
    }

    /** [signedRequest], finalized: an issued note in the user's list. */
    fun issuedNote(stub: StubServers, sdk: Sdk): String {
        val requestId = signedRequest(stub, sdk)
        val context = RuntimeEnvironment.getApplication()
        val api = M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context)))
        runBlocking { M.provideFinalizeRepository(api).finalize(requestId).collect {} }
        return requestId
    }

    fun open(sdk: Sdk): MainActivity {
        ProgramStart.launch()
        val app = RuntimeEnvironment.getApplication()
        val singleton = (app as GeneratedComponentManagerHolder).generatedComponent() as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        singleton.provideMsauManagerProvider = javax.inject.Provider<MsauManager> { sdk }
        val intent = Intent(app.getString(ir.nortetec.elvatro.R.string.jalteRexNavigation)).setPackage(app.packageName)
            .putExtra("UUID", sdk.uuid).putExtra("NationalCode", sdk.nationalCode).putExtra("PhoneNumber", sdk.phone)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ProgramStart.idle()
        return activity
    }

    fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    fun shown(activity: MainActivity): Fragment? = host(activity).childFragmentManager.primaryNavigationFragment
}
