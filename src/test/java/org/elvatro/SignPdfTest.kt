/*
 * Walks a PDF sign request from the gateway stub through the SDK's document dialog, its signature
 * placement screen and the PIN. pdfRequest registers a user, stores a drawn-signature PNG in the
 * preferences, makes a key through an approved GENERATE_KEY_PAIR, serves a PDF from the stub and
 * sends a SIGN whose display message is that document's link. Robolectric does not run activities
 * the SDK starts, so documentDialog waits for the dialog's intent and builds the activity from it.
 * The placement screen's result is handed back to the dialog by hand.
 */
package org.elvatro

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import org.elvatro.mss.msau.sdk.android.ResourceIds
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ConfirmSignatureOnPdfActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SignDocumentDialogActivity
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.PromissoryApiStub
import java.io.ByteArrayOutputStream
import java.util.Base64

/** Jobs: a gateway request to sign a PDF (the document shown, the drawn signature placed, the PIN); a wrong PIN; a rejection. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignPdfTest {
    private val user = SdkUser()
    /**
     * The document's numeric id, used at the end to read back the TBS request the stub received
     * for it.
     */
    private var document = 0L
    /**
     * The sign mechanism goes into each SIGN request as a nested JSON object.
     */
    private val mech = JsonObject().apply { addProperty("packaging", "RSA_PKCS1"); addProperty("signAlgorithm", "SHA256withRSA") }

    @After
    fun stop() = user.stop()

    /** A registered user with a key and a drawn signature (as HumanSignatureActivity stores it); a PDF sign request for that key. */
    private fun pdfRequest(): String {
        user.start()
        // A 200 by 80 bitmap encoded as PNG; its pixels are never checked.
        val drawn = ByteArrayOutputStream().also { Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        UserManagerImpl.instance.preference.setPhysicalSignatureBase64BmpImage(Base64.getEncoder().encodeToString(drawn.toByteArray()))
        // The change is saved so that later reads of the stored preference see the drawn
        // signature.
        UserManagerImpl.instance.savePreference()
        val key = user.send(user.req("GENERATE_KEY_PAIR", "keyType" to "RSA_2048", "displayMessage" to "new key",
            "displayMessageContentType" to "TEXT", "msisdn" to user.phone))
        user.approve()
        // The keyId from the key-pair reply is the key the SIGN request names.
        val keyId = user.reply(key).get("keyId").asInt
        val link = user.stubs.addDocument(PromissoryApiStub.pdf(listOf("contract of sale")))
        // The id is the last path segment of the link, so a link ending in /42 gives 42.
        document = link.substringAfterLast('/').toLong()
        return user.send(user.req("SIGN", "keyId" to keyId, "dtbs" to Base64.getEncoder().encodeToString("contract".toByteArray()),
            "dtbsContentType" to "TEXT", "displayMessage" to link, "displayMessageContentType" to "URL_LINK",
            "signMechanism" to mech, "requestMode" to "REAL_TIME"))
    }

    private fun documentDialog(): SignDocumentDialogActivity {
        var intent: android.content.Intent? = null
        // nextStartedActivity pops one intent per call, so earlier intents are discarded until the
        // dialog's appears; the last one popped stays in intent.
        user.until { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent?.component?.className == SignDocumentDialogActivity::class.java.name }
        return Robolectric.buildActivity(SignDocumentDialogActivity::class.java, intent).setup().get()
    }

    private fun press(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun signatureIsPlacedOnTheDocumentAndTheGatewayVerifiesTheSignedTbs() {
        val id = pdfRequest()
        val dialog = documentDialog()
        // The neutral button starts the placement screen for a result.
        press(dialog, ResourceIds.id.neutral_button)
        val opened = shadowOf(dialog).nextStartedActivityForResult
        // visible() attaches the screen's views so they take touch events and get positions.
        val screen = Robolectric.buildActivity(ConfirmSignatureOnPdfActivity::class.java, opened.intent).setup().visible().get()
        // Placement waits until the PDF has loaded into the view.
        user.until { screen.binding.pdfView.pdfFile != null }
        val signature = screen.binding.signatureLayout
        val top = signature.y
        touch(signature, MotionEvent.ACTION_DOWN, 70f, 70f)
        touch(signature, MotionEvent.ACTION_MOVE, 100f, 120f)
        touch(signature, MotionEvent.ACTION_UP, 100f, 120f)
        // Dragging from (70, 70) to (100, 120) moves the layout by the touch delta, 50 down in y,
        // so its y must be top + 50.
        assertEquals(top + 50f, signature.y)
        press(screen, ResourceIds.id.confirm)
        // The screen's result code and intent are delivered to the dialog by hand, as if the
        // screen had returned them.
        shadowOf(dialog).receiveResult(opened.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        dialog.findViewById<EditText>(ResourceIds.id.pincodeEditText).setText(user.pin)
        press(dialog, ResourceIds.id.positive_button)

        user.reply(id)
        assertEquals(true, user.gateway.verdict(id))
        // the DSS wrapper was told where the drawn signature went
        assertEquals(signature.x.toInt() + screen.touchOffset.x.toInt(),
            user.stubs.lastTbsRequest(document)!!.get("humanSignatureSquarePositionX").asInt)
    }

    @Test
    fun aWrongPinIsToldAndTheDocumentAskedForAgain() {
        val id = pdfRequest()
        val dialog = documentDialog()
        dialog.findViewById<EditText>(ResourceIds.id.pincodeEditText).setText("999999")
        press(dialog, ResourceIds.id.positive_button)
        // approve(null) presses OK on the wrong-PIN notice without typing anything.
        user.approve(null)
        // A short wait brings no reply: the request stays open after a wrong PIN.
        assertNull(user.gateway.awaitReply(id, 500))
        // The document dialog opens again for the same request, and the right PIN there completes
        // it.
        val again = documentDialog()
        again.findViewById<EditText>(ResourceIds.id.pincodeEditText).setText(user.pin)
        press(again, ResourceIds.id.positive_button)
        user.reply(id)
        assertEquals(true, user.gateway.verdict(id))
    }

    @Test
    fun aRejectedDocumentIsAnsweredUserDecline() {
        val id = pdfRequest()
        press(documentDialog(), ResourceIds.id.negative_button)
        // the warning "cancel the transaction?" answered yes
        user.approve(null)
        // The reply carries USER_DECLINE's code value.
        assertEquals(ErrorCode.USER_DECLINE.codeValue, user.reply(id).get("errorCode").asInt)
    }
}
