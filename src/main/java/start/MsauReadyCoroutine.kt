package start

import androidx.lifecycle.lifecycleScope
import home.fetchUpdateVersion
import ir.nortetec.elvatro.ui.start.StartFragment
import kotlinx.coroutines.launch

/**
 * Goes on once the SDK is built: follows the update state while the splash is started and asks the
 * app's server for the latest version.
 */
suspend fun msauReadyCoroutine(receiver: StartFragment) {
    receiver.viewLifecycleOwner.lifecycleScope.launch { startLifecycleCoroutine(receiver) }
    fetchUpdateVersion(receiver.viewModel.value)
}
