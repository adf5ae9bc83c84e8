package ir.elvatro.efdocclient.data.remote.dto.request

/** The note an in-progress request is about (InProgressRequest.details); all values are text. */
data class RequestDetails(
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
    val dueDate: String?,
    val description: String,
    val transferable: String
)
