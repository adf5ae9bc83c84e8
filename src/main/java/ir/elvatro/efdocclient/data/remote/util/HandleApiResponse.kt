/*
 * Converts Sandwich `ApiResponse` results that wrap an `ApiResponseDTO` into the app's
 * `ApiResult`, either as a suspend call or as a cold `Flow` that emits `Loading` before the
 * result. Each function awaits the supplied call and branches on its outcome. An HTTP 200 success
 * becomes `Success`, with `info` cast to `T` and optionally mapped. Any other success status
 * becomes `Error`, carrying the server's message and code. An error response has its body parsed
 * by `parseErrorBody` for a server message, and an exception becomes `Exception` with a prefixed
 * message. Only the `Flow` variants wrap their work in try/catch.
 */
package ir.elvatro.efdocclient.data.remote.util

import com.google.gson.Gson
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.ResponseTransformer
import com.skydoves.sandwich.StatusCode
import com.skydoves.sandwich.retrofit.statusCode
import ir.nortetec.elvatro.data.remote.util.ApiResponseDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.io.IOException

/**
 * Reading `errorBody().string()` can throw `IOException`. With no try/catch here, that exception
 * and the `IllegalArgumentException` from the tag checks reach the caller instead of becoming an
 * `ApiResult`.
 */
@Throws(IOException::class)
suspend fun <T, R> handleApiResponse(
    apiCall: suspend () -> ApiResponse<ApiResponseDTO<*>>,
    transform: (T) -> R
): ApiResult<R> {

    return when (val response = apiCall()) {

        is ApiResponse.Success -> {
            // If the tag is not a Retrofit `Response`, the function throws rather than returning a
            // result.
            val tag = response.tag as? Response<*>
                ?: throw IllegalArgumentException("You can access the `tag` only for the encapsulated ApiResponse.Success<T> using the Response class.")

            // Only `StatusCode.OK` (200) yields `Success`. For example, a 201 response lands in
            // `else` and becomes `Error` using the body's `resMessage`/`resCode`, even though the
            // HTTP call succeeded.
            when (tag.statusCode) {
                StatusCode.OK -> {
                    // The cast is unchecked because of erasure, so a wrong `T` is not detected
                    // here. It fails later, wherever `transform` or the caller uses the value as
                    // `T`.
                    @Suppress("UNCHECKED_CAST")
                    val data = response.data.info as T
                    ApiResult.Success(transform(data), response.data.resMessage, response.data.resCode)
                }
                else -> ApiResult.Error(response.data.resMessage, response.data.resCode)
            }
        }
        is ApiResponse.Failure.Error -> {
            val tag = response.payload as? Response<*>
                ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")
            
            // Check if the response body contains custom error information
            val errorBody = tag.errorBody()?.string()
            // A body that cannot be parsed gives null, so the message falls back to Sandwich's
            // text and `resCode` stays null. Parsed JSON that lacks those fields falls back the
            // same way.
            val customErrorResponse = errorBody?.let { parseErrorBody(it) }
            
            ApiResult.Error(
                customErrorResponse?.resMessage ?: ResponseTransformer.message(response),
                customErrorResponse?.resCode
            )
        }
        is ApiResponse.Failure.Exception -> {
            // The message is whatever Sandwich derives from the caught throwable, prefixed with
            // `Exception: `.
            ApiResult.Exception("Exception: ${ResponseTransformer.message(response)}")
        }

    }
}

/**
 * Same branching as above without a mapping step: `info` is returned directly as `T`.
 */
suspend fun <T> handleApiResponse(
    apiCall: suspend () -> ApiResponse<ApiResponseDTO<*>>
): ApiResult<T> {

    return when (val response = apiCall()) {

        is ApiResponse.Success -> {
            val tag = response.tag as? Response<*>
                ?: throw IllegalArgumentException("You can access the `tag` only for the encapsulated ApiResponse.Success<T> using the Response class.")

            if (tag.statusCode == StatusCode.OK) {
                @Suppress("UNCHECKED_CAST")
                val data = response.data.info as T
                ApiResult.Success(data, response.data.resMessage, response.data.resCode)
            } else {
                ApiResult.Error(response.data.resMessage, response.data.resCode)
            }
        }
        is ApiResponse.Failure.Error -> {
            val tag = response.payload as? Response<*>
                ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")

            // Check if the response body contains custom error information
            val errorBody = tag.errorBody()?.string()
            val customErrorResponse = errorBody?.let { parseErrorBody(it) }

            ApiResult.Error(
                customErrorResponse?.resMessage ?: ResponseTransformer.message(response),
                customErrorResponse?.resCode
            )
        }
        is ApiResponse.Failure.Exception -> {
            ApiResult.Exception("Exception: ${ResponseTransformer.message(response)}")
        }

    }
}

/**
 * Nothing runs until the flow is collected. Each collection re-invokes `call` and emits `Loading`
 * followed by exactly one terminal result.
 */
fun <T, R> handleFlowApiResponse(
    call: suspend () -> ApiResponse<ApiResponseDTO<T>>,
    mapSuccess: (T) -> R
): Flow<ApiResult<R>> = flow {
    emit(ApiResult.Loading)
    // The try turns anything thrown while handling the response into `ApiResult.Exception` instead
    // of failing the flow. That includes the tag-check exceptions, an `IOException` from reading
    // the error body, and exceptions thrown by `mapSuccess`.
    val result: ApiResult<R> = try {
        when (val response = call()) {
            is ApiResponse.Success -> {
                val tag = response.tag as? Response<*>
                    ?: throw IllegalArgumentException("You can access the `tag` only for the encapsulated ApiResponse.Success<T> using the Response class.")
                if (tag.statusCode == StatusCode.OK) {
                    @Suppress("UNCHECKED_CAST")
                    val data = response.data.info as T
                    ApiResult.Success(mapSuccess(data), response.data.resMessage, response.data.resCode)
                } else {
                    ApiResult.Error(response.data.resMessage, response.data.resCode)
                }
            }
            is ApiResponse.Failure.Error -> {
                val tag = response.payload as? Response<*>
                    ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")
                
                // Check if the response body contains custom error information
                val errorBody = tag.errorBody()?.string()
                val customErrorResponse = errorBody?.let { parseErrorBody(it) }
                
                ApiResult.Error(
                    customErrorResponse?.resMessage ?: ResponseTransformer.message(response),
                    customErrorResponse?.resCode
                )
            }
            is ApiResponse.Failure.Exception -> {
                ApiResult.Exception("Exception: ${ResponseTransformer.message(response)}")
            }
        }
    } catch (e: Exception) {
        // `e.message` can be null, in which case the text becomes `Exception: null`.
        ApiResult.Exception("Exception: ${e.message}")
    }
    emit(result)
}

/**
 * Flow counterpart without mapping. The success value is the DTO's `info` cast to `T`.
 */
fun <T> handleFlowApiResponse(
    call: suspend () -> ApiResponse<ApiResponseDTO<T>>
): Flow<ApiResult<T>> = flow {
    emit(ApiResult.Loading)
    val result: ApiResult<T> = try {
        when (val response = call()) {
            is ApiResponse.Success -> {
                val tag = response.tag as? Response<*>
                    ?: throw IllegalArgumentException("You can access the `tag` only for the encapsulated ApiResponse.Success<T> using the Response class.")
                if (tag.statusCode == StatusCode.OK) {
                    @Suppress("UNCHECKED_CAST")
                    val data = response.data.info as T
                    ApiResult.Success(data, response.data.resMessage, response.data.resCode)
                } else {
                    ApiResult.Error(response.data.resMessage, response.data.resCode)
                }
            }
            is ApiResponse.Failure.Error -> {
                val tag = response.payload as? Response<*>
                    ?: throw IllegalArgumentException("You can access the `payload` only for the encapsulated ApiResponse.Failure.Error using the Response class.")
                
                // Check if the response body contains custom error information
                val errorBody = tag.errorBody()?.string()
                val customErrorResponse = errorBody?.let { parseErrorBody(it) }
                
                ApiResult.Error(
                    customErrorResponse?.resMessage ?: ResponseTransformer.message(response),
                    customErrorResponse?.resCode
                )
            }
            is ApiResponse.Failure.Exception -> {
                ApiResult.Exception("Exception: ${ResponseTransformer.message(response)}")
            }
        }
    } catch (e: Exception) {
        ApiResult.Exception("Exception: ${e.message}")
    }
    emit(result)
}

/**
 * Parses the error response body to extract custom error information
 */
private fun parseErrorBody(errorBody: String): ApiResponseDTO<*>? {
    // Any Gson failure, such as malformed JSON, is swallowed and reported as null, so callers fall
    // back to Sandwich's message.
    return try {
        val gson = Gson()
        // Parsing into the raw DTO class leaves `info` as whatever Gson builds without type
        // information. Callers read only `resMessage` and `resCode` from it.
        gson.fromJson(errorBody, ApiResponseDTO::class.java)
    } catch (e: Exception) {
        null
    }
}
