/*
 * Adds a bearer token and a fixed apId header to each request that passes through the OkHttp
 * client this interceptor is installed on.
 */
package ir.elvatro.efdocclient.data.remote.util

import ir.elvatro.efdocclient.domain.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val authRepository: AuthRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request().newBuilder()
        // runBlocking holds the OkHttp calling thread until the suspending token lookup returns.
        val token = runBlocking {
            authRepository.getAuthToken()
        }

        requestBuilder.addHeader(
            "Authorization", "Bearer $token"
        )
        requestBuilder.addHeader(
            "apId", "1"
        )
        return chain.proceed(requestBuilder.build())
    }
}
