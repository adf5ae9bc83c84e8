/*
 * Holds the home screen's two repositories and the state flows that the fetch coroutines fill;
 * both flows start as Loading until a result arrives. exposedUpdateState is the same flow object
 * as updateState, not a copy, so a value set through either name is seen through both.
 */
package home

import androidx.lifecycle.ViewModel

import ir.nortetec.elvatro.data.remote.util.ApiResult
import ir.nortetec.elvatro.domain.repository.AppUpdateRepository
import ir.nortetec.elvatro.domain.repository.FaqRepository

import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel(val appUpdateRepository: AppUpdateRepository, val faqRepository: FaqRepository) : ViewModel() {
    val updateState: MutableStateFlow<ApiResult<*>> = MutableStateFlow(ApiResult.Loading)

    val exposedUpdateState: MutableStateFlow<ApiResult<*>> = updateState

    val faqState: MutableStateFlow<ApiResult<*>> = MutableStateFlow(ApiResult.Loading)
}
