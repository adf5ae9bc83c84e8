package app.promissory.list

import ir.elvatro.efdocclient.data.remote.util.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each result of a MyPromViewModel action into the holder its readers use: 0 cancel,
 * 1 publish info, 2 fetched document, 3 finalize, 4 finalized list (sets isDone), any other kind
 * the in-progress list (sets isBusy).
 */
class MyPromResultCollector(val viewModel: MyPromViewModel, val kind: Int) : FlowCollector<ApiResult<*>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: ApiResult<*>) {
        when (kind) {
            0 -> viewModel.publishInfoState.value = value as ApiResult<Any>
            1 -> viewModel.myPromissoryState.value = value as ApiResult<Any>
            2 -> viewModel.finalizeState.value = value as ApiResult<Any>
            3 -> viewModel.cancelState.value = value as ApiResult<Any>
            4 -> {
                viewModel.resultLiveData.value = value
                viewModel.isDone = true
            }
            else -> {
                viewModel.messageLiveData.value = value
                viewModel.isBusy = true
            }
        }
    }
}
