/*
 * Lists the user's promissory notes through two separate calls, each returned as a flow of
 * ApiResult.
 */
package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.request.InProgressRequest
import ir.elvatro.efdocclient.data.remote.dto.request.MyPromissoryListDTO
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** The user's open requests and issued notes. */
interface MyPromissoryListRepository {
    /**
     * Keyed only by national code, sent as a query parameter.
     */
    fun getInProgressMyPromissory(nationalCode: String): Flow<ApiResult<List<InProgressRequest>>>
    /**
     * The filter is a request body.
     */
    fun getMyPromissory(myPromissoryListDTO: MyPromissoryListDTO): Flow<ApiResult<MyPromissoryResponseDTO>>
}
