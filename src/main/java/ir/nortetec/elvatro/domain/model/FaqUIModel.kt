package ir.nortetec.elvatro.domain.model

import ir.nortetec.elvatro.data.remote.dto.Faq

/** One FAQ row: the question with its answer, and whether the answer is shown. */
data class FaqUIModel(
    val faq: Faq,
    var isExpanded: Boolean
)
