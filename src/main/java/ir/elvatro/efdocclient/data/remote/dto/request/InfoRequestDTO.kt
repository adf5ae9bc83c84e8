/*
 * Holds one request's data: issuer and recipient details, amount, due date, payment place,
 * description, transferable and state, as an immutable data class.
 */
package ir.elvatro.efdocclient.data.remote.dto.request

/**
 * Every field is a non-null String, amount and dueDate included, so callers must pass these values
 * already formatted as text.
 */
data class InfoRequestDTO(
    val issuerType:String,
    val issuerNN:String,
    val issuerCellphone:String,
    val issuerFullName:String,
    val issuerAccountNumber:String,
    val issuerAddress:String,
    val issuerPostalCode:String,
    val recipientType:String,
    val recipientNN:String,
    val recipientCellphone:String,
    val recipientFullName:String,
    val paymentPlace:String,
    val amount:String,
    val dueDate:String,
    val description:String,
    val transferable:String,
    val state:String
) {
}
