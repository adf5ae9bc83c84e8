/*
 * Zero-argument callback that shows the fragment's loading indicator, passed to handleResult as
 * its loading step; any kind other than 0 also logs first.
 */
package app.promissory.list

import android.util.Log
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

class MyPromNoteCallback(
    private val fragment: MyPromNoteFragment, private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.showLoading()
            else -> {
                Log.i("MyPromissoryNoteFragment", "fetchInProgressMyPromissoryList: loading ")
                fragment.showLoading()
            }
        }
    }
}
