/*
 * Read-only set of bankId, uuid and issuerNN, all held as strings.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class PublishInfoDTO(
    val bankId: String,
    val uuid: String,
    val issuerNN: String
)
