/*
 * Declares the Retrofit calls of the promissory-note service. EfdocNetworkModule.provideApiService
 * creates the implementation on a client that runs AuthInterceptor, with Sandwich's call adapter,
 * so each reply comes back as an ApiResponse value rather than as a thrown exception. The
 * repositories provided in that module take this interface and call it. Paths are relative, so
 * they resolve against the configured base URL.
 */
package ir.elvatro.efdocclient.data.remote.api

import com.skydoves.sandwich.ApiResponse
import ir.elvatro.efdocclient.data.remote.dto.BankImageDTO
import ir.elvatro.efdocclient.data.remote.dto.BankInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.RequestState
import ir.elvatro.efdocclient.data.remote.dto.request.GuaranteeRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.request.InProgressRequest
import ir.elvatro.efdocclient.data.remote.dto.request.MyPromissoryListDTO
import ir.elvatro.efdocclient.data.remote.dto.request.PromissoryPublishRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.response.FetchDocResponse
import ir.elvatro.efdocclient.data.remote.dto.response.GuaranteeRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PaymentBuyResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishRequestResponseDTO
import ir.nortetec.elvatro.data.remote.util.ApiResponseDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The promissory-note (efdoc) REST API, each answer in the resCode/resMessage/info envelope. */
interface ApiService {

    @GET("promissory/banks")
    suspend fun getBanks(): ApiResponse<ApiResponseDTO<List<BankInfoDTO>>>

    /**
     * bankId goes in the query string, so the call is "promissory/banks/image?bankId=..." with no
     * request body.
     */
    @GET("promissory/banks/image")
    suspend fun bankImage(@Query("bankId") bankId: String): ApiResponse<ApiResponseDTO<BankImageDTO>>

    @POST("promissory/publish/info")
    suspend fun publishInfo(@Body publishInfoDTO: PublishInfoDTO): ApiResponse<ApiResponseDTO<PublishInfoResponseDTO>>

    @POST("promissory/publish/request")
    suspend fun promissoryPublishRequest(
        @Body dto: PromissoryPublishRequestDTO
    ): ApiResponse<ApiResponseDTO<PublishRequestResponseDTO>>

    /**
     * A POST with no body: the only input is economyId, sent as a query parameter.
     */
    @POST("promissory/payment/buy")
    suspend fun paymentBuyRequest(@Query("economyId") economyId: String): ApiResponse<ApiResponseDTO<PaymentBuyResponseDTO>>

    /**
     * Retrofit fills {requestId} from the argument and URL-encodes it as one path segment.
     */
    @GET("promissory/requests/{requestId}/state")
    suspend fun getRequestState(@Path("requestId") requestId: String): ApiResponse<ApiResponseDTO<RequestState>>

    /**
     * The envelope's info is Unit, so callers can read only the result codes and message from the
     * reply.
     */
    @POST("promissory/requests/{requestId}/sign")
    suspend fun reSign(@Path("requestId") requestId: String): ApiResponse<ApiResponseDTO<Unit>>

    /**
     * Like reSign, this posts to a path built from requestId and carries no body and no payload
     * back.
     */
    @POST("promissory/requests/{requestId}/finalize")
    suspend fun reFinalize(@Path("requestId") requestId: String): ApiResponse<ApiResponseDTO<Unit>>

    @POST("promissory/requests/cancel")
    suspend fun cancelRequest(@Body reqInfo: CancelDTo): ApiResponse<ApiResponseDTO<Unit>>

    /**
     * The national code is sent in the query string, not in a body.
     */
    @GET("promissory/requests/in-progress")
    suspend fun inProgress(@Query("nationalCode") nationalCode: String): ApiResponse<ApiResponseDTO<List<InProgressRequest>>>

    @POST("promissory/list")
    suspend fun myPromissoryList(@Body dto: MyPromissoryListDTO): ApiResponse<ApiResponseDTO<MyPromissoryResponseDTO>>

    @POST("promissory/document")
    suspend fun fetchDocPdf(@Body dto: FetchDocReqDTO): ApiResponse<ApiResponseDTO<FetchDocResponse>>

    @POST("promissory/guarantee")
    suspend fun guaranteeRequest(@Body dto: GuaranteeRequestDTO): ApiResponse<ApiResponseDTO<GuaranteeRequestResponseDTO>>
}
