package requeststate.ui

import androidx.lifecycle.MutableLiveData as E_2
import androidx.lifecycle.ViewModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.repository.FinalizeRepository
import ir.elvatro.efdocclient.domain.repository.RequestStateRepository
import ir.elvatro.efdocclient.domain.repository.SignRepository
import kotlinx.coroutines.flow.MutableStateFlow

class RequestStateViewModel(
    val requestStateRepository: RequestStateRepository,
    val signRepository: SignRepository,
    val finalizeRepository: FinalizeRepository
) : ViewModel() {
    /**
     * Written by FetchStateCoroutine: Loading first, then the repository's result.
     */
    val _resultLiveData = E_2<ApiResult<*>>()
    /**
     * Starts at Loading, so collectors see Loading before any result arrives.
     */
    val _resultFlow = MutableStateFlow<ApiResult<*>>(ApiResult.Loading)

    init {
        // instance is created but not kept
        E_2<ApiResult<*>>()
    }
}
