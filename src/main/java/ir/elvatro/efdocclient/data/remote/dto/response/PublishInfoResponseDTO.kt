/*
 * Immutable data holder for a publish-info response, pairing a request id and an unsigned PDF with
 * issuer, recipient and payment fields.
 */
package ir.elvatro.efdocclient.data.remote.dto.response

/**
 * Every field, even amount, dueDate and transferable, is a non-null String, so any parsing into
 * numbers, dates or flags happens elsewhere.
 */
data class PublishInfoResponseDTO(
    val unSignedPdf: String,
    val requestId: String,
    val issuerType: String,
    val issuerNN: String,
    val issuerCellphone: String,
    val issuerFullName: String,
    val issuerAccountNumber: String,
    val issuerAddress: String,
    val issuerPostalCode: String,
    val recipientType: String,
    val recipientNN: String,
    val recipientCellphone: String,
    val recipientFullName: String,
    val paymentPlace: String,
    val amount: String,
    val dueDate: String,
    val description: String,
    val transferable: String,
    val state: String
)
