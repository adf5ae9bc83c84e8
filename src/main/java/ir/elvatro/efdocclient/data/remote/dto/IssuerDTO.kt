/*
 * Mutable issuer record of seven non-null strings covering identity, cellphone, account number,
 * address and postal code.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class IssuerDTO(
    var issuerType: String,
    var issuerNN: String,
    var issuerCellphone: String,
    var issuerFullName: String,
    var issuerAccountNumber: String,
    var issuerAddress: String,
    var issuerPostalCode: String,
)
