package ir.elvatro.efdocclient.data.remote.dto.response

/** guaranteeRequest's answer: the new request to sign and the guarantee text as Base64 PDF. */
data class GuaranteeRequestResponseDTO(
    val requestId: String,
    val promissoryId: String,
    val unSignedPdf: String
)
