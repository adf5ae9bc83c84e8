/*
 * Returns an access token, cached in SharedPreferences as access_token and expires_at.
 * getAuthToken reuses the stored token until isTokenExpired reports it missing or past its
 * deadline. It then fetches a client-credentials token from AuthApiService, stores it with
 * saveToken and returns it.
 */
package ir.elvatro.efdocclient.data.repository

import android.content.SharedPreferences
import ir.elvatro.efdocclient.data.remote.api.AuthApiService
import ir.nortetec.elvatro.data.remote.dto.AuthTokenResponse
import ir.elvatro.efdocclient.domain.repository.AuthRepository

class AuthRepoImpl(
    private val authApiService: AuthApiService,
    private val sharedPreferences: SharedPreferences
) : AuthRepository {

    private suspend fun getToken(): AuthTokenResponse {
        return authApiService.getAuthToken(
            clientId = "YOUR_CLIENT_ID",
            clientSecret = "YOUR_CLIENT_SECRET",
            grantType = "client_credentials"
        )
    }
    private fun isTokenExpired(): Boolean {
        // A missing expires_at reads as 0, which the current time always passes, so it counts as
        // expired.
        val expiresAt = sharedPreferences.getLong("expires_at", 0)
        return sharedPreferences.getString("access_token",null).isNullOrEmpty() ||
                System.currentTimeMillis() >= expiresAt
    }
    private fun saveToken(response: AuthTokenResponse) {
        // expiresIn is in seconds, so 3600 gives now plus 3,600,000 ms.
        val expiresAt = System.currentTimeMillis() + (response.expiresIn * 1000L)
        sharedPreferences.edit()
            .putString("access_token", response.accessToken)
            .putLong("expires_at", expiresAt)
            .apply()
    }
    override suspend fun getAuthToken(): String {
        if(!isTokenExpired()){
            return sharedPreferences.getString("access_token","").orEmpty()
        }
        val authResp = getToken()
        saveToken(authResp)
        return authResp.accessToken
    }
}
