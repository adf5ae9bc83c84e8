/*
 * Mutable date holder with a formatted string and a nullable dtoDate string.
 */
package ir.elvatro.efdocclient.domain.models

data class DateModel(
    var formattedDate: String = "",
    var dtoDate: String? = " "
)
