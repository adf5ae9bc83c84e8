/*
 * Checks under Robolectric that the terms link on the SDK's phone-number registration screen opens
 * a browser view of the terms page served by the stub servers. The test brings up Home with no
 * registered user, follows the started activities through login to the phone-number screen, clicks
 * the one link span in the terms text, and reads the intent the span started. The stub servers are
 * stopped in `finally` so that a later test can bind their port again.
 */
package org.elvatro

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.text.Spanned
import android.widget.TextView
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext
import org.elvatro.mss.msau.sdk.android.LoggedInUser
import org.elvatro.mss.msau.sdk.context.SdkContext
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import org.elvatro.mss.msau.sdk.android.R as SdkR

@RunWith(RobolectricTestRunner::class)
class TermsLinkSpanTest {
    @Test
    fun registrationTermsLinkOpensTheAuthServersTerms() {
        val stubs = LoggedInUser.stubs()
        try {
            val home = LoggedInUser.homeWithoutUser()
            // No one registered: the SDK entry goes through the login screen to registration.
            home.requireView().findViewById<android.view.View>(R.id.home_signature_account).performClick()
            // LoggedInUser.next() takes the next started intent off the queue, so building the
            // login screen from it lets the following next() return the phone-number screen's
            // intent.
            Robolectric.buildActivity(LoginActivity::class.java, LoggedInUser.next()).setup()
            val phone = Robolectric.buildActivity(PhoneNumberActivity::class.java, LoggedInUser.next()).setup().get()
            val terms = phone.findViewById<TextView>(SdkR.id.phone_number_terms_text)
            // single() fails the test unless exactly one TermsLinkSpan covers the terms text.
            val link = (terms.text as Spanned).getSpans(0, terms.text.length, TermsLinkSpan::class.java).single()
            link.onClick(terms)
            // The span starts the browser from the SDK's context (the activity that set the SDK up).
            val sdk = ((SdkContext.instance as AndroidSdkContext).deviceContext as AndroidDeviceContext).context as Activity
            // (In a JVM shared with earlier tests that activity may belong to an earlier test's instrumentation.)
            val instrumentation = ReflectionHelpers.getField<Instrumentation>(sdk, "mInstrumentation")
            // The started intent is read from the shadow of that activity's own instrumentation
            // rather than the application's. If nothing was started, the next line fails on a null
            // intent.
            val view = ReflectionHelpers.callInstanceMethod<Intent>(Shadow.extract<ShadowInstrumentation>(instrumentation), "getNextStartedActivity")
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(stubs.baseUrl() + "terms-and-conditions.html", view.dataString)
        } finally {
            stubs.stop()
        }
    }
}
