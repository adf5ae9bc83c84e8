/*
 * Runs collectSignErrors only while the fragment is at least STARTED, cancelling it on stop and
 * restarting it on each start.
 */
package app.sign

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

suspend fun SignFragment.collectSignErrorLifecycle() {

    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSignErrors()
    }

}
