/*
 * Forwards a click on an FAQ row to its view holder, which flips that item's expanded state; every
 * kind value takes the same path.
 */
package faq

import android.view.View

import ir.nortetec.elvatro.domain.model.FaqUIModel

class FaqClickListener(private val adapter: FaqViewHolder, private val item: FaqUIModel, private val kind: Int) : View.OnClickListener {
    @Override
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.toggleExpanded(item)
            else -> adapter.toggleExpanded(item)
        }
    }
}
