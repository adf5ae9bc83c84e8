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
import androidx.lifecycle.viewModelScope
import ir.elvatro.efdocclient.data.remote.dto.CancelDTo
import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import kotlinx.coroutines.launch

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

    /**
     * The holder of cancel results (ResultCollector kind 0 writes them here).
     */
    val cancelReq get() = publishInfoState

    /** Asks for the publish info of an open request; the answer goes to myPromissoryState. */
    fun publish(dto: PublishInfoDTO) {
        viewModelScope.launch { publishInfoAction(this@MyPromViewModel, dto) }
    }

    /** Fetches the signed document of a finalized note; the answer goes to finalizeState. */
    fun fetchDoc(dto: FetchDocReqDTO) {
        viewModelScope.launch { fetchDocAction(this@MyPromViewModel, dto) }
    }

    /** Cancels an open request; the answer goes to cancelReq. */
    fun cancelRequest(dto: CancelDTo) {
        viewModelScope.launch { cancelRequestAction(this@MyPromViewModel, dto) }
    }

    suspend fun cancelPromissory(dto: CancelDTo) = cancelRequestAction(this, dto)

    /** Forgets the last cancel result, so the next cancel starts from Loading. */
    suspend fun resetCancelState() {
        publishInfoState.value = ApiResult.Loading
    }

    suspend fun confirmFalse() = confirmFalseAction(this)
}
