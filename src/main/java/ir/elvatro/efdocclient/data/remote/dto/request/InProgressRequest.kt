/*
 * Immutable in-progress request summary: string state, type, ids, creation date and time, bank
 * fields, plus nested RequestDetails.
 */
package ir.elvatro.efdocclient.data.remote.dto.request

data class InProgressRequest(
    val requestState: String,
    val requestType: String,
    val requestId: String,
    val efDocSerialnumber: String,
    val creationDate: String,
    val creationTime: String,
    val bankName: String,
    val bankId: String,
    val faRequestState: String,
    val details: RequestDetails,
)
