/*
 * Drives gateway requests through a registered SDK user: each test starts the user, sends JSON
 * requests with send, answers the PIN dialog with approve and reads the gateway's copy of the
 * reply with reply. The request id that send returns ties replies and the gateway's verdicts to
 * their requests. Key ids come only from an approved GENERATE_KEY_PAIR, so generateKey runs before
 * any sign, decrypt or certificate request. Later tests check the SDK's screens (settings,
 * archived requests, history), built with Robolectric from the intents the SDK starts or directly.
 */
package org.elvatro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.elvatro.android.persiandatepicker.date.PersianDate
import org.elvatro.mss.msau.sdk.android.ResourceIds
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.archived.ArchivedRequestsActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Jobs: gateway requests answered after the PIN dialog (key pair, sign, decrypt); archived requests; the history screen. */
@RunWith(RobolectricTestRunner::class)
class SocketRequestsTest {
    private val user = SdkUser()
    private val mech = JsonObject().apply { addProperty("packaging", "RSA_PKCS1"); addProperty("signAlgorithm", "SHA256withRSA") }
    /**
     * The data to be signed is sent base64-encoded.
     */
    private val dtbs = Base64.getEncoder().encodeToString("pay 100".toByteArray())

    @After
    fun stop() = user.stop()

    /**
     * Sends a key-pair request, answers its PIN dialog with the user's PIN and returns the keyId
     * from the reply.
     */
    private fun generateKey(): Int {
        val id = user.send(user.req("GENERATE_KEY_PAIR", "keyType" to "RSA_2048", "displayMessage" to "new key",
            "displayMessageContentType" to "TEXT", "msisdn" to user.phone))
        user.approve()
        return user.reply(id).get("keyId").asInt
    }

    /**
     * Returns the request id; mode becomes requestMode, REAL_TIME or DELAYED in these tests.
     */
    private fun sign(keyId: Int, mode: String) = user.send(user.req("SIGN", "keyId" to keyId, "dtbs" to dtbs,
        "dtbsContentType" to "TEXT", "displayMessage" to "sign it", "displayMessageContentType" to "TEXT",
        "signMechanism" to mech, "requestMode" to mode))

    @Test
    fun keyIsMadeAfterThePinAndSignsAndDecryptsWhatTheGatewayChecks() {
        user.start()
        val keyId = generateKey()
        // the PIN just given covers one signature with the new key
        val signed = sign(keyId, "REAL_TIME")
        // The reply holds a sign field, and the gateway's verdict confirms it for this request.
        assertTrue(user.reply(signed).has("sign"))
        assertEquals(true, user.gateway.verdict(signed))

        val decrypt = user.send(user.req("DECRYPT", "keyId" to keyId, "dcs" to "UTF_8", "displayMessage" to "open it",
            "encryptedData" to user.gateway.encryptFor(user.uuid, keyId, "secret")))
        user.approve()
        user.reply(decrypt)
        assertEquals(true, user.gateway.verdict(decrypt))

        val shown = user.send(user.req("SHOW_MESSAGE", "dcs" to "UTF_8", "displayMessage" to "hello", "isPinRequired" to false))
        // Even with isPinRequired false a dialog opens, so approve(null) presses OK without
        // typing.
        user.approve(null)
        assertTrue(user.reply(shown).get("success").asBoolean)

        val imported = user.send(user.req("IMPORT_CERT", "keyId" to keyId, "certificateBase64" to user.gateway.certificateFor(user.uuid, keyId),
            "issuerCertificateBase64" to user.gateway.caCertificate()))
        assertTrue(user.reply(imported).get("success").asBoolean)
        val second = generateKey()
        // The second key is deleted without a PIN, leaving only the first key listed.
        assertTrue(user.reply(user.send(user.req("DELETE_KEY", "keyId" to second, "isPinRequired" to false))).get("success").asBoolean)
        // The keyIds array is compared as JSON text, so key 5 alone would read [5].
        assertEquals("[$keyId]", user.reply(user.send(user.req("ALL_PUBLIC_KEYS"))).getAsJsonArray("keyIds").toString())

        // a wrong PIN gives no signature: the user is told and asked again
        val retried = sign(keyId, "REAL_TIME")
        // A wrong PIN gives no reply within the wait; approve(null) then closes the wrong-PIN
        // notice, and approve() answers the dialog asked again.
        user.approve("999999")
        assertNull(user.gateway.awaitReply(retried, 2000))
        user.approve(null)
        user.approve()
        user.reply(retried)
        assertEquals(true, user.gateway.verdict(retried))
    }

    @Test
    fun keyMadeBeforeAPinChangeSignsWithTheNewPinOnly() {
        user.start()
        val keyId = generateKey()
        // A snapshot of the stub's key archive, to notice when the PIN change writes it again.
        val archived = user.stubs.keyArchiveEntries()
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().viewBinding.changePinText.performClick()
        var intent: android.content.Intent? = null
        user.until { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent?.component?.className == ChangePinCodeActivity::class.java.name }
        // The settings screen starts ChangePinCodeActivity; it is built from the popped intent and
        // filled in by hand.
        val change = Robolectric.buildActivity(ChangePinCodeActivity::class.java, intent).setup().get()
        change.binding.currentPinInput.setText(user.pin)
        change.binding.newPinInput.setText("975310")
        change.binding.confirmPinInput.setText("975310")
        change.binding.sendButton.performClick()
        // The screen finishes once the change is accepted.
        user.until { change.isFinishing }
        // the key is wrapped again under the new PIN
        user.until { user.stubs.keyArchiveEntries() != archived }

        val signed = sign(keyId, "REAL_TIME")
        user.approve()
        // The old PIN no longer opens the key: no reply comes within the wait.
        assertNull(user.gateway.awaitReply(signed, 2000))
        user.approve(null)
        // After the notice, the new PIN signs with the key made before the change.
        user.approve("975310")
        user.reply(signed)
        assertEquals(true, user.gateway.verdict(signed))
    }

    @Test
    fun signResultReachesTheHostAppsObserver() {
        user.start()
        var succeeded = false
        // The observer is set after start and before the sign, so only this test's sign can reach
        // it.
        org.elvatro.mss.msau.sdk.android.MSAU.getInstance().setMssOperationObserver(object : org.elvatro.mss.msau.sdk.android.MssOperationObserver {
            override fun onSignFailed(reason: String?) {}
            override fun onSignSucceed() { succeeded = true }
        })
        user.reply(sign(generateKey(), "REAL_TIME"))
        // The observer can fire after the gateway has the reply, hence the wait rather than a
        // direct check.
        user.until { succeeded }
    }

    @Test
    fun delayedRequestsAreArchivedListedThenOneSignedOfflineAfterThePinAndOneWithdrawn() {
        user.start()
        val keyId = generateKey()
        // This REAL_TIME sign uses the one signature the key's PIN covers, so the DELAYED requests
        // after it get an error reply and are kept in the archive, as the list below shows.
        user.reply(sign(keyId, "REAL_TIME"))
        val kept = sign(keyId, "DELAYED")
        assertEquals(13, user.reply(kept).get("errorCode").asInt)
        val withdrawn = sign(keyId, "DELAYED")
        user.reply(withdrawn)

        // the main menu's item opens the list of archived requests
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<View>(ResourceIds.id.menu_archived_requests).performClick()
        val screen = Robolectric.buildActivity(ArchivedRequestsActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Message ids of the screen's rows; null for a row without a request.
        fun rows() = screen.requests.map { it?.socketReq?.messageId }
        // Compared as a set because the order of the two rows is not checked.
        user.until { rows().toSet() == setOf(kept, withdrawn) }
        // the gateway withdraws one; the list follows
        assertTrue(user.reply(user.send(user.req("DELETE_REQUEST", "archivedRequestId" to withdrawn))).get("success").asBoolean)
        // After the withdrawal the list holds only the kept request.
        user.until { rows() == listOf(kept) }

        // tapping the row runs the request again, offline, behind the PIN; once signed it leaves the archive
        val list = screen.findViewById<RecyclerView>(ResourceIds.id.archived_requests_list)
        // Rows are bound after layout, so the test waits for the first view holder.
        user.until { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        user.approve()
        user.until { user.gateway.verdict(kept) == true }
        // Once the gateway confirms the signature, the request leaves the archive and the list
        // empties.
        user.until { rows().isEmpty() }
    }

    @Test
    fun historyListsAnsweredRequestsAndFiltersThemByTypeAndShamsiDay() {
        user.start()
        val keyId = generateKey()
        val signed = sign(keyId, "REAL_TIME")
        user.reply(signed)
        // the gateway reads a record back
        assertTrue(user.reply(user.send(user.req("LOG_DETAILS", "id" to signed))).get("logDetails").asString.contains("SIGN"))

        val screen = org.robolectric.Robolectric.buildActivity(TransactionsActivity::class.java).setup().get()
        // Each filter reloads the list, so rows waits for loading to end before reading types.
        fun rows(): List<String> { user.until { !screen.isLoading }; return screen.transactions.map { it.type.name } }
        // Newest first: the SIGN comes before the GENERATE_KEY_PAIR made earlier.
        assertEquals(listOf("SIGN", "GENERATE_KEY_PAIR"), rows())
        // The spinner's items are LOGGED_TYPES shifted by one, so the type at index i is item i +
        // 1.
        screen.binding.filterSpinner.setSelection(TransactionsActivity.LOGGED_TYPES.indexOf(SocketMessageType.SIGN) + 1)
        assertEquals(listOf("SIGN"), rows())

        val today = ShamsiDate(java.util.Date())
        // Today's Shamsi date keeps today's SIGN; a date one year earlier leaves no rows.
        PersianDateSelectionListener(screen).onDateSelected(PersianDate(today.year, today.month, today.day))
        assertEquals(listOf("SIGN"), rows())
        PersianDateSelectionListener(screen).onDateSelected(PersianDate(today.year - 1, today.month, today.day))
        assertEquals(emptyList<String>(), rows())
    }
}
