/*
 * Sends a guarantee request to the remote API through ApiService and hands the outcome back as a
 * Flow of ApiResult, so callers collect the reply rather than receive it directly.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.request.GuaranteeRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.response.GuaranteeRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.GuaranteeRepository
import kotlinx.coroutines.flow.Flow

class GuaranteeRepoImpl(private val apiService: ApiService) : GuaranteeRepository {
    override suspend fun guaranteeRequest(
        dto: GuaranteeRequestDTO,
    ): Flow<ApiResult<GuaranteeRequestResponseDTO>> {
        // The ApiService call sits in a lambda, so it runs only when handleFlowApiResponse invokes
        // it and wraps its response.
        return handleFlowApiResponse<GuaranteeRequestResponseDTO> {
            apiService.guaranteeRequest(dto)
        }
    }
}
