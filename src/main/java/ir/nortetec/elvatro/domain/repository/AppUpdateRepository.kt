package ir.nortetec.elvatro.domain.repository

import ir.nortetec.elvatro.data.remote.dto.AppUpdateInfo
import ir.nortetec.elvatro.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** The latest published version of the app. */
interface AppUpdateRepository {
    fun getUpdateVersion(): Flow<ApiResult<AppUpdateInfo>>
}
