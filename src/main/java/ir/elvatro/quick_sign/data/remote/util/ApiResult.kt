package ir.elvatro.quick_sign.data.remote.util

/** The outcome of one quick-sign call as the screens see it: loading, data, or an error text. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val message: String) : ApiResult<Nothing>()
    data class Exception(val exception: String) : ApiResult<Nothing>()
    data object Loading : ApiResult<Nothing>()
}
