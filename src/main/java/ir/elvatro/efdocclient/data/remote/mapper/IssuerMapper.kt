/*
 * Maps an issuer to its transfer object and encodes the person type as a one-letter code.
 */
package ir.elvatro.efdocclient.data.remote.mapper

import ir.elvatro.efdocclient.data.remote.dto.IssuerDTO
import ir.elvatro.efdocclient.domain.models.Issuer

fun Issuer.toDTOModel(): IssuerDTO {
    // The account number is sent as sheba with IR added in front, so a sheba that already starts
    // with IR would carry it twice.
    return IssuerDTO(
        issuerType = personTypeToDTO(issuerType),
        issuerNN = nationalCode,
        issuerFullName = fullName,
        issuerCellphone = phoneNumber,
        issuerAddress = address,
        issuerPostalCode = postalCode,
        issuerAccountNumber = "IR" + sheba
    )
}
