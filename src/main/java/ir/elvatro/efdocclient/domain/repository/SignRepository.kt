package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** Asks for (again) the signer's mobile signature on a request. */
interface SignRepository {
    fun sign(requestId: String): Flow<ApiResult<Unit>>
}
