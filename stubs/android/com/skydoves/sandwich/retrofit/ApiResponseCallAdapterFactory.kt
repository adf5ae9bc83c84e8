/*
 * Stand-in for Sandwich 2.x's Retrofit call adapter (see ../ApiResponse.kt): lets a service method
 * (suspend or not) return ApiResponse<T>; every reply or failure becomes an ApiResponse, so the
 * call itself never throws.
 */
package com.skydoves.sandwich.retrofit

import com.skydoves.sandwich.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A suspend method asks for Call<ApiResponse<T>>, a plain one for ApiResponse<T>.
        val outer = getRawType(returnType)
        if (outer == Call::class.java) {
            val inner = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(inner) != ApiResponse::class.java) return null
            val body = getParameterUpperBound(0, inner as ParameterizedType)
            return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
                override fun responseType(): Type = body
                override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun create(): ApiResponseCallAdapterFactory = ApiResponseCallAdapterFactory()
    }
}

/** Wraps a call so that its result is always a successful Response holding an ApiResponse. */
internal class ApiResponseCall<T : Any>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.Failure.Exception(t)))
            }
        })
    }

    override fun execute(): Response<ApiResponse<T>> = try {
        Response.success(toApiResponse(delegate.execute()))
    } catch (t: Exception) {
        Response.success(ApiResponse.Failure.Exception(t))
    }

    private fun toApiResponse(response: Response<T>): ApiResponse<T> {
        val body = response.body()
        return if (response.isSuccessful && body != null) ApiResponse.Success(body, response)
        else if (response.isSuccessful) ApiResponse.Failure.Exception(NullPointerException("empty body, status ${response.code()}"))
        else ApiResponse.Failure.Error(response)
    }

    override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
