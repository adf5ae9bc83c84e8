/*
 * Immutable bank entry holding an identifier and a name, compared by value.
 */
package ir.elvatro.efdocclient.domain.models

data class BankInfo(
    val bankId: String,
    val name: String
)
