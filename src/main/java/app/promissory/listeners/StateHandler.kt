package app.promissory.listeners

import ir.elvatro.efdocclient.data.remote.dto.response.PublishInfoResponseDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult

/**
 * The states of the open-request dialog. The view model holds ApiResult; of() gives the state the
 * dialog reacts to.
 */
object StateHandler {

    sealed class MyPromissoryState {
        data object Idle : MyPromissoryState()
        data object Loading : MyPromissoryState()
        data class Success(val data: PublishInfoResponseDTO?) : MyPromissoryState()
        data class Error(val message: String) : MyPromissoryState()
        data class SeenSuccess(val data: Any?) : MyPromissoryState()
        data object SeenLoading : MyPromissoryState()
        data object SeenError : MyPromissoryState()
        data class StateReferral(val data: Any?) : MyPromissoryState()
        data object StateReferralError : MyPromissoryState()
        data object StateReferralLoading : MyPromissoryState()
    }

    /** Loading, the publish info on success, or the error message. */
    fun of(result: ApiResult<Any>): MyPromissoryState = when (result) {
        is ApiResult.Loading -> MyPromissoryState.Loading
        is ApiResult.Success -> MyPromissoryState.Success(result.data as PublishInfoResponseDTO?)
        is ApiResult.Error -> MyPromissoryState.Error(result.message)
        is ApiResult.Exception -> MyPromissoryState.Error(result.exception)
    }
}
