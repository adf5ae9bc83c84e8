/*
 * Handles two fragment callbacks: the result of a document picker and pull-to-refresh. On an OK
 * result with a URI, it writes the fragment's pending bytes to that URI and grants URI permission
 * only if the write succeeded. Refresh reloads whichever tab is selected.
 */
package app.promissory.list

import android.app.Activity
import files.FileUtils
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

/** Writes the pending bytes to the picked document. */
class AttachmentPickerCallback(
    val fragment: MyPromNoteFragment
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The nested lets make a cancelled picker, a missing URI or no pending bytes do
            // nothing, while rawBytes is cleared even when the write fails.
            result.data?.data?.let { uri ->
                fragment.rawBytes?.let { bytes ->
                    if (FileUtils.writeBytes(fragment.requireContext(), uri, bytes)) {
                        FileUtils.grantPermission(fragment.requireContext(), uri)
                    }
                    fragment.rawBytes = null
                }
            }
        }
    }

    /** Pull to refresh: reloads the selected tab, forced. */
    override fun onRefresh() {
        if (fragment.selectedTab == PromissoryItemType.IN_PROGRESS) {
            fragment.loadInProgressNotes(fragment.getUserNationalCode(), true)
        } else {
            fragment.loadFinalizedNotes(fragment.getUserNationalCode(), true)
        }
    }
}
