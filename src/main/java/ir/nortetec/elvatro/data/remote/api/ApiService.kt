package ir.nortetec.elvatro.data.remote.api

import com.skydoves.sandwich.ApiResponse
import ir.nortetec.elvatro.data.remote.dto.AppUpdateInfo
import ir.nortetec.elvatro.data.remote.dto.Faq
import ir.nortetec.elvatro.data.remote.util.ApiResponseDTO
import retrofit2.http.GET

/** The app's own REST API: the latest app version and the FAQ list, each in the resCode/resMessage/info envelope. */
interface ApiService {

    @GET("app/latest")
    suspend fun getLatest(): ApiResponse<ApiResponseDTO<AppUpdateInfo>>

    @GET("faq")
    suspend fun getFAQList(): ApiResponse<ApiResponseDTO<List<Faq>>>
}
