/*
 * Immutable value pairing a list of content strings with a type label.
 */
package ir.elvatro.efdocclient.domain.models

data class BankImage(
    val content: List<String>,
    val type: String
)
