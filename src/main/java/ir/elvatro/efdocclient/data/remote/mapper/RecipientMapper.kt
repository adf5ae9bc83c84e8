/*
 * Maps a recipient to its transfer object, encoding the person type and converting the birth date
 * with dtoDate.
 */
package ir.elvatro.efdocclient.data.remote.mapper

import ir.elvatro.efdocclient.data.remote.dto.RecipientDTO
import ir.elvatro.efdocclient.domain.models.Recipient

fun Recipient.toDTOModel(): RecipientDTO {
    return RecipientDTO(
        recipientType = personTypeToDTO(recipientType),
        recipientNN = nationalCode,
        recipientFullName = fullName,
        recipientCellphone = phoneNumber,
        recipientBirthDate = birthdate.dtoDate
    )
}
