/*
 * Binds the issuer entry form: six text inputs, a toolbar and a submit button, with nineteen slots
 * mapped from the view tree and no included layouts. executeBindings observes the view model's
 * _noteState and writes four of the Issuer's fields into their inputs whenever that LiveData
 * changes or the binding is invalidated. A submit click works the other way round. It reads the
 * form through the fragment's binding, stores a new Issuer in _noteState, checks four inputs, and
 * navigates onward only when every check passes. The store comes before the checks, so it feeds
 * back into executeBindings through that LiveData whether or not the checks pass.
 */
package app.home.databinding

import adapters.TextAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import app.promissory.publish.PublishRequestViewModel
import callback.ClickCallback
import androidx.navigation.fragment.findNavController
import androidx.databinding.ViewDataBinding as DataBinder
import callback.OnClickHandler
import widgets.ToolbarBinding as EmojiRepoResult
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.util.components.EfdocclientButton
import ir.elvatro.efdocclient.util.components.EfdocclientEditText
import files.FileUtils

/**
 * Passes the toolbar from slot 6, and the inputs and button from slots 1 to 5, 11 and 14, in
 * IssuerFragmentBinding's parameter order. A missing toolbar view makes !! throw
 * NullPointerException.
 */
class IssuerBinding private constructor(view: View, bindings: Array<Any?>) :
    IssuerFragmentBinding(
        null,
        view,
        (bindings[6] as View?)?.let { EmojiRepoResult.bind(it) }!!,
        bindings[1] as EfdocclientEditText,
        bindings[14] as EfdocclientEditText,
        bindings[11] as EfdocclientEditText,
        bindings[2] as EfdocclientEditText,
        bindings[4] as EfdocclientEditText,
        bindings[3] as EfdocclientEditText,
        bindings[5] as EfdocclientButton
    ), OnClickHandler {

    // mapBindings fills 19 slots, indexes 0 to 18, with no includes.
    constructor(view: View) : this(view, DataBinder.mapBindings(null, view, 19, null, VIEWS_WITH_IDS))

    // Starts with every bit set; init's invalidateAll replaces it with 16.
    private var dirtyFlags: Long = -1
    private val callback: ClickCallback

    init {
        // Views without a field in the binding are only type-checked
        bindings[8] as TextView
        bindings[13] as AppCompatTextView
        bindings[10] as AppCompatTextView
        bindings[15] as AppCompatTextView
        bindings[18] as AppCompatTextView
        bindings[16] as AppCompatTextView
        bindings[9] as AppCompatTextView
        bindings[7] as TextView
        bindings[12] as AppCompatTextView
        bindings[17] as AppCompatTextView
        nameInput.tag = null
        postalCodeInput.tag = null
        addressInput.tag = null
        issuerTypeInput.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        submitButton.tag = null
        setRootTag(view)
        callback = ClickCallback(this)
        // Runs last, so callback exists when the first executeBindings attaches it.
        invalidateAll()
    }

    override fun onClick() {
        // Returns when no fragment is set. fragment.binding is read with !! throughout, so it must
        // be non-null and an IssuerFragmentBinding.
        val fragment = fragment ?: return
        val issuer = Issuer().apply {
            // issuerType always comes from a fixed string resource, not from an input; sheba is
            // read from issuerTypeInput.
            issuerType = fragment.getString(2132017398)
            fullName = (fragment.binding!! as IssuerFragmentBinding).nameInput.text.toString()
            nationalCode = (fragment.binding!! as IssuerFragmentBinding).nationalCodeInput.text.toString()
            phoneNumber = (fragment.binding!! as IssuerFragmentBinding).phoneInput.text.toString()
            postalCode = (fragment.binding!! as IssuerFragmentBinding).postalCodeInput.text.toString()
            sheba = (fragment.binding!! as IssuerFragmentBinding).issuerTypeInput.text.toString()
            address = (fragment.binding!! as IssuerFragmentBinding).addressInput.text.toString()
        }
        (viewModel as PublishRequestViewModel)._noteState.setValue(issuer)

        // Checks run in order with && and stop at the first false. Each gets the input and a
        // string resource id, and nationalCodeInput and phoneInput are not passed in.
        if (FileUtils.checkField(fragment.requireContext(), (fragment.binding!! as IssuerFragmentBinding).nameInput, 2132017826)
            && FileUtils.checkField(fragment.requireContext(), (fragment.binding!! as IssuerFragmentBinding).postalCodeInput, 2132017828)
            && FileUtils.checkField(fragment.requireContext(), (fragment.binding!! as IssuerFragmentBinding).issuerTypeInput, 2132017962)
            && FileUtils.checkField(fragment.requireContext(), (fragment.binding!! as IssuerFragmentBinding).addressInput, 2132017428)
        ) {
            // Reached only when all four checks pass; navigates with no arguments and no options.
            fragment.findNavController().navigate(2131362614, null, null)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copies and clears the flags under the lock.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        // 25 is 16 + 8 + 1. After invalidateAll the flags are 16, and 16 and 25 = 16, so the
        // inputs are filled. A _noteState change sets bit 1, and 1 and 25 = 1 gives the same
        // result.
        val dirtyFlags1: Long = dirtyFlags and 25
        var sheba: String? = null
        var fullName: String? = null
        var postalCode: String? = null
        var address: String? = null
        if (dirtyFlags1 != 0L) {
            val noteViewModelNoteState = viewModel?._noteState
            // Ties _noteState to local field 0, so its changes reach onFieldChange. With a null
            // view model, null is registered here.
            updateLiveDataRegistration(0, noteViewModelNoteState)
            // A null Issuer, or a null view model, leaves all four values null, and the inputs are
            // then set to null.
            val issuerState = noteViewModelNoteState?.value as Issuer?
            if (issuerState != null) {
                sheba = issuerState.sheba
                fullName = issuerState.fullName
                postalCode = issuerState.postalCode
                address = issuerState.address
            }
        }
        // Only four inputs are written; nationalCodeInput and phoneInput keep what is typed in
        // them.
        if (dirtyFlags1 != 0L) {
            TextAdapters.setText(nameInput, fullName)
            TextAdapters.setText(postalCodeInput, postalCode)
            TextAdapters.setText(addressInput, address)
            TextAdapters.setText(issuerTypeInput, sheba)
        }
        // Bit 16 is set only by invalidateAll, so the listener is attached on the first pass and
        // after each invalidation.
        if ((dirtyFlags and 16L) != 0L) {
            submitButton.setOnClickListener(callback)
        }
    }

    // Variables of fragment_issuer: viewModel (PublishRequestViewModel) and fragment (IssuerFragment).
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Dispatches on runtime type and ignores variableId. Null or another type returns false
        // without changing either field.
        when (variable) {
            is PublishRequestViewModel -> viewModel = variable
            is ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment -> fragment = variable
            else -> return false
        }
        return true
    }

    // There are no included bindings, so only this binding's own flags count.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Only local field 0, the _noteState registration, is handled.
        when (localFieldId) {
            0 -> {
                return onChangeViewModel0(obj as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    // Only fieldId 0 sets bit 1 and returns true, which makes the next executeBindings refill the
    // inputs.
    private fun onChangeViewModel0(ViewModel0: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1
                }
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val VIEWS_WITH_IDS: SparseIntArray = SparseIntArray()

        init {
            // Maps view ids to slots 6 to 18. Slots 0 to 5 are not listed here, and init clears
            // the tags on the root, four inputs and the submit button.
            VIEWS_WITH_IDS.put(2131362231, 6)
            VIEWS_WITH_IDS.put(2131362902, 7)
            VIEWS_WITH_IDS.put(2131362783, 8)
            VIEWS_WITH_IDS.put(2131362886, 9)
            VIEWS_WITH_IDS.put(2131362882, 10)
            VIEWS_WITH_IDS.put(2131362299, 11)
            VIEWS_WITH_IDS.put(2131362903, 12)
            VIEWS_WITH_IDS.put(2131362881, 13)
            VIEWS_WITH_IDS.put(2131362298, 14)
            VIEWS_WITH_IDS.put(2131362883, 15)
            VIEWS_WITH_IDS.put(2131362885, 16)
            VIEWS_WITH_IDS.put(2131362913, 17)
            VIEWS_WITH_IDS.put(2131362884, 18)
        }

    }

}
