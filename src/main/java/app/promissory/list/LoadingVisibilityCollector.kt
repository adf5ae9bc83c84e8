/*
 * Reacts to a true confirm value by switching the fragment to the finalized tab. After a
 * one-second pause it resets the flag in the view model, force-reloads the finalized notes and
 * restyles the two tab labels.
 */
package app.promissory.list

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import ir.elvatro.efdocclient.ui.mypromissorynote.MyPromNoteFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LoadingVisibilityCollector(private val fragment: MyPromNoteFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) return
        delay(1000)
        val viewModel = fragment.promissoryViewModel
        // The reset runs in viewModelScope, so it does not hold up the reload and is not cancelled
        // together with this collector.
        viewModel.viewModelScope.launch { viewModel.confirmFalse() }
        fragment.loadFinalizedNotes(fragment.getUserNationalCode(), true)
        fragment.styleActiveTab(fragment.binding.emptyState.tvFinalizedRequests as AppCompatTextView)
        fragment.styleInactiveTab(fragment.binding.emptyState.tvRequestInProcess as AppCompatTextView)
        fragment.selectedTab = PromissoryItemType.FINALIZED
    }
}
