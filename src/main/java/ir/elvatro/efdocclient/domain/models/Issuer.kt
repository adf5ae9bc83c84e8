/*
 * Mutable issuer record of seven strings, each defaulting to empty, so `Issuer()` needs no
 * arguments.
 */
package ir.elvatro.efdocclient.domain.models

data class Issuer(
    var issuerType: String = "",
    var fullName: String = "",
    var nationalCode: String = "",
    var phoneNumber: String = "",
    var postalCode: String = "",
    var sheba: String = "",
    var address: String = ""
)
