/*
 * Checks how API calls built from NetworkModule's providers report failure against a stub server
 * started on the port of the app's configured base URL. Each call to apiService builds a fresh
 * service graph from the same application context, so a token written to shared preferences
 * beforehand is the one the graph reads. The stub is stopped in teardown, so a test that stops it
 * itself must start another before it ends.
 */
package ir.nortetec.elvatro.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.data.remote.util.ApiResult
import ir.nortetec.elvatro.di.NetworkModule
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServers
import java.net.URI

/** The error paths of the shell's API calls over its network graph, against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShellApiTest {

    private lateinit var context: Context
    private lateinit var stub: StubServers

    @Before
    fun start() {
        context = RuntimeEnvironment.getApplication()
        // The stub listens on the port taken from api_base_url, so requests built from that
        // resource reach it.
        stub = StubServers.start(URI(context.getString(R.string.api_base_url)).port)
    }

    @After
    fun stop() = stub.stop()

    private fun apiService() = NetworkModule.provideApiService(
        context, NetworkModule.provideAuthRepository(
            NetworkModule.provideAuthApiService(context), NetworkModule.provideSharedPreferences(context)))

    @Test
    fun aRefusedTokenEndsAsAnErrorOrException() = runBlocking {
        // a cached token the server does not know gives its error envelope; no server gives an Exception
        NetworkModule.provideSharedPreferences(context).edit()
            .putString("access_token", "unknown").putLong("expires_at", Long.MAX_VALUE).apply()
        // The second emission of the repository's flow is the one compared; the first is not
        // checked here.
        val result = NetworkModule.provideAppUpdateRepository(apiService()).getUpdateVersion().toList()[1]
        assertEquals(ApiResult.Error("invalid or expired token", 401), result)

        stub.stop()
        // With the stub stopped, no server answers, and the failure arrives as ApiResult.Exception
        // rather than an error envelope.
        val offline = NetworkModule.provideFaqRepository(apiService()).getFaqList().toList()[1]
        assertTrue(offline is ApiResult.Exception)
        // Port 0 lets the system pick any free port; the new server exists only so that stop() in
        // teardown has a running server to stop.
        stub = StubServers.start(0)
    }
}
