package callbacks

import app.sign2.SigningViewModel
import org.elvatro.msau.LoginSessionObserver

/**
 * Kind 16: the quick-sign login outcome goes into the signing view model's mutableState (true on
 * success, false on failure), which SignDocLifecycleStarter collects.
 */
class LoginSessionCallback(
    private val kind: Int,
    private val target: Any
) : LoginSessionObserver {

    override fun onCompletedSuccessfully() {
        (target as SigningViewModel).mutableState.value = true
    }

    override fun onFailed() {
        (target as SigningViewModel).mutableState.value = false
    }
}
