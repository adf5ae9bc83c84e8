/*
 * Maps a fixed action code to a fragment call: 0 navigates back, 1 selects the FINALIZED tab, and
 * any other value selects IN_PROGRESS.
 */
package app.promissory.list

import android.view.View
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

class MyPromNoteClickListener(
    private val fragment: MyPromNoteFragment, private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.navigateBack()
            1 -> fragment.selectTab(PromissoryItemType.FINALIZED)
            else -> fragment.selectTab(PromissoryItemType.IN_PROGRESS)
        }
    }
}
