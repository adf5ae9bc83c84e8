/*
 * Supplies an access token, reusing the one cached in SharedPreferences until its saved expiry and
 * otherwise fetching a client-credentials token from AuthApiService. getAuthToken checks
 * isTokenExpired; when the token has expired it calls getToken and then saveToken, which stores
 * the token and an absolute expiry in epoch milliseconds.
 */
package ir.nortetec.elvatro.data.repository

import android.content.SharedPreferences
import ir.nortetec.elvatro.data.remote.api.AuthApiService
import ir.nortetec.elvatro.data.remote.dto.AuthTokenResponse
import ir.nortetec.elvatro.domain.repository.AuthRepository

class AuthRepoImpl(
    private val authApiService: AuthApiService,
    private val sharedPreferences: SharedPreferences
) : AuthRepository {

    private suspend fun getToken(): AuthTokenResponse =
        authApiService.getAuthToken(
            username = "YOUR_CLIENT_ID",
            secret = "YOUR_CLIENT_SECRET",
            grantType = "client_credentials"
        )

    private fun isTokenExpired(): Boolean {
        // A missing expires_at defaults to 0, so a token with no saved expiry counts as expired.
        val expiresAt = sharedPreferences.getLong("expires_at", 0L)
        val token = sharedPreferences.getString("access_token", null)
        return token.isNullOrEmpty() || System.currentTimeMillis() >= expiresAt
    }

    private fun saveToken(res: AuthTokenResponse) {
        // expiresIn is in seconds: for 3600, expires_at becomes now plus 3,600,000 ms.
        val expiresInMillis = System.currentTimeMillis() + (res.expiresIn * 1000)
        sharedPreferences.edit()
            .putString("access_token", res.accessToken)
            .putLong("expires_at", expiresInMillis)
            .apply()
    }

    override suspend fun getAuthToken(): String {
        // return already stored token
        if (!isTokenExpired())
            return sharedPreferences.getString("access_token", "") ?: ""

        //get new token
        val res = getToken()
        saveToken(res)
        return res.accessToken
    }
}
