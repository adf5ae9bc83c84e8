package app.auth

import app.signing.SigningViewModel
import org.elvatro.msau.LoginSessionObserver

/**
 * The SDK's login-session result, handed to the view model's pendingStateFlow: true when the
 * session completed, false on any other exit. Kind 4 is the signing view model of the efdoc flow.
 */
class LoginSessionCallback(private val kind: Int, private val viewModel: Any) : LoginSessionObserver {

    override fun onCompletedSuccessfully() {
        when (kind) {
            else -> (viewModel as SigningViewModel).pendingStateFlow.value = true
        }
    }

    override fun onFailed() {
        when (kind) {
            else -> (viewModel as SigningViewModel).pendingStateFlow.value = false
        }
    }
}
