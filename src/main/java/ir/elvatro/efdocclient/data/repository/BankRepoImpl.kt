/*
 * Implements BankRepository by handing each ApiService call to handleFlowApiResponse and returning
 * its result.
 */
package ir.elvatro.efdocclient.data.repository

import ir.elvatro.efdocclient.data.remote.api.ApiService
import ir.elvatro.efdocclient.data.remote.mapper.toDomainModel
import ir.elvatro.efdocclient.data.remote.util.handleFlowApiResponse
import ir.elvatro.efdocclient.domain.repository.BankRepository

class BankRepoImpl(
    private val apiService: ApiService
): BankRepository {

    /**
     * mapSuccess turns each item of the returned list into its domain model, while getBankImage
     * supplies no mapper.
     */
    override fun getAgentBanks() = handleFlowApiResponse(
      call = { apiService.getBanks() },
        mapSuccess = { dataList -> dataList.map { it.toDomainModel() } }
    )

    override fun getBankImage(bankId: String) = handleFlowApiResponse(
        call = { apiService.bankImage(bankId) }
    )
}
