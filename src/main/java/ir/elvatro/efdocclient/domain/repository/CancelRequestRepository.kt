package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** Withdraws an open request at its bank. */
interface CancelRequestRepository {
    fun cancelRequest(reqInfo: CancelDTo): Flow<ApiResult<Unit>>
}
