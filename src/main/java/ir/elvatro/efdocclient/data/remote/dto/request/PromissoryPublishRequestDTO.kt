/*
 * Immutable request payload for publishing a promissory note, holding the bank id, a uuid, issuer
 * and recipient details, due date, payment place, amount, description and a transferability flag.
 */
package ir.elvatro.efdocclient.data.remote.dto.request

/**
 * Every field is a String except transferable, and only recipientBirthDate and dueDate may be
 * null, so amount is passed as text rather than a number.
 */
data class PromissoryPublishRequestDTO(

    val bankId: String,

    val uuid: String,

    val issuerType: String,
    val issuerNN: String,
    val issuerFullName: String,
    val issuerCellphone: String,
    val issuerAddress: String,
    val issuerPostalCode: String,
    val issuerAccountNumber: String,

    val recipientType: String,
    val recipientNN: String,
    val recipientCellphone: String,
    val recipientFullName: String,
    val recipientBirthDate: String?,

    val dueDate: String?,
    val paymentPlace: String,
    val amount: String,

    val description: String,
    val transferable: Boolean

)
