package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.request.GuaranteeRequestDTO
import ir.elvatro.efdocclient.data.remote.dto.response.GuaranteeRequestResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** Opens a request to guarantee an issued note. */
interface GuaranteeRepository {
    /**
     * This is both suspend and Flow-returning, so the caller must be in a coroutine to get the
     * flow and must then collect it.
     */
    suspend fun guaranteeRequest(dto: GuaranteeRequestDTO): Flow<ApiResult<GuaranteeRequestResponseDTO>>
}
