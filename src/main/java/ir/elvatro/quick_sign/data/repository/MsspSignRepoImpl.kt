/*
 * Wraps the MSSP signing call in a cold flow that first emits Loading and then exactly one final
 * ApiResult built from the sandwich ApiResponse. A success whose Retrofit status is 200 yields
 * Success with the body, while a failure response yields Error with its error body text. Thrown or
 * wrapped exceptions yield Exception, so collectors always receive two emissions.
 */
package ir.elvatro.quick_sign.data.repository

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.StatusCode
import com.skydoves.sandwich.message
import com.skydoves.sandwich.retrofit.statusCode
import ir.elvatro.quick_sign.data.remote.api.ApiService
import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest
import ir.elvatro.quick_sign.data.remote.util.ApiResult
import ir.elvatro.quick_sign.domain.MsspSignRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response

class MsspSignRepoImpl(
    private val apiService: ApiService,
) : MsspSignRepository {
    override fun msspSign(request: MsspSignRequest): Flow<ApiResult<ResponseBody>> = flow {
        emit(ApiResult.Loading)
        val result: ApiResult<ResponseBody> = try {
            when (val response = apiService.signMssp(request)) {
                is ApiResponse.Success -> {
                    val raw = response.tag as? Response<*>
                        ?: throw IllegalArgumentException("You can access the `tag` only for the encapsulated ApiResponse.Success<T> using the Response class.")
                    // Only an exact 200 counts as success, so a 201 or 204 success response
                    // becomes this generic Error even though it carries data.
                    if (raw.statusCode == StatusCode.OK) ApiResult.Success(response.data) else {
                        ApiResult.Error("SomeThing went wrong")
                    }
                }

                is ApiResponse.Failure.Error -> {
                    val raw = response.payload as? Response<*>
                        ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")
                    // A null error body makes the non-null assertion throw, and the catch below
                    // reports that as an Exception result instead.
                    ApiResult.Error(raw.errorBody()?.string()!!)
                }

                is ApiResponse.Failure.Exception -> {
                    ApiResult.Exception("Exception: ${response.message()}")
                }
            }
        } catch (e: Exception) {
            // Also catches the IllegalArgumentExceptions thrown above when tag or payload is not a
            // Retrofit Response, so the flow never fails with an exception.
            ApiResult.Exception("Exception: ${e.message}")
        }
        emit(result)
    }

}
