/*
 * Immutable holder for a publish-request response; every field, wage included, is a non-null
 * String.
 */
package ir.elvatro.efdocclient.data.remote.dto.response

data class PublishRequestResponseDTO(
    val unSignedPdf: String,
    val requestId: String,
    val promissoryId: String,
    val wage: String
)
