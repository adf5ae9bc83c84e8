/*
 * Converts a bank info transfer object into the domain model, turning its bankId into a string.
 */
package ir.elvatro.efdocclient.data.remote.mapper

import ir.elvatro.efdocclient.data.remote.dto.BankInfoDTO
import ir.elvatro.efdocclient.domain.models.BankInfo

fun BankInfoDTO.toDomainModel(): BankInfo {
    return BankInfo(
        bankId = bankId.toString(),
        name = name
    )
}
