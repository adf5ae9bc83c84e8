/*
 * Turns a fetched FAQ entry into the UI model that the domain layer uses.
 */
package ir.nortetec.elvatro.data.remote.dto

import ir.nortetec.elvatro.domain.model.FaqUIModel

data class Faq(
    val id: Int,
    val question: String,
    val response: String,
    val modificationDate: Long
) {
    /**
     * Copies all four fields into a new Faq and sets isExpanded to false, so every converted entry
     * starts collapsed.
     */
    fun toDomain(): FaqUIModel {
        return FaqUIModel(
            faq = Faq(
                id = id,
                question = question,
                response = response,
                modificationDate = modificationDate
            ),
            isExpanded = false,
        )
    }
}
