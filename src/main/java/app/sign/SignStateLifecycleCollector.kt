/*
 * Runs collectSignCallbacks only while the fragment is at least STARTED, restarting the collection
 * each time it starts again.
 */
package app.sign

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.elvatro.efdocclient.ui.promissorynoteissuance.sign.SignFragment

suspend fun SignFragment.collectSignStateLifecycle() {

    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSignCallbacks()
    }

}
