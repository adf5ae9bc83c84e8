/*
 * Implements FetchDocRepository: fetchDocument sends the FetchDocReqDTO to ApiService.fetchDocPdf
 * through handleFlowApiResponse and returns that result unchanged, with no mapping of the response
 * data.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.FetchDocRepository

class FetchDocRepoImpl(private val apiService: ApiService) : FetchDocRepository {
    override fun fetchDocument(fetchDocReqDTO: FetchDocReqDTO) = handleFlowApiResponse(call = {
        apiService.fetchDocPdf(fetchDocReqDTO)
    })
}
