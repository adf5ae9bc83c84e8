/*
 * Fetches two kinds of promissory data from the remote API, each as a Flow of ApiResult: requests
 * still in progress for a national code, and a list selected by a MyPromissoryListDTO. Both
 * methods pass their ApiService call to handleFlowApiResponse, which wraps the result. The class
 * keeps no state beyond the injected ApiService, so the two methods can be called in any order.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.dto.request.InProgressRequest
import ir.elvatro.efdocclient.data.remote.dto.request.MyPromissoryListDTO
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.MyPromissoryListRepository
import kotlinx.coroutines.flow.Flow

class MyPromissoryRepoImpl(private val apiService: ApiService) : MyPromissoryListRepository {
    override fun getInProgressMyPromissory(nationalCode: String): Flow<ApiResult<List<InProgressRequest>>> {
        // The type argument fixes the payload as a list of in-progress requests.
        return handleFlowApiResponse<List<InProgressRequest>> {
            apiService.inProgress(nationalCode)
        }
    }

    override fun getMyPromissory(myPromissoryListDTO: MyPromissoryListDTO): Flow<ApiResult<MyPromissoryResponseDTO>> {
        return handleFlowApiResponse<MyPromissoryResponseDTO> {
            apiService.myPromissoryList(myPromissoryListDTO)
        }
    }
}
