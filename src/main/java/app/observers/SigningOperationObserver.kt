package app.observers

import androidx.lifecycle.viewModelScope
import app.signing.SigningViewModel
import app.signing.emitFalse
import app.signing.emitTrue
import kotlinx.coroutines.launch
import org.elvatro.msau.OperationObserver

/** The SDK's signing callbacks, handed to the view model's signingEvents: true on success, false on failure. */
class SigningOperationObserver(val viewModel: SigningViewModel) : OperationObserver {

    override fun onSignSucceed() {
        viewModel.viewModelScope.launch { emitTrue(viewModel) }
    }

    override fun onSignFailed(reason: String) {
        viewModel.viewModelScope.launch { emitFalse(viewModel) }
    }
}
