package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.RequestState
import ir.elvatro.efdocclient.data.remote.util.ApiResult

/** Where a request stands (INIT, PAID, IS_SIGNING, SIGNED, FINALIZED, ...). */
interface RequestStateRepository {
    suspend fun getState(requestId: String): ApiResult<RequestState>
}
