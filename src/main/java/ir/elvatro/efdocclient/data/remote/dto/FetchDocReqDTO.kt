/*
 * Read-only request keyed by promissoryId and nationalNumber, plus a DocType value.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class FetchDocReqDTO(
    val promissoryId: String,
    val nationalNumber: String,
    val docType: DocType,
)
