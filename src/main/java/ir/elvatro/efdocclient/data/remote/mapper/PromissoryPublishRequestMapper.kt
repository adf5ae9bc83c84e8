/*
 * Flattens a bank id, a uuid and three already-mapped parts (issuer, recipient and note details)
 * into one publish request. Issuer.toDTOModel, Recipient.toDTOModel and
 * DetailsPromissoryNote.toDTOModel do all the conversion from domain models, so they must run
 * before this step. This function only copies fields across by name and changes no values. The
 * parts share no state, so they can be mapped in any order.
 */
package ir.elvatro.efdocclient.data.remote.mapper

import ir.elvatro.efdocclient.data.remote.dto.DetailsPromissoryNoteDTO
import ir.elvatro.efdocclient.data.remote.dto.IssuerDTO
import ir.elvatro.efdocclient.data.remote.dto.RecipientDTO
import ir.elvatro.efdocclient.data.remote.dto.request.PromissoryPublishRequestDTO

/**
 * bankId and uuid are both plain strings, so a positional call that swaps them still compiles;
 * naming the arguments guards against this.
 */
fun promissoryPublishRequestMapper(
    bankId: String,
    uuid: String,
    issuer: IssuerDTO,
    recipient: RecipientDTO,
    detailsPromissoryNoteDTO: DetailsPromissoryNoteDTO
): PromissoryPublishRequestDTO {
    // uuid goes out unchanged, and person-type codes and the account prefix arrive already
    // applied.
    return PromissoryPublishRequestDTO(
        bankId = bankId,
        uuid = uuid,
        issuerType = issuer.issuerType,
        issuerNN = issuer.issuerNN,
        issuerFullName = issuer.issuerFullName,
        issuerCellphone = issuer.issuerCellphone,
        issuerAddress = issuer.issuerAddress,
        issuerPostalCode = issuer.issuerPostalCode,
        issuerAccountNumber = issuer.issuerAccountNumber,
        recipientType = recipient.recipientType,
        recipientNN = recipient.recipientNN,
        recipientCellphone = recipient.recipientCellphone,
        recipientFullName = recipient.recipientFullName,
        recipientBirthDate = recipient.recipientBirthDate,
        dueDate = detailsPromissoryNoteDTO.dueDate,
        paymentPlace = detailsPromissoryNoteDTO.paymentPlace,
        amount = detailsPromissoryNoteDTO.amount,
        description = detailsPromissoryNoteDTO.description,
        transferable = detailsPromissoryNoteDTO.transferable
    )
}
