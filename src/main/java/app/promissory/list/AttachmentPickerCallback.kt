package app.promissory.list

import android.app.Activity
import files.FileUtils
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment

/** Writes the pending bytes to the picked document. */
class AttachmentPickerCallback(
    private val fragment: MyPromNoteFragment
) : c.b_2<c.a_2>, u0.j_2 {

    override fun b(result: c.a_2) {
        if (result.a == Activity.RESULT_OK) {
            result.b?.data?.let { uri ->
                fragment.pendingBytes?.let { bytes ->
                    if (FileUtils.writeBytes(fragment.requireContext(), uri, bytes)) {
                        // Permission is granted only after a successful write.
                        FileUtils.grantPermission(fragment.requireContext(), uri)
                    }
                    // Cleared even when the write fails, so a later pick never writes stale bytes.
                    fragment.pendingBytes = null
                }
            }
        }
    }
}
