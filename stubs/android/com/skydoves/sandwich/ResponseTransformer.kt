/*
 * Stand-in for Sandwich 2.x's message() (see ApiResponse.kt): a readable text for a failed call.
 */
package com.skydoves.sandwich

import retrofit2.Response

/** The text of a failure: the status and error body of an error reply, or the exception's message. */
fun <T> ApiResponse<T>.message(): String = ResponseTransformer.message(this)

object ResponseTransformer {

    @JvmStatic
    fun message(response: ApiResponse<*>): String = when (response) {
        is ApiResponse.Failure.Error -> {
            val payload = response.payload
            if (payload is Response<*>) "[${payload.code()}] ${payload.message()}" else payload.toString()
        }
        is ApiResponse.Failure.Exception -> response.message ?: response.throwable.toString()
        is ApiResponse.Success -> response.toString()
    }
}
