package home

import ir.nortetec.elvatro.data.remote.util.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/** Puts each result of a repository flow into MainViewModel's state: kind 0 the FAQ list, 1 the update check. */
class StateCollector(private val viewModel: MainViewModel, private val kind: Int) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        when (kind) {
            0 -> viewModel.faqState.value = value
            else -> viewModel.updateState.value = value
        }
    }
}
