package app.promissory.list

import androidx.lifecycle.MutableLiveData as E_2
import androidx.lifecycle.ViewModel as b0_2
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.repository.CancelRequestRepository
import ir.elvatro.efdocclient.domain.repository.FetchDocRepository
import ir.elvatro.efdocclient.domain.repository.FinalizeRepository
import ir.elvatro.efdocclient.domain.repository.MyPromissoryListRepository
import ir.elvatro.efdocclient.domain.repository.PublishInfoRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MyPromViewModel(
    val myPromissoryRepo: MyPromissoryListRepository,
    val publishInfoRepo: PublishInfoRepository,
    val cancelRequestRepo: CancelRequestRepository,
    val finalizeRepo: FinalizeRepository,
    val fetchDocRepo: FetchDocRepository
) : b0_2() {

    val resultLiveData = E_2<ApiResult<*>>()
    val messageLiveData = E_2<ApiResult<*>>()

    /**
     * These start at Loading, so a collector sees Loading until the matching action emits; equal
     * consecutive values are conflated.
     */
    val myPromissoryState = MutableStateFlow<ApiResult<Any>>(ApiResult.Loading)
    val publishInfoState = MutableStateFlow<ApiResult<Any>>(ApiResult.Loading)
    val finalizeState = MutableStateFlow<ApiResult<Any>>(ApiResult.Loading)
    val cancelState = MutableStateFlow<ApiResult<Any>>(ApiResult.Loading)

    /**
     * No replay, so only collectors active when an event is emitted receive it.
     */
    val eventChannel = MutableSharedFlow<Unit>()
    // Replays the latest confirmation to new collectors.
    val confirmFlow = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * Plain fields: writing them notifies no observer and is not synchronized.
     */
    var isBusy: Boolean = false
    var isDone: Boolean = false
}
