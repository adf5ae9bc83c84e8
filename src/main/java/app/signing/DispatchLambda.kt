/*
 * Routes one callback signature to several screens: each instance pairs a dispatch id with a
 * target object. invoke casts both the target and the incoming value to the types that id expects,
 * then updates that screen. A mismatched id, target or value fails with ClassCastException at the
 * first cast, so the id chosen at construction must match the target's class and the values it
 * will receive.
 */
package app.signing

import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.guarantee.UiActionCallback
import app.guarantee.GuaranteeFragmentActions
import app.promissory.listeners.ResultCallbackHandler
import files.FileUtils
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.domain.models.DateModel
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote
import ir.elvatro.efdocclient.ui.main.MainActivity
import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment
import ir.elvatro.efdocclient.ui.promissorynoteissuance.payment.PaymentFragment
import ir.elvatro.quick_sign.ui.UploadDocFragment
import ir.nortetec.elvatro.data.remote.dto.AppUpdateInfo
import ir.nortetec.elvatro.data.remote.dto.Faq
import ir.nortetec.elvatro.ui.faq.FaqFragment
import ir.nortetec.elvatro.ui.home.HomeFragment
import ir.nortetec.elvatro.ui.start.StartFragment
import java.util.Locale

/**
 * The id is fixed at construction, so one instance always takes the same branch.
 */
internal class DispatchLambda(private val dispatchId: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (dispatchId) {
            0 -> {
                // Id 0: true shows the bottom navigation, and false hides it with GONE so that it
                // takes no layout space.
                p1 as Boolean
                target as MainActivity
                val shouldShow = p1
                val binding = target.binding
                if (shouldShow) {
                    (binding.bottomNavigation as BottomNavigationView).visibility = View.VISIBLE
                } else {
                    (binding.bottomNavigation as BottomNavigationView).visibility = View.GONE
                }
            }
            1 -> {
                target as DetailsPromissoryNoteFragment
                // Id 1: the note is stored first because dateModel and price are derived from it.
                // A null dueDate falls back to a DateModel built from two empty strings.
                val invoiceInquiry = p1 as DetailsPromissoryNote
                target.promissoryNote = invoiceInquiry
                target.dateModel = invoiceInquiry.dueDate ?: DateModel("", "")
                target.price = target.promissoryNote.commitmentAmount
                // The views are filled from the fields just set rather than from invoiceInquiry,
                // so they show the formatted date and price.
                target.binding.apply {
                    promissoryNoteIssuerLocation.text = target.promissoryNote.paymentLocation
                    promissoryNoteIssuerDescription.text = target.promissoryNote.description
                    promissoryNoteIssuerDueDateValue.text = target.dateModel.formattedDate
                    promissoryNoteIssuerPriceValue.text = target.price.formattedPrice
                }
            }
            2 -> {
                target as IssuerFragment
                p1 as String
                // Id 2: the input is validated with an IR prefix added, so input X is checked as
                // IRX. An error is set only on failure, and a valid value leaves the field
                // untouched.
                val isValid = FileUtils.isValidIban("IR$p1")
                if (!isValid) {
                    target.binding.issuerTypeInput.error =
                        target.getString(R.string.issuer_input_error)
                }
            }
            3 -> {
                target as PaymentFragment
                val result = p1 as ApiResult<*>
                // Id 3: the result goes to handleResult with one callback per outcome, each built
                // around this fragment, along with the fragment's root view.
                handleResult(
                    result,
                    target.binding.root,
                    onSuccess = ResultCallbackHandler(target, 4),
                    onError = UiActionCallback(target, 8),
                    onLoading = GuaranteeFragmentActions(target, 4),
                    suppressAutomaticErrors = true
                )
            }
            4 -> {
                target as UploadDocFragment
                val size = p1 as Int
                (target.binding.content.uploadedFilesRecycler.value as TextView).text =
                    String.format(Locale.getDefault(), "%d", size)
            }
            5 -> {
                target as FaqFragment
                // Id 5: each Faq is mapped to its domain form. notifyDataSetChanged is needed
                // because the whole list is replaced rather than updated item by item.
                val models = (p1 as List<Faq>).map { it.toDomain() }
                target.adapter.data = models
                target.adapter.notifyDataSetChanged()
            }
            6 -> {
                target as HomeFragment
                // Id 6: the callback is only cast and never used, so every back press reaching
                // here opens the dialog.
                p1 as OnBackPressedCallback
                target.showDialog()
            }
            else -> {
                // Any id other than 0 to 6 treats the target as StartFragment and compares the
                // installed version code with the two server thresholds.
                target as StartFragment
                target.requireContext().packageManager.getPackageInfo(
                    target.requireContext().packageName,
                    0
                ).versionCode.let { currentVersion ->
                    val appUpdateInfo = p1 as AppUpdateInfo
                    val availableVersion = appUpdateInfo.versionNumber
                    val minVersion = appUpdateInfo.forceVersionNumber
                    val updateLink = appUpdateInfo.updateLink
                    // The forced check comes first, so it wins when both conditions hold. With
                    // minimum 6 and available 8, current 5 gives a forced dialog, current 7 an
                    // optional one, and 8 or above navigates on.
                    when {
                        currentVersion < minVersion -> {
                            target.showUpdateDialog(updateLink, true)
                        }
                        currentVersion < availableVersion -> {
                            target.showUpdateDialog(updateLink, false)
                        }
                        else -> {
                            target.navigateToNextScreen()
                        }
                    }
                }
            }
        }
    }
}
