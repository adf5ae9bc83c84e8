/*
 * Binds the final review screen: three included bindings for issuer, recipient and note details,
 * plus a toolbar, a submit button, a status text and a loading indicator. The constructor maps the
 * inflated view tree into a twelve-slot array and passes typed slots to DataBindingBase. Dirty
 * bits are guarded by synchronized(this). invalidateAll and field changes in the included bindings
 * set them, and executeBindings clears them, attaches the click callback and hands the view model
 * down to the three included bindings. A submit click reads the note parts from the fragment's
 * view model, launches the publish request and observes its result.
 */
package app.home.databinding

import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.promissory.publish.publishPromissoryRequest
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import ir.elvatro.efdocclient.R
import callback.ClickCallback
import androidx.databinding.ViewDataBinding as DataBinder
import callback.OnClickHandler
import com.wang.avi.AVLoadingIndicatorView
import widgets.ToolbarBinding as EmojiRepoResult
import ir.elvatro.efdocclient.data.remote.dto.IssuerDTO
import ir.elvatro.efdocclient.data.remote.dto.RecipientDTO
import ir.elvatro.efdocclient.data.remote.dto.request.PromissoryPublishRequestDTO
import ir.elvatro.efdocclient.data.remote.mapper.promissoryPublishRequestMapper
import ir.elvatro.efdocclient.data.remote.mapper.toDTOModel
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.domain.models.DetailsPromissoryNote
import ir.elvatro.efdocclient.domain.models.Issuer
import ir.elvatro.efdocclient.domain.models.Recipient
import ir.elvatro.efdocclient.util.components.EfdocclientButton
import androidx.databinding.ViewDataBinding.IncludedLayouts as BankItemBinding
import review.FinalReviewClickRef

/**
 * Slot indexes follow INCLUDES and VIEWS_WITH_IDS: slots 4, 5 and 6 hold the included bindings and
 * slot 3 the toolbar view. If that view is absent, let yields null and !! throws
 * NullPointerException.
 */
class FinalReviewBinding private constructor(view: View, bindings: Array<Any?>) :
    DataBindingBase(
        null,
        view,
        bindings[1] as LinearLayout,
        bindings[2] as EfdocclientButton,
        (bindings[3] as View?)?.let { EmojiRepoResult.bind(it) }!!,
        bindings[6] as PromissoryNoteDetailsBinding,
        bindings[4] as IssuerInfoIncludeBinding,
        bindings[5] as RecipientInfoIncludeBinding,
        bindings[11] as AVLoadingIndicatorView
    ), OnClickHandler {

    // mapBindings fills 12 slots, indexes 0 to 11, with no binding component.
    constructor(view: View) : this(view, DataBinder.mapBindings(null, view, 12, INCLUDES, VIEWS_WITH_IDS))

    // Starts with every bit set; init's invalidateAll then replaces it with 512, the bit that
    // attaches the click listener and pushes the view model to the included bindings.
    private var _dirtyFlags: Long = -1
    // Built around this binding as its OnClickHandler and attached to submitButton in
    // executeBindings.
    private val callback: ClickCallback

    init {
        // Views without a field in the binding are only type-checked
        bindings[7] as ScrollView
        bindings[10] as Space
        bindings[9] as TextView
        statusText = bindings[8] as TextView
        layout.tag = null
        submitButton.tag = null
        // Registers each included binding as a child of this one.
        setContainedBinding(detailsInfo)
        setContainedBinding(issuerInfo)
        setContainedBinding(recipientInfo)
        (bindings[0] as ConstraintLayout).tag = null
        // Marks the root view as owned by this binding.
        setRootTag(view)
        callback = ClickCallback(this)
        // Runs last, after callback and the included bindings exist, since it invalidates each
        // child and requests a rebind.
        invalidateAll()
    }

    // Passes the same owner down to each included binding, so LiveData observed there follows the
    // same lifecycle.
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        issuerInfo.setLifecycleOwner(lifecycleOwner)
        recipientInfo.setLifecycleOwner(lifecycleOwner)
        detailsInfo.setLifecycleOwner(lifecycleOwner)
    }

    override fun onClick() {
        val fragment = fragment
        // Does nothing until fragment is set through setVariable. Every value below is read with
        // !! and a cast, so all five LiveData fields must already hold a value of the expected
        // type, or the click throws before anything is sent.
        if (fragment != null) {
            // Builds the publish request from the note data held by the view model and sends it
            val noteViewModel = fragment.noteViewModel
            // The LiveData fields are used by the type they hold, not by their names:
            // _bankSelection gives the BankInfo, _requirementsState the promissory code,
            // _noteState the Issuer, _submitState the Recipient and _errorState the note details.
            val bankId = (noteViewModel._bankSelection.value!! as BankInfo).bankId
            val promissoryCode = noteViewModel._requirementsState.value!! as String
            val issuerDto: IssuerDTO = (noteViewModel._noteState.value!! as Issuer).toDTOModel()
            val recipientDto: RecipientDTO = (noteViewModel._submitState.value!! as Recipient).toDTOModel()
            val details = noteViewModel._errorState.value!! as DetailsPromissoryNote
            // Argument order is bank id, promissory code, issuer, recipient, then details, each
            // model converted to its DTO first.
            val request: PromissoryPublishRequestDTO = promissoryPublishRequestMapper(
                bankId, promissoryCode, issuerDto, recipientDto, details.toDTOModel()
            )
            Log.i("PromissoryNoteIssuanceViewModel", "publishPromissoryRequest")
            // Runs in viewModelScope, so the coroutine lives as long as the view model, not this
            // view. The observer below is added right after launching, without waiting for the
            // request.
            noteViewModel.viewModelScope.launch { publishPromissoryRequest(noteViewModel, request) }
            // Earlier observers are removed and a new one is added on every click. It is bound to
            // the view lifecycle, so it is removed when the view is destroyed. A newly added
            // observer also receives the value publishResult already holds.
            fragment.noteViewModel._publishResult.removeObservers(fragment.viewLifecycleOwner)
            fragment.noteViewModel._publishResult.observe(
                fragment.viewLifecycleOwner,
                FinalReviewClickRef(fragment, 0)
            )
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copies and clears the flags under the lock, so changes that arrive during the pass set
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this._dirtyFlags
            this._dirtyFlags = 0
        }
        val viewModel = this.viewModel
        // 768 is 512 + 256. After invalidateAll the flags are 512, and 512 and 768 = 512, so the
        // view model is pushed down. Bits 1, 2 and 4 from onFieldChange fall outside both masks
        // and only keep hasPendingBindings true until a pass clears them.
        val dirtyFlags1: Long = dirtyFlags and 768
        if ((dirtyFlags and 512L) != 0L) {
            submitButton.setOnClickListener(callback)
        }
        if (dirtyFlags1 != 0L) {
            // Each included binding gets the view model, has its own dirty bit set under its own
            // lock, is told property 6 changed and is asked to rebind. The bit differs per class:
            // 4, 16 and 4.
            val details = detailsInfo as PromissoryNoteDetailsBindingImpl
            details.viewModel = viewModel
            synchronized(details) {
                details.dirtyFlags = details.dirtyFlags or 4
            }
            details.notifyPropertyChanged(6)
            details.requestRebind()
            val issuer = issuerInfo as IssuerDetailsBindingImpl
            issuer.viewModel = viewModel
            synchronized(issuer) {
                issuer.dirtyFlags = issuer.dirtyFlags or 16
            }
            issuer.notifyPropertyChanged(6)
            issuer.requestRebind()
            val recipient = recipientInfo as RecipientDetailsBindingImpl
            recipient.viewModel = viewModel
            synchronized(recipient) {
                recipient.dirtyFlags = recipient.dirtyFlags or 4
            }
            recipient.notifyPropertyChanged(6)
            recipient.requestRebind()
        }
        // Runs the included bindings' pending work within this same pass.
        executeBindingsOn(issuerInfo)
        executeBindingsOn(recipientInfo)
        executeBindingsOn(detailsInfo)
    }

    // Variables of fragment_final_review: viewModel (PublishRequestViewModel) and fragment.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Dispatches on the runtime type of variable and ignores variableId. A null or any other
        // type returns false and leaves both fields unchanged.
        when (variable) {
            is app.promissory.publish.PublishRequestViewModel -> viewModel = variable
            is ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview.FinalReviewFragment -> fragment = variable
            else -> return false
        }
        return true
    }

    // Pending when this binding has any dirty bit or any included binding reports pending work;
    // checking stops at the first true.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        if (issuerInfo.hasPendingBindings()) {
            return true
        }
        if (recipientInfo.hasPendingBindings()) {
            return true
        }
        return detailsInfo.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Sets the flags to exactly 512, dropping any other bits. Each child is then
            // invalidated before one rebind is requested.
            _dirtyFlags = 512
        }
        issuerInfo.invalidateAll()
        recipientInfo.invalidateAll()
        detailsInfo.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // localFieldId picks the included binding: 0 recipient, 1 details, 2 issuer. Any other id
        // returns false.
        when (localFieldId) {
            0 -> {
                return onChangeViewModel0(obj as RecipientInfoIncludeBinding?, fieldId)
            }
            1 -> {
                return onChangeViewModel1(obj as PromissoryNoteDetailsBinding?, fieldId)
            }
            2 -> {
                return onChangeViewModel2(obj as IssuerInfoIncludeBinding?, fieldId)
            }
        }
        return false
    }

    // Only fieldId 0 sets bit 1 and returns true; other ids report no change.
    private fun onChangeViewModel0(ViewModel0: RecipientInfoIncludeBinding?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    _dirtyFlags = _dirtyFlags or 1
                }
                return true
            }
        }
        return false
    }

    // Same rule as onChangeViewModel0, with bit 2.
    private fun onChangeViewModel1(ViewModel1: PromissoryNoteDetailsBinding?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    _dirtyFlags = _dirtyFlags or 2
                }
                return true
            }
        }
        return false
    }

    // Same rule as onChangeViewModel0, with bit 4.
    private fun onChangeViewModel2(ViewModel2: IssuerInfoIncludeBinding?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    _dirtyFlags = _dirtyFlags or 4
                }
                return true
            }
        }
        return false
    }

    companion object {
        /** Inflates fragment_final_review (no parent) and binds it. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FinalReviewBinding =
            FinalReviewBinding(inflater.inflate(R.layout.fragment_final_review, null, false))

        /**
         * Six layout slots. Only slot 1, the LinearLayout slot, has includes.
         */
        private val INCLUDES: BankItemBinding = BankItemBinding(6)

        @JvmField
        val VIEWS_WITH_IDS: SparseIntArray = SparseIntArray()

        init {
            // The three arrays are parallel: the layout at position i fills bindings slot
            // indexes[1][i]. So layout_issuer_info fills slot 4, layout_recipient_info slot 5 and
            // layout_details_info slot 6, matching the constructor's casts.
            val layouts = INCLUDES.layouts as Array<Array<String>?>
            layouts[1] = arrayOf("layout_issuer_info", "layout_recipient_info", "layout_details_info")
            val indexes = INCLUDES.indexes as Array<IntArray?>
            indexes[1] = intArrayOf(4, 5, 6)
            val layoutIds = INCLUDES.layoutIds as Array<IntArray?>
            layoutIds[1] = intArrayOf(2131558558, 2131558563, 2131558555)
            // Maps view ids to slot indexes 3 and 7 to 11. Slots 0 to 2 are not listed here.
            VIEWS_WITH_IDS.put(2131362231, 3)
            VIEWS_WITH_IDS.put(2131362661, 7)
            VIEWS_WITH_IDS.put(2131362871, 8)
            VIEWS_WITH_IDS.put(2131362783, 9)
            VIEWS_WITH_IDS.put(2131362721, 10)
            VIEWS_WITH_IDS.put(2131362344, 11)
        }
    }

}
