/*
 * Mutable note details in which dueDate alone may be null and amount is text.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class DetailsPromissoryNoteDTO(
    var paymentPlace: String,
    var amount: String,
    var dueDate: String?,
    var description: String,
    var transferable: Boolean
)
