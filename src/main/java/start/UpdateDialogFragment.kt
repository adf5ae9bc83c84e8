/*
 * Shows the app-update offer as a bottom sheet driven by two arguments read in onCreate: the
 * update link and whether the update is forced. A forced update makes the sheet non-cancellable,
 * relabels the second button as exit and wires it to close the app; otherwise that button only
 * dismisses. The view is bound by hand and fails with the name of the first missing child. Every
 * dismissal is reported to the parent through a fragment result.
 */
package start

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import binding.EmojiRepoResult

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import androidx.navigation.fragment.NavHostFragment

import ir.nortetec.elvatro.R

class UpdateDialogFragment : BottomSheetDialogFragment() {
    /**
     * This is set only by a successful onCreateView and cleared in onDestroy; onViewCreated
     * dereferences it with !! and assumes it is set.
     */
    private var binding: EmojiRepoResult? = null

    /**
     * An empty value means there is no link, and StartClickListener kind 0 shows a toast instead
     * of opening it.
     */
    var updateLink: String = ""
        private set

    /**
     * This is read in onCreate, which runs before onCreateDialog, so the cancel flags set there
     * already see the argument value.
     */
    var shouldForceUpdate: Boolean = false
        private set

    override fun getTheme(): Int {
        return R.style.SheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Outside taps and cancelling are both blocked only when the update is forced.
        dialog.setCanceledOnTouchOutside(!shouldForceUpdate)
        setCancelable(!shouldForceUpdate)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields keep their defaults: the update is not forced and the link
        // is empty.
        arguments?.let { bundle ->
            shouldForceUpdate = bundle.getBoolean(ARG_SHOULD_FORCE_UPDATE)
            updateLink = bundle.getString(ARG_UPDATE_LINK) ?: ""
        }
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558492, container, false)
        // Id of the first required child that is not found, for the error message
        var missingId = 2131361952
        // The children are looked up one at a time, and missingId is advanced just before each
        // lookup. On failure it therefore names exactly the child that was absent.
        val firstButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361952)
        if (firstButton != null) {
            missingId = 2131361973
            val secondButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361973)
            if (secondButton != null) {
                missingId = 2131362263
                // This child and the next are only checked for presence; neither is passed to the
                // binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362263) != null) {
                    missingId = 2131362919
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362919) != null) {
                        missingId = 2131362920
                        val messageText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362920)
                        if (messageText != null) {
                            // The root, both buttons and the last text view are handed to the
                            // binding, and onViewCreated later reads them back through its view
                            // properties.
                            binding = EmojiRepoResult(view as ConstraintLayout, firstButton, secondButton, messageText, 10)
                            NavHostFragment.findNavController(this)
                            return binding!!.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reaching this line means one lookup returned null; the message carries that view's
        // resource entry name.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An empty bundle is sent under RESULT_KEY_DIALOG_DISMISSED, so a listener on the parent
        // manager learns of every dismissal, forced or not.
        parentFragmentManager.setFragmentResult(RESULT_KEY_DIALOG_DISMISSED, Bundle())
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.primaryView as MaterialButton).setOnClickListener(StartClickListener(this, 0))

        // In a forced update the second button exits the app and the message text is replaced.
        // Otherwise the layout's own texts stay and the button only dismisses the sheet.
        if (shouldForceUpdate) {
            binding!!.apply {
                (secondaryView as MaterialButton).text = getString(R.string.action_exit)
                (messageView as AppCompatTextView).text = getString(R.string.update_sentence)

                (secondaryView as MaterialButton).setOnClickListener(StartClickListener(this@UpdateDialogFragment, 1))
            }
        } else {
            binding!!.apply {
                (secondaryView as MaterialButton).setOnClickListener(StartClickListener(this@UpdateDialogFragment, 2))
            }
        }
    }

    companion object {
        /**
         * This must match the key a listener registers on the parent fragment manager to receive
         * the dismissal result.
         */
        const val RESULT_KEY_DIALOG_DISMISSED: String = "UpdateDialogDismissed"
        const val ARG_UPDATE_LINK: String = "https://cafebazaar.ir/app/ir.nortetec.Elvatro.prod"
        /**
         * Argument key for the forced-update flag read in onCreate; a missing entry reads as
         * false.
         */
        const val ARG_SHOULD_FORCE_UPDATE: String = "should_force_update"

    }
}
