/*
 * Checks for app updates by passing ApiService.getLatest to handleFlowApiResponse, so callers get
 * Loading and then one ApiResult with AppUpdateInfo.
 */
package ir.nortetec.elvatro.data.repository

import ir.nortetec.elvatro.data.remote.api.ApiService
import ir.nortetec.elvatro.data.remote.dto.AppUpdateInfo
import ir.nortetec.elvatro.data.remote.util.ApiResult
import ir.nortetec.elvatro.data.remote.util.handleFlowApiResponse
import ir.nortetec.elvatro.domain.repository.AppUpdateRepository
import kotlinx.coroutines.flow.Flow

class AppUpdateRepoImpl(
    private val apiService: ApiService
) : AppUpdateRepository {

    /**
     * The request runs only when the flow is collected, and again on each collection.
     */
    override fun getUpdateVersion(): Flow<ApiResult<AppUpdateInfo>> =
        handleFlowApiResponse {
            apiService.getLatest()
        }
}
