/*
 * Holds signing state for the UI: a LiveData flag, a shared flow of boolean events and a nullable
 * pending state, each with a read-only view except the events flow. Construction registers an
 * observer with the MSAU manager.
 */
package app.signing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.observers.SigningOperationObserver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.elvatro.msau.MsauManager

/**
 * ViewModel holding the signing operation state reported by MSAU.
 */
class SigningViewModel(val msauManager: MsauManager) : ViewModel() {
    val signingStateLiveData = MutableLiveData<Boolean>()
    val signingState: LiveData<Boolean> = signingStateLiveData
    
    /**
     * With no replay or buffer, values emitted while nobody collects are dropped.
     */
    val signingEvents = MutableSharedFlow<Boolean>()
    val pendingStateFlow = MutableStateFlow<Any?>(null)
    val pendingState: StateFlow<Any?> = pendingStateFlow
    init {
        // Kotlin runs initializers in order, so every field above is already set when the observer
        // receives this view model.
        msauManager.setSigningOperationObserver(SigningOperationObserver(this))
    }

    /**
     * Sets the value directly rather than posting it, so it must be called on the main thread.
     */
    fun resetSigningState() {
        signingStateLiveData.value = false
    }
}
