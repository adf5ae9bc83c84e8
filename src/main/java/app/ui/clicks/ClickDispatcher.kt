/*
 * Routes one listener type to many click handlers: kinds 0 to 12 each select a branch, and every
 * other value falls to the else branch. Each branch casts target and arg to the exact types its
 * handler expects, so a mismatched pair throws ClassCastException only when the click happens.
 * Several branches forward to static click functions of adapters and activities along with the
 * clicked view. The others invoke a stored callback, delete a file and close its dialog, or log
 * out and end the task.
 */
package app.ui.clicks

import android.app.AlertDialog
import android.view.View
import app.bank.BankListAdapter
import app.promissory.list.MyPromissoryAdapter
import app.promissory.list.MyPromissoryDisplayItem
import app.promissory.listeners.PromActionInvoker
import com.google.android.material.bottomsheet.BottomSheetDialog as ActionSheet
import androidx.appcompat.app.AppCompatDialog as h
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.nortetec.elvatro.ui.home.HomeFragment
import java.io.File
import org.elvatro.NationalCardSerialConfirmDialog
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificateAdapter
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.CertificateAdapter
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionListAdapter
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details.TransactionDetailsActivity
import org.elvatro.mss.msau.sdk.context.IUIUtil
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo
import org.elvatro.mss.msau.sdk.model.domain.ITransaction
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes

/** Click listener shared by several screens; [kind] selects which handler runs on [target] with [arg]. */
class ClickDispatcher(
    val target: Any?,
    val kind: Int,
    val arg: Any?
) : View.OnClickListener {

    /**
     * The view v reaches only the static handler branches; kinds 1, 3, 4, 5, 6 and 12 ignore it.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                TransactionListAdapter.onTransactionClick(target as TransactionListAdapter, arg as ITransaction, v)
            }

            // Passes the row's display item to the adapter's onItemClick callback; the adapter
            // itself gets neither the item's position nor the view.
            1 -> {
                val adapter = target as MyPromissoryAdapter
                (arg as MyPromissoryDisplayItem).let { item ->
                    adapter.onItemClick.invoke(item)
                }
            }

            2 -> {
                TransactionDetailsActivity.onTransactionClick(target as TransactionDetailsActivity, arg as ITransaction, v)
            }

            // Same pattern as kind 1 for bank rows: the BankInfo in arg goes to the adapter's
            // bankClickListener.
            3 -> {
                val adapter = target as BankListAdapter
                (arg as BankInfo).let { bank ->
                    adapter.bankClickListener.invoke(bank)
                }
            }

            // Hands the bottom-sheet dialog held in arg to the PromActionInvoker held in target.
            4 -> {
                (target as PromActionInvoker).invoke(arg as ActionSheet)
            }

            5 -> {
                // Because of erasure, only the Function1 type is checked at the cast, so a lambda
                // with a different parameter type fails only when it runs.
                @Suppress("UNCHECKED_CAST")
                (target as (ByteArray) -> Unit).invoke(arg as ByteArray)
            }

            6 -> {
                // The dialog is dismissed after delete, whether delete returned true or false.
                val dialog = arg as h
                (target as File).delete()
                dialog.dismiss()
            }

            7 -> {
                NationalCardSerialConfirmDialog.onConfirmClick(
                    target as NationalCardSerialConfirmDialog,
                    arg as IUIUtil.OnClickListener,
                    v
                )
            }

            8 -> {
                KeshavarziCertificateAdapter.onCertificateClick(target as KeshavarziCertificateAdapter, arg as ICertInfo<*>, v)
            }

            9 -> {
                KeshavarziMenuActivity.onCertificateClick(target as KeshavarziMenuActivity, arg as ICertInfo<*>, v)
            }

            10 -> {
                InPersonAuthenticationActivity.onRegistrationOfficeClick(
                    target as InPersonAuthenticationActivity,
                    arg as RegistrationOfficeDtoRes,
                    v
                )
            }

            11 -> {
                CertificateAdapter.onCertificateClick(target as CertificateAdapter, arg as ICertInfo<*>, v)
            }

            // Logs out through the MSAU singleton using the fragment's context before dismissing
            // the alert. requireContext throws if the fragment is already detached. finishAffinity
            // then closes this activity and the ones below it in the task.
            12 -> {
                val fragment = target as HomeFragment
                MSAU.getInstance().logout(fragment.requireContext())
                (arg as AlertDialog).dismiss()
                fragment.requireActivity().finishAffinity()
            }

            else -> {
                // Any unlisted kind, including negatives, lands here, so it works only when target
                // is a MenuActivity and arg is an ICertInfo.
                MenuActivity.onCertificateClick(target as MenuActivity, arg as ICertInfo<*>, v)
            }
        }
    }
}
