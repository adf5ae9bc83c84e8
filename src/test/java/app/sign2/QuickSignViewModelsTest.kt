/*
 * Chains the two quick-sign view models against stub servers on the port of api_base_url:
 * DownloadDocViewModel.sign takes the document bytes and fills inputDoc and inputHash, and those
 * two values go into an MsspSignRequest that msspSignJob sends through MsspSignViewModel.
 */
package app.sign2

import android.content.Context
import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest
import ir.elvatro.quick_sign.data.remote.util.ApiResult
import ir.elvatro.quick_sign.di.QuickSignModule
import ir.nortetec.elvatro.R
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServers
import java.net.URI

/** Quick sign: the picked document and its hash, as DownloadDocViewModel holds them, signed into MsspSignViewModel's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickSignViewModelsTest {

    private lateinit var context: Context
    private lateinit var stub: StubServers

    @Before
    fun start() {
        context = RuntimeEnvironment.getApplication()
        // A new stub is started per test and stopped in stop, so the port is free again for the
        // next one.
        stub = StubServers.start(URI(context.getString(R.string.api_base_url)).port)
    }

    @After
    fun stop() = stub.stop()

    @Test
    fun pickedDocumentIsSignedIntoTheSignState() = runBlocking {
        val doc = DownloadDocViewModel()
        doc.sign("%PDF-1.4 a document".toByteArray())
        val vm = MsspSignViewModel(QuickSignModule.provideMsspSignRepository(QuickSignModule.provideApiService(context)))
        msspSignJob(vm, MsspSignRequest("0012345678", "user-uuid", doc.inputDoc.value, doc.inputHash.value))
        // The Success body is read as text; it must start with the original document followed by
        // the signature line the response adds.
        val signed = ((vm.state.value as ApiResult.Success<*>).data as ResponseBody).string()
        assertTrue(signed.startsWith("%PDF-1.4 a document\n% MSSP signature of "))
    }
}
