/*
 * Submits a promissory publish request to the remote API and returns the outcome as one ApiResult,
 * suspending until handleApiResponse has wrapped the reply.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.request.PromissoryPublishRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleApiResponse
import ir.elvatro.efdocclient.domain.repository.PublishRequestRepository

class PublishRequestRepoImpl(private val apiService: ApiService) : PublishRequestRepository {
    override suspend fun publishRequestPromissory(
        dto: PromissoryPublishRequestDTO,
    ): ApiResult<PublishRequestResponseDTO> {
        // No mapping happens here: the DTO goes to ApiService unchanged, and the result keeps the
        // API's PublishRequestResponseDTO type.
        return handleApiResponse<PublishRequestResponseDTO> {
            apiService.promissoryPublishRequest(dto)
        }
    }
}
