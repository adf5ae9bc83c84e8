/*
 * Maps note details from the domain model to the outgoing transfer object, renaming fields and
 * converting date and amount through dtoDate and dtoPrice.
 */
package ir.elvatro.efdocclient.data.remote.mapper

import ir.elvatro.efdocclient.data.remote.dto.DetailsPromissoryNoteDTO
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote

fun DetailsPromissoryNote.toDTOModel(): DetailsPromissoryNoteDTO {
    return DetailsPromissoryNoteDTO(
        dueDate = dueDate?.dtoDate,
        paymentPlace = paymentLocation,
        amount = commitmentAmount.dtoPrice,
        description = description,
        transferable = amountCanBeRemitted
    )
}
