package ir.nortetec.elvatro.domain.repository

import ir.nortetec.elvatro.data.remote.dto.Faq
import ir.nortetec.elvatro.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** The questions and answers of the FAQ screen. */
interface FaqRepository {
    fun getFaqList(): Flow<ApiResult<List<Faq>>>
}
