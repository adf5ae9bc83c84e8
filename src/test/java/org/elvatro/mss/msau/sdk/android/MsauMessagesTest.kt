package org.elvatro.mss.msau.sdk.android

import ir.nortetec.elvatro.ProgramStart
import org.elvatro.ErrorDialog
import org.elvatro.mss.msau.sdk.context.MsauMessage
import org.elvatro.mss.msau.sdk.context.SdkContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The SDK's messages (AndroidMessageProvider) explain a failed set-up and take the SDK's arguments. */
@RunWith(RobolectricTestRunner::class)
class MsauMessagesTest {

    @Test
    fun aFailedSetUpIsExplained() {
        // no stub servers: the remote configuration cannot be loaded
        ProgramStart.freshSdk()
        ProgramStart.launch()
        val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
        val messages = SdkContext.getInstance().cryptoProvider
        assertEquals(listOf("The settings file was not found.", "The PIN must be 4 to 6 digits."), listOf(dialog.binding.messageView.text.toString(),
            messages.getMessage(MsauMessage.msau_pin_policy_details_numeric, 4, 6)))
        // every text takes the SDK's arguments without a format error
        MsauMessage.values().forEach { messages.getMessage(it, 4, 6) }
    }
}
