package ir.elvatro.efdocclient.data.remote.api

import ir.nortetec.elvatro.data.remote.dto.AuthTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The token endpoint of the promissory-note API: an OAuth client-credentials grant. */
interface AuthApiService {

    @FormUrlEncoded
    @POST("auth/token")
    suspend fun getAuthToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String
    ): AuthTokenResponse
}
