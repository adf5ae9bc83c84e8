package requeststate.ui

import androidx.lifecycle.MutableLiveData as E_2
import androidx.lifecycle.ViewModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.repository.FinalizeRepository
import ir.elvatro.efdocclient.domain.repository.RequestStateRepository
import ir.elvatro.efdocclient.domain.repository.SignRepository
import androidx.lifecycle.viewModelScope
import app.guarantee.ResultCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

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
    val resultFlow: StateFlow<ApiResult<*>> get() = _resultFlow

    /**
     * Reads the request's state once; the result goes to _resultLiveData. Without a request id
     * nothing is asked.
     */
    fun fetchState(requestId: String?) {
        if (requestId != null) {
            viewModelScope.launch(block = FetchStateCoroutine(this, requestId))
        }
    }

    /**
     * Sends the sign request for requestId after the login session; Loading and then the server's
     * answer go to resultFlow (ResultCollector kind 4).
     */
    suspend fun pollWithRetries(requestId: String) {
        signRepository.sign(requestId).collect(ResultCollector(4, this))
    }

    init {
        // instance is created but not kept
        E_2<ApiResult<*>>()
    }
}
