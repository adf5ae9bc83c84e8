/*
 * Mutable price pairing a display string with a dtoPrice string, both empty by default; data-class
 * equality compares both fields.
 */
package ir.elvatro.efdocclient.domain.models

data class Price(
    var formattedPrice:                                                                                                                                   String = "",
    var dtoPrice:                                                                                                                                          String =""
)
