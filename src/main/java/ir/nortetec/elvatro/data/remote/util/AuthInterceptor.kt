/*
 * Adds auth headers to each OkHttp request by fetching the token from the repository and then
 * setting Authorization and apId before passing the request on.
 */
package ir.nortetec.elvatro.data.remote.util

import ir.nortetec.elvatro.domain.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val authRepository: AuthRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        // runBlocking blocks the calling interceptor thread until the repository returns the
        // token.
        val token = runBlocking { authRepository.getAuthToken() }

        requestBuilder.addHeader("Authorization", "Bearer $token")
        requestBuilder.addHeader("apId", "1")
        return chain.proceed(requestBuilder.build())
    }
}
