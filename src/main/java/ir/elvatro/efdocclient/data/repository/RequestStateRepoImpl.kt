/*
 * Looks up the state of one request by its id on the remote API and returns it as a single
 * ApiResult of RequestState.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.RequestState
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleApiResponse
import ir.elvatro.efdocclient.domain.repository.RequestStateRepository

class RequestStateRepoImpl(private val apiService: ApiService) : RequestStateRepository {
    override suspend fun getState(requestId: String): ApiResult<RequestState> {
        // handleApiResponse runs the call inside its lambda and wraps the reply.
        return handleApiResponse<RequestState> { apiService.getRequestState(requestId) }
    }
}
