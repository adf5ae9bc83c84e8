/*
 * Builds MainViewModel from the network module against stub servers on the port of api_base_url
 * and checks that fetchUpdateVersion and fetchFaqList fill exposedUpdateState and faqState with
 * what the stub was given. fetchUpdateVersion is the same call the start screen makes once the SDK
 * is ready.
 */
package home

import android.content.Context
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.data.remote.dto.AppUpdateInfo
import ir.nortetec.elvatro.data.remote.dto.Faq
import ir.nortetec.elvatro.data.remote.util.ApiResult
import ir.nortetec.elvatro.di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubServers
import java.net.URI

/** The start screen's update check and the FAQ screen's list, fetched into MainViewModel's states. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainViewModelTest {

    private lateinit var context: Context
    private lateinit var stub: StubServers

    @Before
    fun start() {
        context = RuntimeEnvironment.getApplication()
        stub = StubServers.start(URI(context.getString(R.string.api_base_url)).port)
    }

    @After
    fun stop() = stub.stop()

    private fun viewModel(): MainViewModel {
        // The api service is wrapped around an auth repository built from its own auth api service
        // and shared preferences, as the app's module provides them.
        val api = NetworkModule.provideApiService(context, NetworkModule.provideAuthRepository(
            NetworkModule.provideAuthApiService(context), NetworkModule.provideSharedPreferences(context)))
        return MainViewModel(NetworkModule.provideAppUpdateRepository(api), NetworkModule.provideFaqRepository(api))
    }

    @Test
    fun updateCheckFillsTheUpdateState() = runBlocking {
        // Of these values, the test reads back 12, 9 and the link as versionNumber,
        // forceVersionNumber and updateLink; the strings are not checked.
        stub.app().setLatestVersion(12, "1.2", 9, "0.9", "new", "https://store.example/app")
        val vm = viewModel()
        fetchUpdateVersion(vm)
        val info = (vm.exposedUpdateState.value as ApiResult.Success<*>).data as AppUpdateInfo
        assertEquals(listOf(12, 9, "https://store.example/app"), listOf(info.versionNumber, info.forceVersionNumber, info.updateLink))
    }

    @Test
    fun faqListFillsTheFaqState() = runBlocking {
        stub.app().addFaq("What is this?", "An app.")
        val vm = viewModel()
        fetchFaqList(vm)
        val faq = ((vm.faqState.value as ApiResult.Success<*>).data as List<*>).single() as Faq
        assertEquals("An app.", faq.toDomain().faq.response)
    }
}
