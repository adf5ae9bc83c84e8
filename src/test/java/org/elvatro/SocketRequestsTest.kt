package org.elvatro

import com.google.gson.JsonObject
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64
import java.util.concurrent.Executors

/** Jobs: gateway requests answered after the PIN dialog (key pair, sign, decrypt), archived requests and the history. */
@RunWith(RobolectricTestRunner::class)
class SocketRequestsTest {
    private val user = SdkUser()
    private val mech = JsonObject().apply { addProperty("packaging", "RSA_PKCS1"); addProperty("signAlgorithm", "SHA256withRSA") }
    private val dtbs = Base64.getEncoder().encodeToString("pay 100".toByteArray())

    @After
    fun stop() = user.stop()

    private fun generateKey(): Int {
        val id = user.send(user.req("GENERATE_KEY_PAIR", "keyType" to "RSA_2048", "displayMessage" to "new key",
            "displayMessageContentType" to "TEXT", "msisdn" to user.phone))
        user.approve()
        return user.reply(id).get("keyId").asInt
    }

    private fun sign(keyId: Int, mode: String) = user.send(user.req("SIGN", "keyId" to keyId, "dtbs" to dtbs,
        "dtbsContentType" to "TEXT", "displayMessage" to "sign it", "displayMessageContentType" to "TEXT",
        "signMechanism" to mech, "requestMode" to mode))

    private fun <T> onWorker(call: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(call).get()

    @Test
    fun keyIsMadeAfterThePinAndSignsAndDecryptsWhatTheGatewayChecks() {
        user.start()
        val keyId = generateKey()
        // the PIN just given covers one signature with the new key
        val signed = sign(keyId, "REAL_TIME")
        assertTrue(user.reply(signed).has("sign"))
        assertEquals(true, user.gateway.verdict(signed))

        val decrypt = user.send(user.req("DECRYPT", "keyId" to keyId, "dcs" to "UTF_8", "displayMessage" to "open it",
            "encryptedData" to user.gateway.encryptFor(user.uuid, keyId, "secret")))
        user.approve()
        user.reply(decrypt)
        assertEquals(true, user.gateway.verdict(decrypt))

        // a wrong PIN gives no signature
        val refused = sign(keyId, "REAL_TIME")
        user.approve("999999")
        assertNull(user.gateway.awaitReply(refused, 2000))
    }

    @Test
    fun delayedRequestIsArchivedAndWithdrawnAndAnsweredRequestsAreLogged() {
        user.start()
        val keyId = generateKey()
        val repo = UserManagerImpl.instance.repo

        val delayed = sign(keyId, "DELAYED")
        assertEquals(13, user.reply(delayed).get("errorCode").asInt)
        assertEquals(listOf(delayed), onWorker { repo.listArchivedIds() })
        assertTrue(user.reply(user.send(user.req("DELETE_REQUEST", "archivedRequestId" to delayed))).get("success").asBoolean)
        assertEquals(emptyList<String>(), onWorker { repo.listArchivedIds() })

        // the key generation was logged; the gateway reads the record back
        val log = user.reply(user.send(user.req("LOG_DETAILS", "id" to "gw-1")))
        assertTrue(log.get("logDetails").asString.contains("GENERATE_KEY_PAIR"))
        assertEquals(1, onWorker { repo.listTransactions(0, 10) }.size)
    }
}
