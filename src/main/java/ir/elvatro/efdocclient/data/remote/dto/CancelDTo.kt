/*
 * Carries a bankId and a requestId, both as read-only strings.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class CancelDTo(
    val bankId: String,
    val requestId: String
)
