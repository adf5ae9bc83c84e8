package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** Sends a signed request for finalization (registration of the note). */
interface FinalizeRepository {
    fun finalize(requestId: String): Flow<ApiResult<Unit>>
}
