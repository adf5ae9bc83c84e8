/*
 * Carries an order id, an optional payment link, a createdAt value and payment items.
 */
package ir.elvatro.efdocclient.data.remote.dto.response

import ir.elvatro.efdocclient.data.remote.dto.PaymentItemDTO

data class PaymentBuyResponseDTO(
    val orderId: Long,
    val paymentLink: String?,
    val createdAt: Long,
    val paymentItems: List<PaymentItemDTO>
)
