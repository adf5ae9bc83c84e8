/*
 * Holds a list of string content entries together with one type string, both read-only.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class BankImageDTO(
    val content: List<String>,
    val type: String
)
