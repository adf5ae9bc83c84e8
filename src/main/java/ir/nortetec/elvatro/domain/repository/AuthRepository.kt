package ir.nortetec.elvatro.domain.repository

/** The bearer token for the app's API. */
interface AuthRepository {
    suspend fun getAuthToken(): String
}
