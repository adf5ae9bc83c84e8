/*
 * Signs a request by id through the remote API's reSign call and reports the outcome as a Flow of
 * ApiResult that carries no payload.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.SignRepository
import kotlinx.coroutines.flow.Flow

class SignRepoImpl(private val apiService: ApiService) : SignRepository {
    override fun sign(requestId: String): Flow<ApiResult<Unit>> {
        // With Unit as the type argument, a successful result carries no data.
        return handleFlowApiResponse<Unit> {
            apiService.reSign(requestId)
        }
    }
}
