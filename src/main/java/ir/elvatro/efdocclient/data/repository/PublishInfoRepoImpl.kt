/*
 * Requests publish information for a PublishInfoDTO from the remote API and exposes the reply as a
 * Flow of ApiResult built by handleFlowApiResponse.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.PublishInfoRepository
import kotlinx.coroutines.flow.Flow

class PublishInfoRepoImpl(private val apiService: ApiService) : PublishInfoRepository {
    override fun getPublishInfo(publishInfoDTO: PublishInfoDTO): Flow<ApiResult<PublishInfoResponseDTO>> {
        // The ApiService call sits in a lambda, so it runs only when the helper invokes it.
        return handleFlowApiResponse<PublishInfoResponseDTO> {
            apiService.publishInfo(publishInfoDTO)
        }
    }
}
