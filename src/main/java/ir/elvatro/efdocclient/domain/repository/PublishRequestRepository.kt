/*
 * Files an issuance request in one suspend call.
 */
package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.request.PromissoryPublishRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult

/** Files a request to issue a promissory note. */
interface PublishRequestRepository {
    /**
     * The result comes back directly as a single ApiResult, not as a flow to collect.
     */
    suspend fun publishRequestPromissory(dto: PromissoryPublishRequestDTO): ApiResult<PublishRequestResponseDTO>
}
