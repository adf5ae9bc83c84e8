package org.elvatro

import android.content.pm.Signature
import android.provider.Settings
import com.google.gson.JsonObject
import ir.nortetec.elvatro.ProgramStart
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SignatureDialogActivity
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.GatewayStub
import stubs.server.StubServers

/** Test helper: the program started, a user registered and logged in through the SDK, linked to the gateway stub. */
class SdkUser {
    val phone = "989121234567"
    val pin = "258036"
    val stubs: StubServers = startStubs()
    val gateway: GatewayStub get() = stubs.gateway()
    lateinit var uuid: String

    fun start(): SdkUser {
        val app = RuntimeEnvironment.getApplication()
        // the device stand-in: a signed package and an ANDROID_ID, which registration reads
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("308201"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        resetSdk()
        ProgramStart.launch()
        UserManagerImpl.getInstance()
        val manager = UserManagerImpl.instance
        var sent = false
        manager.sendOtpRequest("0" + phone.substring(2), object : UserManagerImpl.OtpRequestListener {
            override fun otpRequestSentSuccessfully(validityMinutes: Int) { sent = true }
            override fun otpRequestFailed(e: MSAUSDKException) = throw e
        })
        until { sent }
        var done = false
        manager.registerByOtp(phone, stubs.auth().lastOtp(phone), pin.toCharArray(), object : UserManagerImpl.RegistrationListener {
            override fun registrationDone(userPreference: IUserPreference) { done = true }
            override fun registrationFailed(e: MSAUSDKException) = throw e
        })
        until { done }
        uuid = stubs.auth().uuidOf(phone)
        until { gateway.clientStatus(uuid) != null }
        return this
    }

    fun until(condition: () -> Boolean) = ProgramStart.until(condition)

    fun req(type: String, vararg fields: Pair<String, Any?>): JsonObject {
        val o = JsonObject()
        o.addProperty("messageType", type)
        for ((k, v) in fields) when (v) {
            is Number -> o.addProperty(k, v); is Boolean -> o.addProperty(k, v)
            is JsonObject -> o.add(k, v); else -> o.addProperty(k, v?.toString())
        }
        return o
    }

    fun send(request: JsonObject): String = gateway.send(uuid, request)

    /** The gateway's copy of the reply, while the main looper runs (dialogs open on it). */
    fun reply(messageId: String): JsonObject {
        var r: JsonObject? = null
        until { r = gateway.awaitReply(messageId, 10); r != null }
        return r!!
    }

    /** Answers the PIN dialog a request opened: types the PIN (if any) and presses OK. */
    fun approve(pinText: String? = pin): SignatureDialogActivity = ProgramStart.approve(pinText)

    fun stop() {
        try {
            SocketManager.INSTANCE.disconnect()
        } finally {
            stubs.stop()
        }
    }

    /** The SDK keeps process-wide singletons; each test starts the program afresh. */
    private fun resetSdk() {
        MsauDatabase.instance = null
        ProgramStart.freshSdk()
    }

    private fun startStubs(): StubServers {
        // other runs on this machine may hold the port for a while
        for (i in 0 until 240) {
            try { return ProgramStart.stubs() } catch (e: java.net.BindException) { Thread.sleep(500) }
        }
        return ProgramStart.stubs()
    }
}
