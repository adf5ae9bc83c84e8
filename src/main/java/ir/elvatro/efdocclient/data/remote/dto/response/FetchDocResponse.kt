package ir.elvatro.efdocclient.data.remote.dto.response

import ir.elvatro.efdocclient.data.remote.dto.DocType

/** fetchDocPdf's answer: the note's document with every party's signature, as Base64 PDF. */
data class FetchDocResponse(
    val promissoryId: String,
    val docType: DocType,
    val multiSignedPDF: String
)
