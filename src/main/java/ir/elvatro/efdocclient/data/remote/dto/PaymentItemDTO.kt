/*
 * Read-only line item with a type, two name strings and a Long amount.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class PaymentItemDTO(
    val orderItemType: String,
    val faName: String,
    val enName: String,
    val amount: Long,
)
