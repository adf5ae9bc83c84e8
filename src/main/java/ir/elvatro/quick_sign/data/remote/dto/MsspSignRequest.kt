package ir.elvatro.quick_sign.data.remote.dto

/** Body of quick-sign/mssp-sign: the signer and the document (Base64) with its hash to sign. */
data class MsspSignRequest(
    val nationalCode: String?,
    val uuid: String?,
    val inputDoc: String?,
    val inputHash: String?
)
