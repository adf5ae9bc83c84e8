/*
 * Gives a flow of ApiResult for one document request. FetchDocRepoImpl, bound in
 * EfdocNetworkModule, implements it over ApiService.fetchDocPdf.
 */
package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO
import ir.elvatro.efdocclient.data.remote.dto.response.FetchDocResponse
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** The signed document of a finalized note. */
interface FetchDocRepository {
    fun fetchDocument(fetchDocReqDTO: FetchDocReqDTO): Flow<ApiResult<FetchDocResponse>>
}
