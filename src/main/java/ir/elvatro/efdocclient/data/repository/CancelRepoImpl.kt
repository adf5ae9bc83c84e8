/*
 * Implements CancelRequestRepository by passing the given CancelDTo straight to
 * ApiService.cancelRequest inside handleFlowApiResponse and returning that result with no mapping.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.CancelRequestRepository

class CancelRepoImpl
    (
    private val apiService: ApiService
) : CancelRequestRepository {

    override fun cancelRequest(reqInfo: CancelDTo) = handleFlowApiResponse(
        call = { apiService.cancelRequest(reqInfo) }
    )
}
