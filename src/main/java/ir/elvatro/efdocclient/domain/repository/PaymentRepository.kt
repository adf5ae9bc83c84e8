package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.response.PaymentBuyResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult

/** Orders the issuance fee of a request and returns its payment link. */
interface PaymentRepository {
    suspend fun paymentBuy(economyId: String): ApiResult<PaymentBuyResponseDTO>
}
