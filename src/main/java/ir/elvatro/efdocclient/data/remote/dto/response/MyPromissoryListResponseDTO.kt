/*
 * Holds one promissory-note record from a remote response: issuer and recipient details, payment
 * place, dates, state, agent, identifiers, amounts, and transfer, endorsement and guarantee flags.
 */
package ir.elvatro.efdocclient.data.remote.dto.response

/**
 * Element type of MyPromissoryResponseDTO.list, where a state equal to "F" puts a record in
 * finalized and any other state puts it in notFinalized.
 */
data class MyPromissoryListResponseDTO(
    val issuerType: String,
    val issuerNN: String,
    val issuerCellphone: Double,
    val issuerFullName: String,
    val issuerAccountNumber: String,
    val issuerAddress: String,

    val recipientType: String,
    val recipientNN: String,
    val recipientCellphone: Double,
    val recipientFullName: String,

    val paymentPlace: String,
    val dueDate: String,
    val description: String,
    val creationDate: String,
    val creationTime: String,

    val state: String,
    val stateText: String,

    val agentName: String,
    val enAgentName: String,

    val paymentId: String,
    val tpn: String,

    val promissoryId: String,
    val role: String,

    val remainingAmount: Double,
    val amount: Double,
    val transferable: Boolean,
    val isEndorsed: Boolean,
    val isGuaranteed: Boolean
)
