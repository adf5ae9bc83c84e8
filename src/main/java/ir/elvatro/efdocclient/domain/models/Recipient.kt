/*
 * Mutable recipient record of four strings and a birthdate, all defaulted so an empty form state
 * needs no arguments.
 */
package ir.elvatro.efdocclient.domain.models

/**
 * The birthdate default passes "" as dtoDate, unlike the single space a plain `DateModel()` gets,
 * so the two are not equal; since every field is a var, mutating one changes hashCode.
 */
data class Recipient(
    var recipientType:               String                                                                                                                    = "",
    var fullName:                    String                                                                                                                    = "",
    var nationalCode:               String                                                                                                                          = "",
    var phoneNumber:               String                                                                                                                           = "",
    var birthdate:                DateModel                                                                                                                      = DateModel("",""),
)
