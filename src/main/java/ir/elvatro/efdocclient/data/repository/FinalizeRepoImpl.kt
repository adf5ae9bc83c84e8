/*
 * Implements FinalizeRepository: finalize passes the request id to ApiService.reFinalize through
 * handleFlowApiResponse and returns its result with no mapping.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.FinalizeRepository

class FinalizeRepoImpl(
    private val apiService: ApiService
) : FinalizeRepository {

    override fun finalize(requestId: String) = handleFlowApiResponse(
        call = { apiService.reFinalize(requestId) }
    )

}
