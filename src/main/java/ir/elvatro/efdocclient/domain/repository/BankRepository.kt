package ir.elvatro.efdocclient.domain.repository

import ir.elvatro.efdocclient.data.remote.dto.BankImageDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.models.BankInfo
import kotlinx.coroutines.flow.Flow

/** The agent banks a note can be issued through, and their logos. */
interface BankRepository {
    fun getAgentBanks(): Flow<ApiResult<List<BankInfo>>>
    fun getBankImage(bankId: String): Flow<ApiResult<BankImageDTO>>
}
