package org.elvatro.mss.msau.sdk.android

import ir.nortetec.elvatro.ProgramStart
import org.elvatro.ErrorDialog
import org.elvatro.mss.msau.sdk.context.MsauMessage
import org.elvatro.mss.msau.sdk.context.SdkContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The SDK's messages (AndroidMessageProvider) come in the device's language, English or Persian. */
@RunWith(RobolectricTestRunner::class)
class MsauMessagesTest {

    @Test
    fun aFailedSetUpIsExplainedInTheUsersLanguage() {
        // no stub servers: the remote configuration cannot be loaded
        val expected = mapOf(
            "en" to listOf("The settings file was not found.", "The PIN must be 4 to 6 digits."),
            "fa" to listOf("فایل تنظیمات پیدا نشد.", "رمز باید ۴ تا ۶ رقم باشد."))
        for ((language, texts) in expected) {
            ProgramStart.freshSdk()
            RuntimeEnvironment.setQualifiers(language)
            ProgramStart.launch()
            val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
            val messages = SdkContext.getInstance().cryptoProvider
            assertEquals(texts, listOf(dialog.binding.messageView.text.toString(),
                messages.getMessage(MsauMessage.msau_pin_policy_details_numeric, 4, 6)))
            // every text takes the SDK's arguments without a format error
            MsauMessage.values().forEach { messages.getMessage(it, 4, 6) }
        }
    }
}
