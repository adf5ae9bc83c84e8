package ir.elvatro.efdocclient.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/** The token endpoint's answer (OAuth client-credentials grant), read by AuthRepoImpl. */
data class AuthTokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("refresh_expires_in")
    val refreshExpiresIn: Int,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("not-before-policy")
    val notBeforePolicy: Int,
    @SerializedName("scope")
    val scope: String
)
