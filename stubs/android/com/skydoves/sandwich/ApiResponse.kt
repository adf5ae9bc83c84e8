/*
 * Stand-in for the response wrapper of the Sandwich 2.x library (com.github.skydoves:sandwich),
 * which the package registry does not serve in that version. It holds only the members this app
 * calls; the Retrofit call adapter that fills it is in retrofit/ApiResponseCallAdapterFactory.kt.
 */
package com.skydoves.sandwich

/** The outcome of one call: a success with its body, an error reply, or an exception. */
sealed interface ApiResponse<out T> {

    /** A 2xx reply; [tag] is the Retrofit Response it came from. */
    data class Success<T>(val data: T, val tag: Any? = null) : ApiResponse<T>

    sealed interface Failure<T> : ApiResponse<T> {

        /** A non-2xx reply; [payload] is the Retrofit Response it came from. */
        open class Error(val payload: Any?) : Failure<Nothing> {
            override fun toString(): String = "[ApiResponse.Failure.Error-$payload]"
        }

        /** A transport or conversion failure. */
        open class Exception(val throwable: Throwable) : Failure<Nothing> {
            val message: String? = throwable.message
            override fun toString(): String = "[ApiResponse.Failure.Exception-$message]"
        }
    }
}
