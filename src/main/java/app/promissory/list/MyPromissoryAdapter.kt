/*
 * RecyclerView adapter that shows one row per MyPromissoryDisplayItem, for finalized and
 * in-progress notes alike. onCreateViewHolder inflates item_my_promissory and wraps its views in a
 * MyPromDialogBinding, failing at once if any view is missing. onBindViewHolder switches
 * visibility by item type, fills the texts and regroups the amount. It then sets a status icon or
 * loads the bank image with Picasso. Each holder keeps the adapter, and row taps and long presses
 * reach onItemClick and onItemLongClick through it.
 */
package app.promissory.list

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.home.R
import app.home.databinding.MyPromDialogBinding
import com.squareup.picasso.Picasso
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class MyPromissoryAdapter(
    val picasso: Picasso,
    val context: Context,
    val onItemClick: (MyPromissoryDisplayItem) -> Unit,
    val onItemLongClick: (MyPromissoryDisplayItem) -> Unit
) : RecyclerView.Adapter<NoteViewHolder>() {

    /**
     * Assigning a new list does not by itself notify the RecyclerView of the change.
     */
    var items: List<MyPromissoryDisplayItem> = listOf()

    override fun getItemCount(): Int {
        Log.i("MyPromissoryAdapter", "getItemCount: ${items.size}")
        return items.size
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_promissory, parent, false)

        // Find the views and create the binding object

        val statusIcon = binding.findViewById<AppCompatImageView>(R.id.status_icon)
        val bankImage = binding.findViewById<AppCompatImageView>(R.id.bank_image)
        val divider = binding.findViewById<View>(R.id.divider)
        val amountText = binding.findViewById<TextView>(R.id.amount_text)
        val agentNameText = binding.findViewById<TextView>(R.id.agent_name_text)
        val creationDateText = binding.findViewById<TextView>(R.id.creation_date_text)
        val efdocIdText = binding.findViewById<TextView>(R.id.efdoc_id_text)
        val recipientText = binding.findViewById<TextView>(R.id.recipient_text)
        val statusText = binding.findViewById<TextView>(R.id.status_text)

        // The first view that is missing from the layout
        val missingId = when {
            statusIcon == null -> R.id.status_icon
            bankImage == null -> R.id.bank_image
            divider == null -> R.id.divider
            amountText == null -> R.id.amount_text
            agentNameText == null -> R.id.agent_name_text
            creationDateText == null -> R.id.creation_date_text
            efdocIdText == null -> R.id.efdoc_id_text
            recipientText == null -> R.id.recipient_text
            statusText == null -> R.id.status_text
            else -> null
        }
        // The first missing view, in the order checked above, is reported by its full resource
        // name; for example, a layout without amount_text throws with that id's name.
        if (missingId != null) {
            val resourceName = binding.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The layout root must be a ConstraintLayout, or this cast throws.
        val rootLayout = binding as ConstraintLayout

        // Create and return the NoteViewHolder instance, passing the view and binding info
        return NoteViewHolder(
            this,
            MyPromDialogBinding(
                rootLayout,
                statusIcon,
                bankImage,
                divider,
                amountText,
                agentNameText,
                creationDateText,
                efdocIdText,
                recipientText,
                statusText,
            )
        )
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = items[position]
        // Bind the view holder with the item data at the given position
        val adapter = holder.callbacks
        val binding = holder.binding
        val itemType = item.myPromissoryItemType
        // Rows are recycled, so each branch sets all five visibilities the other one changes;
        // otherwise a reused row could keep the previous item's layout.
        if (itemType == PromissoryItemType.FINALIZED) {
            binding.statusText.visibility = View.INVISIBLE
            binding.divider.visibility = View.INVISIBLE
            binding.creationDateText.visibility = View.VISIBLE
            binding.statusIcon.visibility = View.VISIBLE
            binding.bankImage.visibility = View.INVISIBLE
        } else {
            binding.statusText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.creationDateText.visibility = View.INVISIBLE
            binding.statusIcon.visibility = View.INVISIBLE
            binding.bankImage.visibility = View.VISIBLE
        }
        binding.agentNameText.text = item.agentName
        binding.creationDateText.text = item.creationDate
        val status = item.status
        binding.statusText.text = status
        val context = adapter.context
        binding.efdocIdText.text = context.getString(2132017848, item.efdocId)
        binding.recipientText.text = context.getString(2132017396, item.recipientName)

        // Regroup the amount digits with the fa-IR format
        var amount = item.amount
        // Example: "1,234,567" strips to 1234567 and is regrouped, "12a" gives null from
        // toLongOrNull and is shown as is, and an empty string stays empty.
        if (amount.isEmpty()) {
            amount = ""
        } else {
            val value = amount.replace(",", "").toLongOrNull()
            if (value != null) {
                val symbols = DecimalFormatSymbols(Locale("fa", "IR"))
                symbols.groupingSeparator = ','
                amount = DecimalFormat("#,###", symbols).format(value)
            }
        }
        binding.amountText.text = context.getString(2132017885, amount)

        if (itemType == PromissoryItemType.FINALIZED) {
            // Only status "F" selects the first icon; any other status, including an empty one,
            // selects the second.
            binding.statusIcon.setImageResource(if (status == "F") 2131231169 else 2131231172)
        } else {
            // The URL is the base URL string plus a bankId query; the !! makes an in-progress item
            // with a null bankId throw here.
            val url = context.getString(ir.nortetec.elvatro.R.string.api_base_url) + "proxy/banks/image?bankId=" + item.bankId!!
            adapter.picasso.load(url).into(binding.bankImage)
        }

        // Listeners are set again on every bind, so a recycled row always reports its current
        // item.
        binding.rootLayout.setOnClickListener { adapter.onItemClick(item) }
        binding.rootLayout.setOnLongClickListener(MyPromissoryItemLongClickListener(adapter, item))
    }
}
