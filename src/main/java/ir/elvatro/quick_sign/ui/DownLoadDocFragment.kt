/*
 * A fragment shows a PDF screen whose binding is built by hand, and starts a
 * StateCollectionStarter for itself in the view lifecycle scope. It hands download and signing
 * actions to a view model shared with the host activity. A document result launcher writes the
 * held pdfBytes to the returned uri and then calls sign. onCreateBinding checks each required
 * child view in a fixed order and throws, naming the first one missing.
 */
package ir.elvatro.quick_sign.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import fragmentactions.BaseBindingFragment
import fragmentactions.DocumentResultContract
import fragmentactions.StateCollectionStarter
import fragmentactions.DownloadClickListener
import ui.binding.PdfViewBinding
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import included.IncludedLayoutBinding
import ir.nortetec.elvatro.StartActivity
import kotlinx.coroutines.launch
import app.sign2.DownloadDocViewModel
import androidx.viewbinding.ViewBindings as ViewLookup

class DownLoadDocFragment : BaseBindingFragment<PdfViewBinding>() {
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance.
     */
    val viewModel: DownloadDocViewModel by activityViewModels()
    /**
     * Starts null, and if still null when the launcher returns, nothing is written and sign
     * receives null.
     */
    var pdfBytes: ByteArray? = null
    /**
     * Registered as a property initializer, so registration happens during fragment construction,
     * before the fragment is created, as the result API requires.
     */
    val resultLauncher =
        registerForActivityResult(DocumentResultContract()) { uri ->
            if (uri != null)
                // The save picker's document (DownloadClickListener 0) gets the signed PDF shown
                // here; when no uri is returned nothing is written, and sign is still called.
                pdfBytes?.let { bytes -> requireActivity().contentResolver?.openOutputStream(uri)?.use { it.write(bytes) } }
            viewModel.sign(pdfBytes)
        }

    override fun goToStartActivity() {
        startActivity(Intent(requireContext(), StartActivity::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so this coroutine is cancelled when the view is destroyed
        // rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            StateCollectionStarter(this@DownLoadDocFragment).start()
        }
        binding.state.setOnClickListener {
            viewModel.downloadDoc("pdf", "f")
        }
        binding.btnSkip.setOnClickListener(DownloadClickListener(this, 0))

    }

    override fun onCreateBinding(layoutInflater: LayoutInflater): PdfViewBinding {
        // Inflated with a null parent and attachToRoot false, so the root is returned detached and
        // layout params from a parent are not applied here.
        val view = layoutInflater.inflate(2131558498, null, false)
        // Tracks the view id that is checked, for the error message when a view is missing
        var id = 2131361960
        val firstButton = ViewLookup.findChildViewById(view, 2131361960) as MaterialButton?
        if (firstButton != null) {
            id = 2131361964
            // If the first button exists but this one does not, id now holds this second id, and
            // the exception below names it.
            val secondButton = ViewLookup.findChildViewById(view, 2131361964) as MaterialButton?
            if (secondButton != null) {
                id = 2131361989
                // The card, image view and text view are only checked for presence and are not
                // passed into the binding.
                if (ViewLookup.findChildViewById(view, 2131361989) as MaterialCardView? != null) {
                    id = 2131362231
                    val includedView = ViewLookup.findChildViewById<View>(view, 2131362231)
                    if (includedView != null) {
                        // Binding the included layout checks its own required children, and it may
                        // throw before this method finishes, while its result is discarded.
                        IncludedLayoutBinding.bind(includedView)
                        id = 2131362279
                        if (ViewLookup.findChildViewById(view, 2131362279) as AppCompatImageView? != null) {
                            id = 2131362548
                            val pdfView = ViewLookup.findChildViewById(view, 2131362548) as PDFView?
                            if (pdfView != null) {
                                id = 2131362790
                                if (ViewLookup.findChildViewById(view, 2131362790) as AppCompatTextView? != null) {
                                    // The root cast throws ClassCastException if the layout root
                                    // is not a ConstraintLayout.
                                    return PdfViewBinding(view as ConstraintLayout, firstButton, secondButton, pdfView)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the qualified package:type/entry name, which gives a readable id
        // for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
