/*
 * Asks the remote API for a purchase payment for one economy id and returns a single ApiResult,
 * awaited in the suspend call rather than streamed as a Flow.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.response.PaymentBuyResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleApiResponse
import ir.elvatro.efdocclient.domain.repository.PaymentRepository

class PaymentRepoImpl(private val apiService: ApiService) : PaymentRepository {
    override suspend fun paymentBuy(economyId: String): ApiResult<PaymentBuyResponseDTO> {
        return handleApiResponse<PaymentBuyResponseDTO> {
            // The named argument binds economyId to the matching ApiService parameter.
            apiService.paymentBuyRequest(economyId = economyId)
        }
    }
}
