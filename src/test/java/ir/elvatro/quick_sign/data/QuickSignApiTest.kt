/*
 * Calls quick sign's MSSP signing repository, built through QuickSignModule, against stub servers
 * started on the port of the configured API base URL. Each call's flow is collected into a list.
 * The first item is Loading, and the second is the outcome: a Success with the signed document
 * body, an Error carrying the server's message, or an Exception when no server answers.
 */
package ir.elvatro.quick_sign.data

import android.content.Context
import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest
import ir.elvatro.quick_sign.data.remote.util.ApiResult
import ir.elvatro.quick_sign.di.QuickSignModule
import ir.nortetec.elvatro.R
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServers
import java.net.URI
import java.security.MessageDigest
import java.util.Base64

/** Quick sign's MSSP signing through its module's repository, against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickSignApiTest {

    private lateinit var context: Context
    private lateinit var stub: StubServers

    @Before
    fun start() {
        context = RuntimeEnvironment.getApplication()
        // The stub listens on the port that api_base_url names, so the module's service reaches it
        // unchanged.
        stub = StubServers.start(URI(context.getString(R.string.api_base_url)).port)
    }

    @After
    fun stop() = stub.stop()

    /**
     * runBlocking collects the whole flow, so the returned list holds every emitted result in
     * order.
     */
    private fun sign(doc: ByteArray, hash: ByteArray) = runBlocking {
        val request = MsspSignRequest("0012345678", "user-uuid", Base64.getEncoder().encodeToString(doc),
            Base64.getEncoder().encodeToString(hash))
        QuickSignModule.provideMsspSignRepository(QuickSignModule.provideApiService(context)).msspSign(request).toList()
    }

    @Test
    fun msspSignAnswersTheDocumentWithTheSignersSignature() {
        val doc = "%PDF-1.4 a document".toByteArray()
        val results = sign(doc, MessageDigest.getInstance("SHA-256").digest(doc))
        assertEquals(ApiResult.Loading, results[0])
        val signed = ((results[1] as ApiResult.Success<*>).data as ResponseBody).bytes()
        assertTrue(String(signed).startsWith("%PDF-1.4 a document\n% MSSP signature of "))
        assertTrue(String(signed).contains("CN=0012345678"))
    }

    @Test
    fun aWrongHashIsAnErrorAndNoServerAnException() {
        assertEquals(ApiResult.Error("inputHash is not the SHA-256 of inputDoc"), sign(byteArrayOf(1), byteArrayOf(2))[1])
        stub.stop()
        assertTrue(sign(byteArrayOf(1), byteArrayOf(2))[1] is ApiResult.Exception)
        // A stub is started again so that stop() in the After method still has a running server to
        // stop.
        stub = StubServers.start(0)
    }
}
