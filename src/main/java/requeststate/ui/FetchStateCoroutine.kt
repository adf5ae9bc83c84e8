/*
 * Coroutine body that reads one request's state: publishes Loading, suspends on the repository,
 * then publishes the returned result to the same live data.
 */
package requeststate.ui

import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.CoroutineScope

class FetchStateCoroutine(
    private val viewModel: RequestStateViewModel, private val requestId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Set first so observers show loading while getState suspends.
        viewModel._resultLiveData.value = ApiResult.Loading

        val result = viewModel.requestStateRepository
            .getState(requestId)

        viewModel._resultLiveData.value = result
    }
}
