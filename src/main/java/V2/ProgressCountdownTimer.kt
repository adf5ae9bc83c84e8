/*
 * Fills the finalize screen's progress bar over four minutes, updating it every 100 ms.
 */
package V2

import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize.FinalizeFragment

import android.os.CountDownTimer
import app.home.databinding.FinalizeBinding

class ProgressCountdownTimer(private val fragment: FinalizeFragment) :
    CountDownTimer(240000, 100) {

    override fun onTick(millisUntilFinished: Long) {
        // Ticks that arrive after the fragment is detached are skipped.
        if (fragment.isAdded) {
            (fragment.binding!! as FinalizeBinding).progressBar.progress =
                (((240000 - millisUntilFinished).toFloat() / 240000) * 100).toInt()
        }
    }

    override fun onFinish() {
        (fragment.binding!! as FinalizeBinding).progressBar.progress = 100
    }
}
