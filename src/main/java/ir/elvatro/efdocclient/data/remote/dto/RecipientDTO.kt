/*
 * Mutable recipient record where only the birth date may be null.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class RecipientDTO(
    var recipientType: String,
    var recipientNN: String,
    var recipientCellphone: String,
    var recipientFullName: String,
    var recipientBirthDate:String?,
)
