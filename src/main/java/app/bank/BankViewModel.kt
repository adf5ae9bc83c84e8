/*
 * Holds a nullable bank and a bank-list request result as state flows, starting at null and
 * ApiResult.Loading, and exposes the repository so outside loaders can reach it.
 */
package app.bank

import androidx.lifecycle.ViewModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.domain.repository.BankRepository
import kotlinx.coroutines.flow.MutableStateFlow

class BankViewModel(val repository: BankRepository) : ViewModel() {
    private val mutableBankState: MutableStateFlow<BankInfo?> = MutableStateFlow(null)
    /**
     * The getter hands out the MutableStateFlow itself, so callers can write the value as well as
     * read it.
     */
    val bankState get() = mutableBankState
    private val mutableLoadingState: MutableStateFlow<ApiResult<List<BankInfo>>> = MutableStateFlow(ApiResult.Loading)
    val loadingState get() = mutableLoadingState

    init {
        // A further loading state flow is created here but never kept.
        MutableStateFlow<ApiResult<Boolean>>(ApiResult.Loading)
    }
}
