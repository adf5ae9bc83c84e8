package app.promissory.publish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.domain.repository.PublishRequestRepository

/**
 * The LiveData fields are public and mutable, and callers such as publishPromissoryRequest and
 * AgentBankSelectionHandler write them directly.
 */
class PublishRequestViewModel(val repository: PublishRequestRepository
): ViewModel() {
    //region MutableLiveData
        val _requirementsState = MutableLiveData<Any?>()
        val _fileState = MutableLiveData<Any?>()
        val _uploadState = MutableLiveData<Any?>()
        val _bankSelection = MutableLiveData<BankInfo?>()
        val _noteState = MutableLiveData<Any?>()
        val _submitState = MutableLiveData<Any?>()
        val _errorState = MutableLiveData<Any?>()
        /**
         * Each publish request sets this to Loading, then to the repository result. The open-request
         * dialog stores the request id here before continuing an INIT request.
         */
        val _publishResult = MutableLiveData<Any?>()

        /**
         * The request id of the open request (set by the guarantee flow and the list); read by the
         * sign, state and finalize screens before the "requestId" preference.
         */
        val _cancelState = MutableLiveData<String?>()


    //endregion

    val cancelState: MutableLiveData<String?> get() = _cancelState
    val publishResult: MutableLiveData<Any?> get() = _publishResult

    /** The submitted request (request id and old token) that the recipient and final-review screens navigate on. */
    val submitState = MutableLiveData<SubmitResult>()
    /** A failed submit; the recipient screen only logs it. */
    val failureState = MutableLiveData<String?>()
    /** An error message to show once; `_errorState` holds the note details, not a message. */
    val errorState = MutableLiveData<String?>()

    /** Marks the error message as shown, so observers see null until the next error. */
    fun errorMessage() {
        errorState.value = null
    }
}
