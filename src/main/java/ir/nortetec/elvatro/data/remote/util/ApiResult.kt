/*
 * Sealed outcome of a remote call: success with data, an error with an optional code, exception
 * text, or loading.
 */
package ir.nortetec.elvatro.data.remote.util

sealed class ApiResult<out T> {
    /**
     * resCode is 0 when the caller omits it.
     */
    data class Success<out T>(val data: T, val message: String, val resCode: Int = 0) :
        ApiResult<T>()

    data class Error(val message: String, val resCode: Int?) : ApiResult<Nothing>()

    data class Exception(val exception: String) : ApiResult<Nothing>()

    data object Loading : ApiResult<Nothing>()
}
