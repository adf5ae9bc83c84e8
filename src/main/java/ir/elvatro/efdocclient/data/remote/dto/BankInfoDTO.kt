/*
 * Pairs a bank name with its bankId, which is an Int here but a String in CancelDTo and
 * PublishInfoDTO.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class BankInfoDTO(
    val bankId: Int,
    val name: String
)
