/*
 * Handles two activity results for the promissory dialog, chosen by kind. With kind 1, the result
 * comes from the save-document picker: the signed bytes held on the dialog are written to the
 * chosen URI, opened if the write succeeds, and then cleared. With kind 0, the result is a
 * permission answer. A grant saves the unsigned PDF, and a refusal shows a right-to-left snackbar
 * saying the permission is required.
 */
package app.promissory.listeners

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import util.SnackbarUtils
import app.ui.ViewWrapper
import files.FileUtils
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog

class PromResultCallback<T>(
    private val dialog: MyPromDialog,
    private val kind: Int
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        // Kind 1 is the export of the signed document; kind 0 the storage permission answer.
        if (kind == 1) {
            signResultCallback.onActivityResult(result as ActivityResult)
            return
        }
        // Any kind other than 1 casts the result to Boolean, so this callback must be registered
        // with a contract that yields one.
        val isGranted = result as Boolean
        if (isGranted) {
            val info = dialog.publishInfo
            if (info != null) {
                val pdf = info.unSignedPdf
                val context = dialog.requireContext()
                val view = dialog.requireView()
                val launcher = dialog.signLauncher
                // Below Android 13 saving needs the legacy storage permission
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        FileUtils.savePdf(context, view, pdf)
                    } else {
                        // If the legacy write permission is still missing, it is requested again
                        // through signLauncher instead of saving.
                        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                } else {
                    FileUtils.savePdf(context, view, pdf)
                }
            } else {
                SnackbarUtils.showError(
                    dialog.containerParentView,
                    dialog.getString(R.string.failed_nulldata)
                )
            }
        } else {
            // The refusal message is styled through ViewWrapper, and touching it dismisses it.
            val parentView = dialog.containerParentView
            val message = dialog.getString(R.string.permission_required)
            parentView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            val wrapper = ViewWrapper(parentView, message)
            wrapper.setIcon(R.drawable.time_icon, R.color.Beige)
            wrapper.setRightToLeft()
            wrapper.setRoundedBackground()
            wrapper.setBackgroundColor(R.color.brown)
            wrapper.setTextColor(R.color.Beige)
            wrapper.setMaxLines(1)
            wrapper.build()
            val snackBar = wrapper.snackbar
            snackBar.dismissOnTouch = true
            snackBar.show()
        }
    }

    /**
     * Does nothing unless the picker returned RESULT_OK with a URI and bytes are waiting. The
     * bytes are cleared after each write attempt, whether it succeeded or not, so a later export
     * needs fresh bytes.
     */
    val signResultCallback =
        ActivityResultCallback<ActivityResult> {
            if (it.resultCode == Activity.RESULT_OK) {
                val fileUri = it.data?.data
                fileUri?.let { uri ->
                    val bytes = dialog.signatureBytes
                    if (bytes != null) {
                        val saveResult = FileUtils.writeBytes(dialog.requireContext(), uri, bytes)
                        if (saveResult) {
                            FileUtils.openFile(dialog.requireContext(), uri)
                        }
                        dialog.signatureBytes = null
                    }
                }
            }
        }

}
