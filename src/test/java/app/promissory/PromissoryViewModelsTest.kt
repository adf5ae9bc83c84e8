/*
 * Drives the promissory-note view models against stub servers started on the port of api_base_url,
 * one set per test: each test files a request through publish, then runs an action and reads the
 * LiveData its view model fills. Results are read by casting to ApiResult.Success or Error, so an
 * unexpected result type fails the test with a ClassCastException rather than a failed assertion.
 * All repositories come from the network module's provide functions around one api service.
 */
package app.promissory

import android.content.Context
import app.payment.ui.PaymentViewModel
import app.promissory.list.MyPromViewModel
import app.promissory.list.cancelRequestAction
import app.promissory.list.inProgressPromissoryAction
import app.promissory.list.publishInfoAction
import app.promissory.publish.PublishRequestViewModel
import app.promissory.publish.publishPromissoryRequest
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.dto.request.InProgressRequest
import ir.elvatro.efdocclient.data.remote.dto.response.PaymentBuyResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.mapper.promissoryPublishRequestMapper
import ir.elvatro.efdocclient.data.remote.mapper.toDTOModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.di.EfdocNetworkModule as M
import ir.elvatro.efdocclient.domain.models.DateModel
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.domain.models.Price
import ir.elvatro.efdocclient.domain.models.Recipient
import ir.elvatro.efdocclient.data.remote.dto.RequestState
import ir.nortetec.elvatro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import requeststate.ui.FetchStateCoroutine
import requeststate.ui.RequestStateViewModel
import stubs.server.StubServers
import java.net.URI

/** The promissory-note view models: each action's repository result lands in the state its screen reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromissoryViewModelsTest {

    private lateinit var context: Context
    private lateinit var stub: StubServers
    /**
     * Lazy so the service is built on first use, after start has set context; touching it earlier
     * would hit the uninitialized lateinit.
     */
    private val api by lazy { M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context))) }
    /**
     * The same national number is the issuer in publish and the key of the in-progress and
     * publish-info queries, so those queries ask for the issuer of the filed request.
     */
    private val issuerNN = "0012345678"

    @Before
    fun start() {
        context = RuntimeEnvironment.getApplication()
        // The port comes from api_base_url, so the stub binds the port of that configured address.
        stub = StubServers.start(URI(context.getString(R.string.api_base_url)).port)
        // Bank 10 is registered because publish files its request with bank id "10".
        stub.promissory().addBank(10, "Bank Ten", byteArrayOf(1, 2, 3))
    }

    @After
    fun stop() = stub.stop()

    private fun myPromViewModel() = MyPromViewModel(M.provideMyPromissoryListRepository(api), M.providePublishInfoRepository(api),
        M.provideCancelRequestRepository(api), M.provideFinalizeRepository(api), M.provideFetchDocRepository(api))

    /** Files a publish request through the issuance view model and returns its requestId. */
    private fun publish(): String = runBlocking {
        val vm = PublishRequestViewModel(M.providePublishRequestRepository(api))
        val dto = promissoryPublishRequestMapper("10", "user-uuid",
            Issuer("حقیقی", "Ali Issuer", issuerNN, "09121111111", "1234567890", "123456789012345678901234", "Tehran").toDTOModel(),
            Recipient("حقیقی", "Reza Recipient", "0087654321", "09122222222", DateModel("1370/01/01", "13700101")).toDTOModel(),
            DetailsPromissoryNote(Price("50,000,000", "50000000"), null, "Tehran", "rent", true).toDTOModel())
        // The request id read below is what the other tests pass to their actions.
        publishPromissoryRequest(vm, dto)
        ((vm._publishResult.value as ApiResult.Success<*>).data as PublishRequestResponseDTO).requestId
    }

    @Test
    fun publishRequestEndsInPublishResult() {
        assertTrue(publish().isNotEmpty())
    }

    @Test
    fun inProgressListAndPublishInfoFillTheListStates() = runBlocking {
        val requestId = publish()
        val vm = myPromViewModel()
        vm.inProgressPromissoryAction(issuerNN)
        // isBusy is expected to stay true after the action has returned.
        assertTrue(vm.isBusy)
        // single() demands exactly one open request for issuerNN, the one just published.
        val open = ((vm.messageLiveData.value as ApiResult.Success<*>).data as List<*>).single() as InProgressRequest
        assertEquals(requestId, open.requestId)

        publishInfoAction(vm, PublishInfoDTO("10", "user-uuid", issuerNN))
        val info = vm.myPromissoryState.value as ApiResult.Success<*>
        // The info result must carry resCode 1 and the same request id.
        assertEquals(listOf(1, requestId), listOf(info.resCode, (info.data as PublishInfoResponseDTO).requestId))
    }

    @Test
    fun cancelEndsInTheCancelResult() = runBlocking {
        val requestId = publish()
        val vm = myPromViewModel()
        cancelRequestAction(vm, CancelDTo("10", requestId))
        // The first cancel succeeds; cancelling the same id again must end in an Error whose
        // resCode is 4022.
        assertTrue(vm.publishInfoState.value is ApiResult.Success)
        cancelRequestAction(vm, CancelDTo("10", requestId))
        assertEquals(4022, (vm.publishInfoState.value as ApiResult.Error).resCode)
    }

    @Test
    fun paymentOrderEndsInBuyResult() = runBlocking {
        val vm = PaymentViewModel(M.providePaymentRepository(api))
        // Ordering payment for a freshly published request must yield a non-empty payment link.
        vm.buyPayment(publish())
        val order = (vm.buyResult.value as ApiResult.Success<*>).data as PaymentBuyResponseDTO
        assertTrue(order.paymentLink!!.isNotEmpty())
    }

    @Test
    fun requestStateFetchEndsInTheStateResult() = runBlocking {
        val requestId = publish()
        val vm = RequestStateViewModel(M.provideRequestStateRepository(api), M.provideSignRepository(api), M.provideFinalizeRepository(api))
        // The coroutine is invoked with runBlocking's scope as its receiver.
        FetchStateCoroutine(vm, requestId).invoke(this)
        // A request just published is expected in state INIT.
        assertEquals("INIT", ((vm._resultLiveData.value as ApiResult.Success<*>).data as RequestState).state)
    }
}
