/*
 * Provides the FAQ list by passing ApiService.getFAQList to handleFlowApiResponse, which emits
 * Loading and then one ApiResult holding a list of Faq.
 */
package ir.nortetec.elvatro.data.repository

import ir.nortetec.elvatro.data.remote.api.ApiService
import ir.nortetec.elvatro.data.remote.dto.Faq
import ir.nortetec.elvatro.data.remote.util.ApiResult
import ir.nortetec.elvatro.data.remote.util.handleFlowApiResponse
import ir.nortetec.elvatro.domain.repository.FaqRepository
import kotlinx.coroutines.flow.Flow

class FaqRepoImpl(private val apiService: ApiService) : FaqRepository {

    override fun getFaqList(): Flow<ApiResult<List<Faq>>> =
        handleFlowApiResponse {
            apiService.getFAQList()
        }
}
