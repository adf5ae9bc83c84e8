/*
 * Drives the client's repositories end to end over HTTP against servers started before each test,
 * through the same network graph the app builds. Each test files a publish request and moves it
 * through the server's states (INIT, PAID, IS_SIGNING, SIGNED, FINALIZED, or cancelled), reading
 * the state back after each step. Flow-returning repositories are collected whole with the class's
 * own last(), which also checks the leading Loading emission. Suspend repositories are called
 * inside runBlocking. The helpers must run in the order publish, pay, signAndFinalize, because the
 * server refuses to sign an unpaid request.
 */
package ir.elvatro.efdocclient.data

import android.content.Context
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.dto.DocType
import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.request.GuaranteeRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.request.MyPromissoryListDTO
import ir.elvatro.efdocclient.data.remote.mapper.promissoryPublishRequestMapper
import ir.elvatro.efdocclient.data.remote.mapper.toDTOModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.di.EfdocNetworkModule as M
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.domain.models.DateModel
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.domain.models.Price
import ir.elvatro.efdocclient.domain.models.Recipient
import ir.nortetec.elvatro.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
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
import stubs.server.StubServers
import java.net.URI
import java.util.Base64

/** The promissory-note client's repositories over its network graph, against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromissoryApiTest {

    private lateinit var context: Context
    private lateinit var stub: StubServers
    /**
     * Built lazily because the context only exists once start() has run. The chain goes from the
     * auth API service to the auth repository to the main API service, and every repository below
     * is made from this one instance.
     */
    private val api by lazy { M.provideApiService(context, M.provideAuthRepository(context, M.provideAuthApiService(context))) }

    /**
     * The issuer's national code is reused as the key for list, info and document queries, so it
     * must equal the code inside issuer.
     */
    private val issuerNN = "0012345678"
    /**
     * The 24-digit Sheba is given without a prefix; the publish info returns it with "IR" in
     * front.
     */
    private val issuer = Issuer("حقیقی", "Ali Issuer", issuerNN, "09121111111", "1234567890", "123456789012345678901234", "Tehran")
    private val recipient = Recipient("حقیقی", "Reza Recipient", "0087654321", "09122222222", DateModel("1370/01/01", "13700101"))
    /**
     * The amount is given both grouped and as plain digits; the plain "50000000" is what the
     * server reads back.
     */
    private val details = DetailsPromissoryNote(Price("50,000,000", "50000000"), null, "Tehran", "rent", true)

    @Before
    fun start() {
        context = RuntimeEnvironment.getApplication()
        stub = ir.elvatro.efdocclient.PromissoryFlow.stubs()
        // Registers bank "10" with a three-byte logo. Every request below names this bank by id,
        // and bankListAndLogo expects exactly these bytes back.
        stub.promissory().addBank(10, "Bank Ten", byteArrayOf(1, 2, 3))
    }

    @After
    fun stop() = stub.stop()

    /**
     * Collects the whole flow while blocking, asserts that the first emission is Loading, and
     * returns the final one.
     */
    private fun <T> Flow<ApiResult<T>>.last() = runBlocking { toList().also { assertEquals(ApiResult.Loading, it[0]) }.last() }

    /**
     * Casts to Success and unwraps data, so an Error or Exception result fails the test with a
     * ClassCastException rather than an assertion message.
     */
    private fun <T> ApiResult<T>.data(): T = (this as ApiResult.Success<T>).data!!

    /** Files the publish request of the note above and returns its requestId. */
    private fun publish(): String = runBlocking {
        // publishRequestPromissory is a suspend call that returns the ApiResult directly, hence
        // runBlocking instead of last().
        val dto = promissoryPublishRequestMapper("10", "user-uuid", issuer.toDTOModel(), recipient.toDTOModel(), details.toDTOModel())
        M.providePublishRequestRepository(api).publishRequestPromissory(dto).data().requestId
    }

    private fun pay(requestId: String) {
        // Orders the fee, then reports that order's id to the stub as paid, which moves the
        // request to PAID; the numeric orderId is passed as a string.
        stub.promissory().completePayment(runBlocking { M.providePaymentRepository(api).paymentBuy(requestId) }.data().orderId.toString())
    }

    /**
     * Returns the server's state name, for example "INIT" just after publish().
     */
    private fun state(requestId: String) = runBlocking { M.provideRequestStateRepository(api).getState(requestId) }.data().state

    /** Signs (request, then confirm) and finalizes a request, checking each state on the way. */
    private fun signAndFinalize(requestId: String) {
        val sign = M.provideSignRepository(api)
        val asked = mutableListOf<ByteArray>()
        // Replaces the gateway callback so each payload forwarded to the signer is captured.
        // asked.single() then requires exactly one payload per sign call.
        stub.promissory().setGateway { _, _, data -> asked += data }
        assertTrue(sign.sign(requestId).last() is ApiResult.Success)
        assertEquals("IS_SIGNING", state(requestId))
        // the signer's device answers through the gateway
        val keys = java.security.KeyPairGenerator.getInstance("RSA").genKeyPair()
        val signature = java.security.Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(asked.single()); sign() }
        assertTrue(stub.promissory().signatureArrived(requestId, signature, keys.public))
        assertEquals("SIGNED", state(requestId))
        // Finalizing is only tried after SIGNED. Guarantee requests pass through the same three
        // states via this helper.
        assertTrue(M.provideFinalizeRepository(api).finalize(requestId).last() is ApiResult.Success)
        assertEquals("FINALIZED", state(requestId))
    }

    @Test
    fun bankListAndLogo() {
        // The bank's id 10 comes back as the string "10" inside BankInfo.
        assertEquals(listOf(BankInfo("10", "Bank Ten")), M.provideBankRepository(api).getAgentBanks().last().data())
        val logo = M.provideBankRepository(api).getBankImage("10").last().data()
        // The logo arrives as a list holding one Base64 string, which must decode to the bytes 1,
        // 2, 3 registered in start().
        assertEquals(listOf(1, 2, 3), Base64.getDecoder().decode(logo.content.single()).map { it.toInt() })
    }

    @Test
    fun anIssuedRequestIsReadBackAsOpenRequestAndCanBeCancelled() {
        val requestId = publish()
        // The open request is found by bank, user id and issuer national code; resCode 1 comes
        // with the success envelope.
        val info = M.providePublishInfoRepository(api).getPublishInfo(PublishInfoDTO("10", "user-uuid", issuerNN)).last()
        assertEquals(1, (info as ApiResult.Success).resCode)
        assertEquals(requestId, info.data!!.requestId)
        assertEquals("50000000", info.data!!.amount)
        // The issuer's Sheba "123456789012345678901234" comes back as "IR" followed by the same
        // digits.
        assertEquals("IR123456789012345678901234", info.data!!.issuerAccountNumber)
        // The decoded unsigned document must begin with the PDF header.
        assertTrue(String(Base64.getDecoder().decode(info.data!!.unSignedPdf)).startsWith("%PDF"))

        // single() requires exactly one in-progress entry: the request just published, of type
        // PUBLISH and in state INIT.
        val open = M.provideMyPromissoryListRepository(api).getInProgressMyPromissory(issuerNN).last().data().single()
        assertEquals(listOf("PUBLISH", "INIT", "Reza Recipient"), listOf(open.requestType, open.requestState, open.details.recipientFullName))

        val cancel = M.provideCancelRequestRepository(api)
        assertTrue(cancel.cancelRequest(CancelDTo("10", requestId)).last() is ApiResult.Success)
        assertEquals(emptyList<Any>(), M.provideMyPromissoryListRepository(api).getInProgressMyPromissory(issuerNN).last().data())
        // Cancelling the same request a second time is refused with an Error envelope carrying
        // 4022.
        assertEquals(4022, (cancel.cancelRequest(CancelDTo("10", requestId)).last() as ApiResult.Error).resCode)
    }

    @Test
    fun paymentOrdersTheFeeUntilTheRequestIsPaid() = runBlocking {
        val requestId = publish()
        val order = M.providePaymentRepository(api).paymentBuy(requestId).data()
        // The order has two fee items, 50,000 and 5,000, so 55,000 in total for this 50,000,000
        // note.
        assertEquals(listOf(50_000L, 5_000L), order.paymentItems.map { it.amount })
        pay(requestId)
        assertEquals("PAID", state(requestId))
        // Ordering again for a PAID request is refused with 4023.
        assertEquals(4023, (M.providePaymentRepository(api).paymentBuy(requestId) as ApiResult.Error).resCode)
    }

    @Test
    fun signAndFinalizeIssueTheNoteIntoMyListWithItsSignedDocument() {
        val requestId = publish()
        pay(requestId)
        signAndFinalize(requestId)

        val mine = M.provideMyPromissoryListRepository(api).getMyPromissory(MyPromissoryListDTO("100", issuerNN, 1, 100)).last().data()
        val note = mine.finalized.single()
        // amount is a Double, so the stored "50000000" compares as 5.0E7.
        assertEquals(listOf("ISSUER", "Reza Recipient", 5.0E7), listOf(note.role, note.recipientFullName, note.amount))
        assertEquals(emptyList<Any>(), M.provideMyPromissoryListRepository(api).getInProgressMyPromissory(issuerNN).last().data())

        // The document is looked up by the note's promissoryId, not by the requestId used while
        // issuing.
        val doc = M.provideFetchDocRepository(api).fetchDocument(FetchDocReqDTO(note.promissoryId, issuerNN, DocType.PUBLISH)).last().data()
        val pdf = String(Base64.getDecoder().decode(doc.multiSignedPDF))
        // The multi-signed PDF carries the issuer's signature line by national code and the
        // registering bank's name.
        assertTrue(pdf.contains("Signed by $issuerNN") && pdf.contains("Registered by Bank Ten"))
    }

    @Test
    fun aGuaranteeOnAnIssuedNoteIsSignedAndShowsOnTheNote() = runBlocking {
        val requestId = publish()
        pay(requestId)
        signAndFinalize(requestId)
        // The issuer's list holds the finalized note as its single entry, and the guarantee must
        // name that note's promissoryId.
        val promissoryId = M.provideMyPromissoryListRepository(api)
            .getMyPromissory(MyPromissoryListDTO(null, issuerNN, 1, 10)).last().data().list.single().promissoryId
        val guarantor = "0011111111"
        val dto = GuaranteeRequestDTO("300", "g-uuid", promissoryId, "I", guarantor, "09123333333", "Gita Guarantor",
            "IR111111111111111111111111", "Shiraz", "Tehran", "for rent", issuerNN)
        // The answer carries a new requestId for the guarantee but the same promissoryId.
        val guarantee = M.provideGuaranteeRepository(api).guaranteeRequest(dto).last().data()
        assertEquals(promissoryId, guarantee.promissoryId)
        // setGateway is called again inside the helper, so the captured payload list starts empty
        // for the guarantee.
        signAndFinalize(guarantee.requestId)

        // Listed under the guarantor's code, the note shows role GUARANTOR and isGuaranteed true.
        val listed = M.provideMyPromissoryListRepository(api).getMyPromissory(MyPromissoryListDTO(null, guarantor, 1, 10)).last().data()
        assertEquals(listOf("GUARANTOR", true), listed.list.single().let { listOf(it.role, it.isGuaranteed) })
        val doc = M.provideFetchDocRepository(api).fetchDocument(FetchDocReqDTO(promissoryId, guarantor, DocType.GUARANTEE)).last().data()
        assertTrue(String(Base64.getDecoder().decode(doc.multiSignedPDF)).contains("Signed by $guarantor"))
    }

    @Test
    fun refusalsAreErrorEnvelopesAndNoServerIsAnException() = runBlocking {
        // Nothing has been filed yet in this test, so looking up an open request is refused with
        // 4017.
        val none = M.providePublishInfoRepository(api).getPublishInfo(PublishInfoDTO("10", "user-uuid", issuerNN)).last()
        assertEquals(4017, (none as ApiResult.Error).resCode)
        val low = promissoryPublishRequestMapper("10", "u", issuer.toDTOModel(), recipient.toDTOModel(),
            details.copy(commitmentAmount = Price("1,000", "1000")).toDTOModel())
        // The whole envelope is compared: an amount of 1,000 is below the 20,000,000 minimum and
        // gets code 4009.
        assertEquals(ApiResult.Error("amount below 20000000", 4009), M.providePublishRequestRepository(api).publishRequestPromissory(low))
        assertEquals(ApiResult.Error("no such request 42", 4004), M.provideRequestStateRepository(api).getState("42"))
        // A request that is freshly published but unpaid cannot be signed: the sign flow ends in
        // 4020.
        assertEquals(4020, (M.provideSignRepository(api).sign(publish()).last() as ApiResult.Error).resCode)

        // With the server down, both flow and suspend repositories report ApiResult.Exception
        // rather than an Error envelope.
        stub.stop()
        assertTrue(M.provideBankRepository(api).getAgentBanks().last() is ApiResult.Exception)
        assertTrue(M.provideRequestStateRepository(api).getState("42") is ApiResult.Exception)
        // A started server is put back into stub so the @After stop() has one to stop.
        stub = StubServers.start(0)
    }
}
