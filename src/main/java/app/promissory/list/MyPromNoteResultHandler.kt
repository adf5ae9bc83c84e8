/*
 * Routes one untyped value to a fragment action chosen by kind. Kinds 0 and 3 store finalized or
 * in-progress list data and refresh the adapter. Kinds 2 and 4 unwrap an ApiResult through
 * handleResult and pass new instances of this class with kinds 3 and 0 as the success step, so the
 * kinds chain. Kind 1 asks the user where to save PDF bytes, kind 5 opens a tapped item, and any
 * other kind handles a long press. The casts on p1 are not checked against kind, so each caller
 * must pass the type its kind expects.
 */
package app.promissory.list

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.home.R
import app.home.databinding.ShimmerListBinding
import app.promissory.listeners.PromShowListener
import app.signing.SigningViewModel
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.elvatro.efdocclient.data.remote.dto.DocType
import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO
import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO
import ir.elvatro.efdocclient.data.remote.dto.request.InProgressRequest
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryListResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryResponseDTO
import ir.elvatro.efdocclient.data.remote.dto.response.FetchDocResponse
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyPromNoteResultHandler(
    private val fragment: MyPromNoteFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                fragment.hideLoading()
                // Throws ClassCastException if kind 0 receives anything other than a
                // MyPromissoryResponseDTO; loading is hidden before this cast runs.
                fragment.finalizedMyPromissoryResponse = p1 as MyPromissoryResponseDTO
                fragment.populateAdapter(PromissoryItemType.FINALIZED)
            }
            1 -> {
                val bytes = p1 as ByteArray
                // Storage Access Framework create-document request: the user picks where a PDF
                // titled mySignedDocument.pdf is created, and CATEGORY_OPENABLE limits the choices
                // to locations whose URI can be opened as a stream.
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/pdf"
                intent.putExtra(Intent.EXTRA_TITLE, "mySignedDocument.pdf")
                fragment.resultLauncher.launch(intent)
                // The picker answers later through resultLauncher, so setting rawBytes right after
                // launch still comes before that answer.
                fragment.rawBytes = bytes
            }
            // handleResult shows loading through MyPromNoteCallback(1), sends Success data to kind
            // 3 and hides loading on error.
            2 -> {
                val r = p1 as ApiResult<Any?>
                handleResult(
                    r,
                    (fragment.binding as ShimmerListBinding).rootLayout,
                    MyPromNoteCallback(fragment, 1),
                    MyPromNoteResultHandler(fragment, 3),
                    { _, _ -> fragment.hideLoading() }
                )
            }
            3 -> {
                fragment.hideLoading()
                // Kind 3 expects the bare list that kind 2's handleResult unwrapped from the
                // ApiResult.
                fragment.inProgressMyPromissoryResponseList = p1 as List<InProgressRequest>
                Log.i(
                    "MyPromissoryNoteFragment",
                    "fetchInProgressMyPromissoryList: ${fragment.inProgressMyPromissoryResponseList.size}"
                )
                fragment.populateAdapter(PromissoryItemType.IN_PROGRESS)
            }
            // Finalized counterpart of kind 2: Success data goes to kind 0, and with no error step
            // passed, handleResult's own default for that parameter applies.
            4 -> {
                val r = p1 as ApiResult<Any?>
                handleResult(
                    r,
                    (fragment.binding as ShimmerListBinding).rootLayout,
                    MyPromNoteCallback(fragment, 0),
                    MyPromNoteResultHandler(fragment, 0)
                )
            }

            // Kind 5 handles a tap and branches on the item's type; originalItem must match that
            // type, or the cast below throws.
            5 -> {
                val myList = p1 as MyPromissoryDisplayItem
                when (myList.myPromissoryItemType) {
                    PromissoryItemType.FINALIZED -> {
                        val pro = myList.originalItem as MyPromissoryListResponseDTO

                        // The cast gives access to msauManager's national code and throws if
                        // userViewModel is of another type.
                        val signingViewModel =
                            fragment.userViewModel as SigningViewModel
                        val userNationalCode =
                            signingViewModel.msauManager.userNationalCode
                        // Asks for the PUBLISH document of this promissory id for the signed-in
                        // user's national code.
                        val dto = FetchDocReqDTO(
                            promissoryId = pro.promissoryId,
                            nationalNumber = userNationalCode,
                            docType = DocType.PUBLISH
                        )

                        // The document request starts before the dialog is shown. The state
                        // collection below fills the dialog in.
                        fragment.promissoryViewModel.fetchDoc(dto)

                        // setCancelable(false) means back presses and outside taps do not close
                        // this dialog; it closes only through a dismiss call.
                        val build = AlertDialog.Builder(fragment.requireContext())
                        build.setView(R.layout.show_promissory_dialog)
                        build.setCancelable(false)
                        val dialog = build.create()
                        dialog.setOnShowListener(PromShowListener(dialog, false))
                        dialog.show()
                        // When the document arrives, its multi-signed PDF replaces this dialog (save button included).
                        val showJob = fragment.viewLifecycleOwner.lifecycleScope.launch { ShowPromissoryDialogTask(fragment, dialog, pro).show() }

                        // Collection runs only while the view is at least STARTED, and ends with
                        // the view lifecycle or when the dialog is dismissed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // Dismissing the dialog cancels the show task and this collector; the
                            // bare cancel() acts on this launch's own CoroutineScope, which the
                            // lambda captures.
                            dialog.setOnDismissListener { showJob.cancel(); cancel() }
                            // The views are looked up on every emission, which works because
                            // dialog.show() has already run; while the view is below STARTED, no
                            // states are collected.
                            fragment.promissoryViewModel.finalizeState.flowWithLifecycle(
                                fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
                            ).collect { resource ->
                                (dialog.findViewById(R.id.bank_logo_image) as ImageView).setImageResource(
                                    R.drawable.bank_logo
                                )
                                val proDatText =
                                    dialog.findViewById(R.id.prom_data_text) as TextView
                                val proRecipientText =
                                    dialog.findViewById(R.id.prom_recipient_text) as TextView
                                val proAmountText =
                                    dialog.findViewById(R.id.prom_amount_text) as TextView
                                val proEfdocCodeText =
                                    dialog.findViewById(R.id.prom_code_text) as TextView
                                val spinner =
                                    dialog.findViewById(R.id.spinner) as LottieAnimationView
                                // Loading only shows the spinner, so the text fields keep whatever
                                // an earlier emission set.
                                when (resource) {
                                    is ApiResult.Loading -> spinner.isVisible = true
                                    is ApiResult.Success -> {
                                        spinner.isVisible = false
                                        // Success data must be a FetchDocResponse, or this cast throws.
                                        val model = resource.data as FetchDocResponse

                                        // Date, recipient and amount come from the tapped list
                                        // item pro; only the code text uses the fetched response.
                                        proDatText.text = pro.creationTime
                                        proRecipientText.text =
                                            pro.recipientFullName.toPersianWords()
                                        // Example: an amount of 1234567 is grouped by the #,###
                                        // pattern as 1,234,567, using fa-IR symbols with ','
                                        // forced as the separator; if the conversion throws, the
                                        // catch shows pro.amount unformatted.
                                        try {
                                            val formatArgs = pro.amount.toLong()
                                            val symbol = DecimalFormatSymbols(Locale("fa", "IR"))
                                            symbol.setGroupingSeparator(',')
                                            val myFormat = DecimalFormat("#,###", symbol)
                                            val formattedAmount =
                                                myFormat.format(formatArgs).toString()
                                            proAmountText.text =
                                                fragment.requireContext()
                                                    .getString(
                                                        R.string.prom_amount_text_dialog,
                                                        formattedAmount
                                                    )
                                        } catch (e: Exception) {
                                            proAmountText.text =
                                                fragment.requireContext()
                                                    .getString(
                                                        R.string.prom_amount_text_dialog,
                                                        pro.amount
                                                    )
                                        }
                                        proEfdocCodeText.text =
                                            fragment.requireContext()
                                                .getString(
                                                    R.string.prom_code_text_dialog,
                                                    model.promissoryId
                                                )
                                    }

                                    is ApiResult.Error, is ApiResult.Exception -> {
                                        // Both error kinds swap the logo for a warning icon and
                                        // fill all four fields with the same error text.
                                        spinner.isVisible = false
                                        (dialog.findViewById(R.id.bank_logo_image) as ImageView).setImageResource(
                                            R.drawable.large_warning_icon
                                        )
                                        proDatText.text = fragment.resources.getString(R.string.prom_error_text)
                                        proRecipientText.text = fragment.resources.getString(R.string.prom_error_text)
                                        proAmountText.text = fragment.resources.getString(R.string.prom_error_text)
                                        proEfdocCodeText.text = fragment.resources.getString(R.string.prom_error_text)
                                    }
                                }
                            }
                        }

                    }

                    // Tapping an in-progress item records its requestId in
                    // requestViewModel.cancelState and in the MyPrefs shared preferences, sets the
                    // bank state, starts publish and then opens MyPromDialog.
                    PromissoryItemType.IN_PROGRESS -> {
                        val pro = myList.originalItem as InProgressRequest
                        pro.requestId.let {
                            fragment.requestViewModel.cancelState.value = it
                            Log.i("MyPromissoryNoteFragment", "updateRequestId: RequestID: $it")
                            val sharedPreferences: SharedPreferences =
                                fragment.requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                            val editor = sharedPreferences.edit()
                            editor.putString("requestId", it)

                            // apply() writes to disk in the background, but the new value is
                            // readable at once from the same SharedPreferences instance.
                            editor.apply()

                            val signingViewModel = fragment.userViewModel as SigningViewModel
                            val userUUID = signingViewModel.msauManager.userUUID
                            val userNationalCode = fragment.getUserNationalCode()
                            val dto = PublishInfoDTO(
                                bankId = pro.bankId,
                                uuid = userUUID,
                                issuerNN = userNationalCode
                            )

                            fragment.sharedViewModel.bankState.value =
                                BankInfo(pro.bankId, name = pro.bankName)
                            fragment.promissoryViewModel.publish(dto)
                            (MyPromDialog()).show(
                                fragment.requireActivity().supportFragmentManager,
                                "my_promissory_dialog"
                            )

                        }
                    }


                }

            }

            else -> {

                //Long press item callback

                val myList = p1 as MyPromissoryDisplayItem
                // A long press opens a cancel sheet only for in-progress items.
                when (myList.myPromissoryItemType) {
                    PromissoryItemType.FINALIZED -> {
                        val pro = myList.originalItem as MyPromissoryListResponseDTO


                    }

                    PromissoryItemType.IN_PROGRESS -> {
                        val pro = myList.originalItem as InProgressRequest
                        val reqId = pro.requestId
                        val bankId = pro.bankId

                        // Inflated with a null parent, so the root's layout params are not applied
                        // until setContentView attaches the view to the sheet.
                        val bottomSheetDialog = BottomSheetDialog(fragment.requireContext())
                        val view =
                            fragment.layoutInflater.inflate(R.layout.layout_cancel_request_bottom_sheet, null)
                        // Kind 0 clears the sheet container's background once the sheet is shown.
                        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(0))

                        val cancelButton = view.findViewById<Button>(R.id.cancelRequestButton)
                        val backButton = view.findViewById<Button>(R.id.closeButtonDialog)
                        // Confirm cancels by reqId and bankId and then closes the sheet; the back
                        // button only closes it.
                        cancelButton.setOnClickListener(
                            CancelRequestClickListener(
                                fragment,
                                bottomSheetDialog,
                                reqId,
                                bankId
                            )
                        )
                        backButton.setOnClickListener(DismissDialogClickListener(bottomSheetDialog, 0))
                        bottomSheetDialog.setContentView(view)
                        bottomSheetDialog.show()
                    }

                }
            }
        }
    }
}
