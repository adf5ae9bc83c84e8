/*
 * Serves one RecyclerView with either payment rows or FAQ rows, fixed by the mode given at
 * construction: 0 means PaymentItemDTO items shown through PaymentViewHolder, and any other value
 * means FaqUIModel items through FaqViewHolder. data must hold a List of the matching type before
 * layout, because each count and bind casts it. onCreateViewHolder inflates a row and checks its
 * required children, and onBindViewHolder fills that binding from the item at the position.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.PaymentItemBinding
import faq.FaqClickListener
import faq.FaqViewHolder
import ir.elvatro.efdocclient.data.remote.dto.PaymentItemDTO
import ir.nortetec.elvatro.domain.model.FaqUIModel
import layouts.FaqItemBinding
import tasks.PaymentItemRunnable
import androidx.viewbinding.ViewBindings as ViewLookup
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Mode 0 lists payment items, any other mode lists FAQ entries.
class PaymentFaqAdapter(val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list here does not notify the adapter, so the owner must call a notify
     * method for the rows to refresh.
     */
    var data: Any? = null

    /**
     * Throws if data is still null or is not a List.
     */
    override fun getItemCount(): Int = (data as List<*>).size

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        if (mode == 0) {
            val view = LayoutInflater.from(parent.context).inflate(2131558528, parent, false)
            // id reported when a required child view is missing
            var missingId = 2131362764
            val nameTitle = ViewLookup.findChildViewById(view, 2131362764) as AppCompatTextView?
            if (nameTitle != null) {
                // missingId moves to the next id before each lookup, so the exception below names
                // the first child that was not found.
                missingId = 2131362765
                val amountTitle = ViewLookup.findChildViewById(view, 2131362765) as AppCompatTextView?
                if (amountTitle != null) {
                    missingId = 2131362898
                    val nameText = ViewLookup.findChildViewById(view, 2131362898) as AppCompatTextView?
                    if (nameText != null) {
                        missingId = 2131362899
                        val amountText = ViewLookup.findChildViewById(view, 2131362899) as AppCompatTextView?
                        if (amountText != null) {
                            missingId = 2131362912
                            // The fifth child is only checked for presence; its reference is not
                            // passed to the binding.
                            if ((ViewLookup.findChildViewById(view, 2131362912) as AppCompatTextView?) != null) {
                                val binding = PaymentItemBinding(
                                    view as ConstraintLayout, nameTitle, amountTitle, nameText, amountText, 2
                                )
                                return PaymentViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id into a
            // resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(2131558531, parent, false)
            // id reported when a required child view is missing
            var missingId = 2131362249
            // The FAQ row follows the same pattern with three required children: one image view
            // and two text views.
            val iconView = ViewLookup.findChildViewById(view, 2131362249) as AppCompatImageView?
            if (iconView != null) {
                missingId = 2131362868
                val answerView = ViewLookup.findChildViewById(view, 2131362868) as AppCompatTextView?
                if (answerView != null) {
                    missingId = 2131362869
                    val questionView = ViewLookup.findChildViewById(view, 2131362869) as AppCompatTextView?
                    if (questionView != null) {
                        val binding = FaqItemBinding(view as ConstraintLayout, iconView, answerView, questionView, 11)
                        return FaqViewHolder(binding)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        if (mode == 0) {
            holder as PaymentViewHolder
            // Elements must be PaymentItemDTO; any other element type throws ClassCastException
            // here.
            val payment = (data as List<*>)[position] as PaymentItemDTO
            val binding = holder.binding

            (binding.name as AppCompatTextView).text = payment.faName

            (binding.amount as AppCompatTextView).text = payment.amount.toString().run {
                // An empty amount stays empty. Otherwise commas are stripped and the rest is
                // parsed as a Long, so "12,500" becomes 12500 and is regrouped by thousands with
                // ',' and the other fa-IR symbols. Text that fails to parse, such as "12.5", is
                // shown unchanged.
                if (isEmpty()) return@run ""
                val numeric = replace(",", "").toLongOrNull()

                return@run if (numeric != null) {
                    DecimalFormat("#,###", DecimalFormatSymbols(Locale("fa", "IR")).apply { groupingSeparator = ',' }).format(
                        numeric
                    )
                } else {
                    this
                }
            }

            (binding.root as ConstraintLayout).post(PaymentItemRunnable(holder, 1, holder.adapter))
        } else {
            holder as FaqViewHolder
            val item = (data as List<*>)[position] as FaqUIModel
            val binding = holder.binding

            (binding.question as AppCompatTextView).text = item.faq.question

            val answer = binding.answer as AppCompatTextView
            answer.text = item.faq.response

            // The answer's visibility and the icon both follow isExpanded; GONE takes the answer
            // out of layout, so a collapsed row shows only the question.
            answer.visibility = if (item.isExpanded) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val iconDrawable = if (item.isExpanded) {
                2131231085
            } else {
                2131231032
            }

            val icon = binding.icon as AppCompatImageView
            icon.setImageResource(iconDrawable)

            (binding.root as ConstraintLayout).setOnClickListener(FaqClickListener(holder, item, 0))
            icon.setOnClickListener(FaqClickListener(holder, item, 1))
        }
    }

}
