package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.Flow

/** The user's open issuance request at a bank, if any. */
interface PublishInfoRepository {
    fun getPublishInfo(publishInfoDTO: PublishInfoDTO): Flow<ApiResult<PublishInfoResponseDTO>>
}
