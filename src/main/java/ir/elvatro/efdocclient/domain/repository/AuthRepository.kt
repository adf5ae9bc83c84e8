package ir.elvatro.efdocclient.domain.repository

/** The bearer token for the promissory-note API. */
interface AuthRepository {
    suspend fun getAuthToken(): String
}
