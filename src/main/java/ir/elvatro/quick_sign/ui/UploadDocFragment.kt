/*
 * Shows a PDF chosen through the document picker or left pending on the hosting activity, fills a
 * details card with its name, type, size and status label, and stores its Base64 text and name in
 * a view model shared across the activity. The binding is built by hand, and each required view
 * missing from the layout throws at once. The fragment writes itself into the activity's
 * uploadDocFragment field on view creation and on resume, and clears it on pause. displayPdf
 * starts an asynchronous PDF load and then reads the same URI again for the size, the name and a
 * full byte copy.
 */
package ir.elvatro.quick_sign.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels

import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import dagger.hilt.android.AndroidEntryPoint

import ui.binding.ContentBinding
import ui.binding.PdfScreenBinding

import app.dispatch.CallbackDispatcher

import fragmentactions.BaseBindingFragment
import fragmentactions.UploadClickListener

import shared.BankItemBinding

import ir.elvatro.quick_sign.ui.main.JalteRexMainActivity
import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.StartActivity

import java.io.ByteArrayOutputStream
import java.io.IOException

import views.EmojiRepoResult

import app.signing.DispatchLambda

import included.IncludedLayoutBinding

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle


import app.sign2.DownloadDocViewModel

import androidx.viewbinding.ViewBindings as ViewLookup

@AndroidEntryPoint
class UploadDocFragment : BaseBindingFragment<ContentBinding>() {
    /**
     * Scoped to the hosting activity, so other fragments of that activity share this instance, and
     * its base64Pdf and fileName values outlive this fragment.
     */
    private val viewModel: DownloadDocViewModel by activityViewModels()
    /**
     * Registered in a property initializer, so it runs while the fragment is being constructed, as
     * the Activity Result API requires. OpenDocument passes the chosen URI, or null on cancel, to
     * the callback.
     */
    val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), CallbackDispatcher(8, this))

    // Binds the layout's views and fails on the first missing required view
    override fun onCreateBinding(inflater: LayoutInflater): ContentBinding {
        // Inflated without a parent, so nothing is attached here. The root must be a
        // ConstraintLayout because of the cast on return.
        val view = inflater.inflate(2131558519, null, false)

        // Returns Nothing, so it can stand after ?: and every lookup result is non-null from then
        // on. The message names the missing id's resource.
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val topBar = ViewLookup.findChildViewById<View>(view, 2131362231) ?: missingView(view, 2131362231)
        // Bound only to check that the included views exist. The result is not kept.
        IncludedLayoutBinding.bind(topBar)

        val content = ViewLookup.findChildViewById<View>(view, 2131362325) ?: missingView(view, 2131362325)
        val firstButton = ViewLookup.findChildViewById(content, 2131361957) as MaterialButton?
            ?: missingView(content, 2131361957)
        val secondButton = ViewLookup.findChildViewById(content, 2131361974) as MaterialButton?
            ?: missingView(content, 2131361974)
        // Looked up only so that a missing view fails early. The view itself is dropped, as are
        // the later unassigned lookups.
        ViewLookup.findChildViewById(content, 2131361989) as MaterialCardView?
            ?: missingView(content, 2131361989)
        val contentLayout = content as ConstraintLayout
        val firstLabel = EmojiRepoResult.bind(
            ViewLookup.findChildViewById<View>(content, 2131362308) ?: missingView(content, 2131362308)
        )
        val secondLabel = EmojiRepoResult.bind(
            ViewLookup.findChildViewById<View>(content, 2131362309) ?: missingView(content, 2131362309)
        )
        val thirdLabel = EmojiRepoResult.bind(
            ViewLookup.findChildViewById<View>(content, 2131362310) ?: missingView(content, 2131362310)
        )
        val fourthLabel = EmojiRepoResult.bind(
            ViewLookup.findChildViewById<View>(content, 2131362311) ?: missingView(content, 2131362311)
        )
        val pdfView = ViewLookup.findChildViewById(content, 2131362548) as PDFView?
            ?: missingView(content, 2131362548)
        ViewLookup.findChildViewById(content, 2131362870) as TextView?
            ?: missingView(content, 2131362870)
        val contentBinding = PdfScreenBinding(
            contentLayout,
            firstButton,
            secondButton,
            contentLayout,
            firstLabel,
            secondLabel,
            thirdLabel,
            fourthLabel,
            pdfView
        )

        val footer = ViewLookup.findChildViewById<View>(view, 2131362329) ?: missingView(view, 2131362329)
        ViewLookup.findChildViewById(footer, 2131361924) as AppCompatImageView?
            ?: missingView(footer, 2131361924)
        // Uses the same id as secondButton, but it searches under footer, so it returns the
        // footer's own button.
        val footerButton = ViewLookup.findChildViewById(footer, 2131361974) as MaterialButton?
            ?: missingView(footer, 2131361974)
        ViewLookup.findChildViewById(footer, 2131362282) as AppCompatImageView?
            ?: missingView(footer, 2131362282)
        ViewLookup.findChildViewById(footer, 2131362865) as AppCompatTextView?
            ?: missingView(footer, 2131362865)
        ViewLookup.findChildViewById(footer, 2131362907) as AppCompatTextView?
            ?: missingView(footer, 2131362907)
        ViewLookup.findChildViewById(footer, 2131362921) as AppCompatTextView?
            ?: missingView(footer, 2131362921)
        val footerLayout = footer as ConstraintLayout
        val footerBinding = BankItemBinding(footerLayout, footerButton, footerLayout, 17)

        return ContentBinding(view as ConstraintLayout, contentBinding, footerBinding)
    }

    /**
     * Starts StartActivity with a plain intent. The current activity is not finished.
     */
    override fun goToStartActivity() {
        startActivity(Intent(requireContext(), StartActivity::class.java))
    }

    /**
     * The three buttons share one listener type, and the integer passed in selects the action.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.footer.button as MaterialButton).setOnClickListener(
            UploadClickListener(
                this,
                0
            )
        )
        binding.content.backButton.setOnClickListener(
            UploadClickListener(
                this,
                1
            )
        )
        binding.content.nextButton.setOnClickListener(
            UploadClickListener(
                this,
                2
            )
        )


        // Outside JalteRexMainActivity the click listeners are still set, but no pending document
        // is shown.
        val main = activity as? JalteRexMainActivity ?: return
        // Gives the activity a reference to this fragment, which onPause removes again.
        main.uploadDocFragment = this


        // Clearing pendingPdfUri after showing it means the onResume check that follows on first
        // start finds null and does not load the document twice. hasPendingIntent itself is left
        // set.
        if (main.hasPendingIntent) {
            main.pendingPdfUri?.let { uri ->
                displayPdf(uri)
                main.pendingPdfUri = null
            }
        }
    }

    /** Call this to show content for the given [uri] */
    fun displayPdf(uri: Uri) {
        // Show PDF in middle
        (binding.footer.layout as ConstraintLayout).isVisible = false
        // Hiding the footer and showing the header switches the screen from the empty state to the
        // document details.
        binding.content.header.isVisible = true


        val context = requireContext()
        val onFinishLoading = DispatchLambda(4, this)
        // A failure to open or load only shows a toast. The method still goes on to fill the card
        // and the view model.
        try {
            // A null stream is turned into an IOException so the catch below handles it like any
            // other open failure.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw IOException("Unable to open input stream.")
            val loadingTask = binding.content.pdfView.fromStream(inputStream)
            loadingTask.enableSwipe(true)
            loadingTask.enableDoubletap(true)
            loadingTask.scrollHandle(DefaultScrollHandle(context))
            // Loading finishes asynchronously, so onFinishLoading runs after this method has
            // returned.
            loadingTask.onLoad(CallbackDispatcher(10, onFinishLoading))
            loadingTask.load()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Error displaying PDF: " + e.message, Toast.LENGTH_SHORT).show()
        }

        binding.content.apply {
            (titleSat.background as View).background =
                getDrawable(requireContext(), R.drawable.shape_round_primarycontainer)
            (notes.background as View).background =
                getDrawable(requireContext(), R.drawable.shape_round_primarycontainer)

            (nsatObtenu.title as TextView).text = getString(R.string.title_document)
            (titleSat.title as TextView).text = getString(R.string.label_type)
            (notesTitle.title as TextView).text = getString(R.string.label_size)
            (notes.title as TextView).text = getString(R.string.title_status)
            (nsatObtenu.value as TextView).text = getFileNameWithoutExtension(uri)
            (titleSat.value as TextView).text = "PDF"

            (notesTitle.value as TextView).text = ((requireContext().contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    // A null cursor or an empty row gives 0. The integer division truncates, so
                    // 1536 bytes shows "1 KB" and 1023 bytes shows "0 KB".
                    if (cursor.moveToFirst()) {
                        cursor.getLong(sizeIndex)
                    } else {
                        0L
                    }
                } ?: 0L) / 1024).toString() + " KB"
        }

        // Reads the whole document into memory. The result is null if the stream cannot be opened
        // or an IOException occurs.
        val base64Pdf = try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val byteArrayOutputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, inputStream.available()))
                // The output buffer starts at the larger of the copy buffer and available(), which
                // is only an estimate, so it grows as needed.
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var length: Int
                // read returns -1 at end of stream. Zero-length reads still pass the test and
                // write nothing.
                while (inputStream.read(buffer).also { length = it } >= 0) {
                    byteArrayOutputStream.write(buffer, 0, length)
                }
                val bytes = byteArrayOutputStream.toByteArray()
                // NO_WRAP leaves out line breaks. Each 3 bytes become 4 characters, so a 3 MB file
                // yields about 4 MB of text.
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
        } catch (e: IOException) {
            Log.i("UploadDocFragment", "convertPdfToBase64: $e")
            e.printStackTrace()
            null
        }

        // When encoding fails, the document held before is dropped too, so it is never signed
        // under the new name.
        viewModel.base64Pdf.value = base64Pdf
        if (base64Pdf == null) {
            // Only logged. The user sees no message for an encoding failure.
            Log.e("UploadDocFragment", "Failed to convert PDF to Base64")
        }
        // Queries the provider again, so each display looks up the display name twice.
        val getFileNameWithoutExtension = getFileNameWithoutExtension(uri).toString()
        viewModel.fileName.value = getFileNameWithoutExtension
    }


    /**
     * Returns an empty string when the cursor is null or has no row. Only the last dot is cut:
     * "report.v2.pdf" gives "report.v2", "notes" stays "notes", and ".pdf" gives "".
     */
    fun getFileNameWithoutExtension(uri: Uri): String {
        var fileName = ""
        val cursor = requireContext().contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst()) {
                fileName = it.getString(nameIndex)
            }
        }

        val dotIndex = fileName.lastIndexOf(".")
        return if (dotIndex != -1) {
            fileName.substring(0, dotIndex)
        } else {
            fileName
        }
    }

    /**
     * Paired with onResume, which writes the reference back. While paused, the activity's field
     * stays null.
     */
    override fun onPause() {
        super.onPause()
        // clear the reference when leaving the screen
        (activity as? JalteRexMainActivity)?.uploadDocFragment = null
    }

    /**
     * Repeats the registration and pending check from onViewCreated. A pendingPdfUri present at
     * resume is displayed and then cleared.
     */
    override fun onResume() {
        super.onResume()
        (activity as? JalteRexMainActivity)?.let { activity ->
            activity.uploadDocFragment = this

            if (activity.hasPendingIntent) {
                activity.pendingPdfUri?.let { uri ->
                    displayPdf(uri)
                    activity.pendingPdfUri = null
                }
            }
        }
    }

}
