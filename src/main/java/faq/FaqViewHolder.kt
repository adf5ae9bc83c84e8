/*
 * Expands or collapses one FAQ row in place. A click flips the model's flag, then a 200 ms auto
 * transition on the parent animates two changes: the text showing or hiding, and the chevron
 * swapping between up and down.
 */
package faq

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

import layouts.FaqItemBinding

import ir.nortetec.elvatro.R
import ir.nortetec.elvatro.domain.model.FaqUIModel

class FaqViewHolder(val binding: FaqItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    fun toggleExpanded(item: FaqUIModel) {
        // The flag is stored on the model rather than in the holder, and both the visibility and
        // the icon below are derived from its new value.
        item.isExpanded = !item.isExpanded

        val transition: Transition = AutoTransition().apply {
            setDuration(200)
        }

        // The transition must begin before the visibility and icon change so that the layout
        // change which follows is animated. It uses the parent as scene root so surrounding rows
        // move smoothly too.
        TransitionManager.beginDelayedTransition((binding.root as ConstraintLayout).parent as ViewGroup, transition)

        (binding.primaryView as AppCompatTextView).visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        (binding.secondaryView as AppCompatImageView).setImageResource(
            if (item.isExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
        )
    }
}
