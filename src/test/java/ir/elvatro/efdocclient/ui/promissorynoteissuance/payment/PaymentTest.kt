package ir.elvatro.efdocclient.ui.promissorynoteissuance.payment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import app.home.databinding.FinalReviewBinding
import app.home.databinding.LoadingButtonBinding
import ir.elvatro.efdocclient.PromissoryFlow
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fee items and total, the gateway link opened in the browser, and the gateway's deep links (failed, paid) back into the running client. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private fun gateway(link: String): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(link).build()).execute()
            .use { assertEquals(302, it.code); it.header("Location")!! }

    @Test
    fun paymentGoesThroughTheGatewayAndComesBack() {
        val stub = PromissoryFlow.stubs()
        try {
            val a = PromissoryFlow.open()
            PromissoryFlow.toReview(a)
            PromissoryFlow.act { PromissoryFlow.binding<FinalReviewBinding>(a).submitButton.performClick() }
            val fragment = PromissoryFlow.shown(a) as PaymentFragment
            val screen = PromissoryFlow.texts(PromissoryFlow.binding<LoadingButtonBinding>(a).root)
            assertTrue(screen, screen.contains("کارمزد صدور سفته"))
            assertEquals("Pay ۵۵,۰۰۰ Rial\n", PromissoryFlow.texts(PromissoryFlow.binding<LoadingButtonBinding>(a).submitButton))

            // A browser takes the gateway link.
            val browser = ComponentName("test.browser", "test.browser.Browser")
            shadowOf(a.packageManager).addActivityIfNotPresent(browser)
            shadowOf(a.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addCategory(Intent.CATEGORY_DEFAULT) })
            PromissoryFlow.act { PromissoryFlow.binding<LoadingButtonBinding>(a).submitButton.performClick() }
            val opened = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(fragment.searchText, opened.dataString)

            // The page makes no payment: the client shows the notes list, and the request is not signable.
            val requestId = a.getSharedPreferences("MyPrefs", 0).getString("requestId", null)!!
            PromissoryFlow.act { PromissoryFlow.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(gateway(fragment.searchText)))) }
            assertTrue(PromissoryFlow.shown(a) is MyPromNoteFragment)
            assertEquals("INIT", stub.promissory().state(requestId))

            // Paid (by the test), the gateway's return link leads the client on to signing.
            val back = Uri.parse(stub.promissory().completePayment(fragment.searchText.substringAfterLast('/')))
            PromissoryFlow.act { PromissoryFlow.controller.newIntent(Intent(Intent.ACTION_VIEW, back)) }
            assertTrue(PromissoryFlow.shown(a) is SignFragment)
            assertEquals("PAID", stub.promissory().state(requestId))

            // A paid request has nothing more to pay (4023): the payment step leads on to signing.
            PromissoryFlow.act { a.navController.navigate(ir.elvatro.efdocclient.R.id.paymentFragment) }
            assertTrue(PromissoryFlow.shown(a) is SignFragment)
        } finally {
            stub.stop()
        }
    }
}
