/*
 * A closed set of network-call states, so a when expression over ApiResult can be exhaustive.
 */
package ir.elvatro.efdocclient.data.remote.util

sealed class ApiResult<out T> {
    /**
     * Success may carry null data, and resCode defaults to 0.
     */
    data class Success<out T>(val data: T?, val message: String, val resCode: Int = 0) : ApiResult<T>()
    data class Error(val message: String, val resCode: Int?) : ApiResult<Nothing>()
    data class Exception(val exception: String) : ApiResult<Nothing>()
    data object Loading : ApiResult<Nothing>()
}
