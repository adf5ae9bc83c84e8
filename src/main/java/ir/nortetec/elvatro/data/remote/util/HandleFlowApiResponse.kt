/*
 * Wraps a suspend network call that returns a sandwich ApiResponse into a cold Flow that emits
 * ApiResult.Loading and then exactly one outcome. Success bodies, parsed JSON error bodies and
 * thrown exceptions are each mapped to an ApiResult, so repositories only hand over the call.
 */
package ir.nortetec.elvatro.data.remote.util

import com.google.gson.Gson
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.StatusCode
import com.skydoves.sandwich.message
import com.skydoves.sandwich.retrofit.statusCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

fun <T : Any> handleFlowApiResponse(apiCall: suspend () -> ApiResponse<ApiResponseDTO<T>>): Flow<ApiResult<T>> =
    flow {
        emit(value = ApiResult.Loading)

        // Every branch and the catch yield a value here, so one result always follows Loading. The
        // IllegalArgumentExceptions thrown below also reach the catch and become
        // ApiResult.Exception.
        val result: ApiResult<T> = try {
            val apiResponse = apiCall()
            when (apiResponse) {
                is ApiResponse.Success -> {
                    val dto = apiResponse.data
                    val response = apiResponse.tag as? Response<*>
                        ?: throw IllegalArgumentException("You can access the `tag` only for the encapsulated ApiResponse.Success<T> using the Response class.")

                    // Only status 200 counts as success; another 2xx, such as 201, becomes
                    // ApiResult.Error with the body's resMessage and resCode.
                    if (response.statusCode == StatusCode.OK)
                        ApiResult.Success(
                            data = dto.info,
                            message = dto.resMessage,
                            resCode = dto.resCode
                        )
                    else
                        ApiResult.Error(
                            message = dto.resMessage,
                            resCode = dto.resCode
                        )
                }

                is ApiResponse.Failure.Error -> {
                    val response = apiResponse.payload as? Response<*>
                        ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")

                    val rawError = response.errorBody()?.string()
                    // An absent body, or one that fails to parse as ApiResponseDTO, gives null, so
                    // the message falls back to message() and resCode to null.
                    val parsedError = rawError?.let { parseErrorBody(it) }

                    ApiResult.Error(
                        message = parsedError?.resMessage ?: apiResponse.message(),
                        resCode = parsedError?.resCode
                    )
                }

                is ApiResponse.Failure.Exception -> {
                    ApiResult.Exception(
                        exception = "Exception: ${
                            apiResponse.message()
                        }"
                    )
                }
            }
        } catch (exception: Exception) {
            // Rethrown so a cancelled collector stops instead of receiving an Exception result.
            if (exception is CancellationException) throw exception
            ApiResult.Exception(
                exception = "Exception: ${exception.message}"
            )
        }
        emit(value = result)
    }

private fun parseErrorBody(rawError: String): ir.nortetec.elvatro.data.remote.util.ApiResponseDTO<*>? {
    return try {
        Gson().fromJson(rawError, ir.nortetec.elvatro.data.remote.util.ApiResponseDTO::class.java)
    } catch (_: Exception) {
        null
    }
}
