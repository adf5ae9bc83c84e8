/*
 * Links a MsauManager's signing callbacks to flows. A success emits true on signals, and a failure
 * stores its reason in state and then emits false. The observer is registered once, when the view
 * model is built.
 */
package app.sign2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.elvatro.msau.OperationObserver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.elvatro.msau.MsauManager

class SigningViewModel(
    val manager: MsauManager,
) : ViewModel() {

    internal val signals = MutableSharedFlow<Boolean>()
    val state = MutableStateFlow<String?>(null)
    val stateFlow: StateFlow<String?> = state

    /** The quick-sign login outcome (LoginSessionCallback 16): true, false, or null once handled. */
    val mutableState = MutableStateFlow<Boolean?>(null)

    init {
        manager.setSigningOperationObserver(object : OperationObserver {
            // The emit is launched in viewModelScope because the observer callback can't suspend.
            override fun onSignSucceed() { viewModelScope.launch { emitTrueJob(this@SigningViewModel) } }
            // The reason is set at once, before the launched emit runs, so a collector that gets
            // false can already read it.
            override fun onSignFailed(reason: String) { state.value = reason; viewModelScope.launch { emitFalseJob(this@SigningViewModel) } }
        })
    }
}
