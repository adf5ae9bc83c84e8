/*
 * Immutable guarantee request grouping bank, promissory and issuer identifiers with the guarantee
 * party's details; all twelve fields are non-null strings.
 */
package ir.elvatro.efdocclient.data.remote.dto.request

data class GuaranteeRequestDTO(
    val bankId:String,
    val uuid:String,
    val promissoryId:String,
    val guaranteeType:String,
    val guaranteeNN:String,
    val guaranteeCellphone:String,
    val guaranteeFullName:String,
    val guaranteeAccountNumber:String,
    val guaranteeAddress:String,
    val paymentPlace:String,
    val description:String,
    val issuerNN:String,

)
