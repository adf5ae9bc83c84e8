package tasks

import androidx.recyclerview.widget.RecyclerView

/**
 * Posted on a payment row after it is bound: lays the row out again, since the formatted amount
 * may change its width. [kind] is the merge tag of the original runnable group.
 */
class PaymentItemRunnable(
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int,
    private val adapter: RecyclerView.Adapter<*>
) : Runnable {
    override fun run() {
        holder.itemView.requestLayout()
    }
}
