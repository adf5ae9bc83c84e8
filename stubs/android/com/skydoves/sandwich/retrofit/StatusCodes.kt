/*
 * Stand-in for Sandwich 2.x's Retrofit status code accessor (see ../ApiResponse.kt).
 */
package com.skydoves.sandwich.retrofit

import com.skydoves.sandwich.StatusCode
import retrofit2.Response

/** The reply's HTTP status as a [StatusCode]. */
val Response<*>.statusCode: StatusCode
    get() = StatusCode.of(code())
