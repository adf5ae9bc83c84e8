package ir.elvatro.efdocclient.ui.pdfviewer

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBindingFragment
import app.home.databinding.PdfViewBinding
import java.io.File

class PdfViewerFragment : BaseBindingFragment<PdfViewBinding>() {

    private var tempPdfFile: File? = null

    override fun createBinding(layoutInflater: LayoutInflater): PdfViewBinding = PdfViewBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments or a "BASE64_PDF" string nothing is shown and the back tap is not
        // wired.
        arguments?.let { bundle ->
            bundle.getString("BASE64_PDF")?.let { base64 ->
                val pdfBytes = Base64.decode(base64, Base64.DEFAULT)

                // Save PDF bytes to a temporary file
                val tempFile: File = File.createTempFile("tempPdf", ".pdf", requireContext().cacheDir)
                tempFile.writeBytes(pdfBytes)
                // Deletion waits until the view is destroyed, so the view can keep reading the file
                // while it is shown.
                tempPdfFile = tempFile

                // Load PDF file into PDFView
                binding.pdfView.fromFile(tempFile).apply { enableSwipe = true }.load()
                binding.firstImage.setOnClickListener { navigateBack() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tempPdfFile?.delete()
        tempPdfFile = null
    }
}
