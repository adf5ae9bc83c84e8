/*
 * RecyclerView adapter that shows the banks list as cards, each with a name and a logo.
 * onCreateViewHolder inflates each row and checks that both child views exist. onBindViewHolder
 * then sets the name, loads the logo through Picasso and attaches a click listener that carries
 * the row's bank. Assigning banks does not refresh the rows, so the caller must also call a notify
 * method.
 */
package app.bank

import app.databinding.BankItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ClickDispatcher
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import ir.elvatro.efdocclient.domain.models.BankInfo
import androidx.viewbinding.ViewBindings as ViewFinder

class BankListAdapter(
    val picasso: Picasso,val bankClickListener : AgentBankSelectionHandler
) : RecyclerView.Adapter<BankViewHolder>() {

    var banks: List<BankInfo> = emptyList()

    override fun getItemCount(): Int = banks.size

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = banks[position]
        val binding = holder.binding
        (binding.nameText as TextView).text = bank.name
        val adapter = holder.listAdapter
        // The logo is loaded by bank id, from the API's base URL, through the Picasso instance of the holder's adapter.
        adapter.picasso.load(holder.itemView.context.getString(ir.nortetec.elvatro.R.string.api_base_url) + "proxy/banks/image?bankId=" + bank.bankId)
            .into(binding.logoImage as AppCompatImageView)
        // A new listener is built on every bind with this row's bank, so a recycled view never
        // keeps an earlier row's bank.
        val listener = ClickDispatcher(adapter, 3, bank)
        (binding.cardView as MaterialCardView).setOnClickListener(listener)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        // The row is inflated without being attached, because RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558525, parent, false)
        // id of the first required child view that could not be found
        var missingId = 2131361925
        val nameView = ViewFinder.findChildViewById(view, 2131361925) as TextView?
        if (nameView != null) {
            // Once the name view is found, missingId moves to the logo's id. For example, a row
            // that lacks only the logo reports the logo's resource name.
            missingId = 2131362266
            val logoView = ViewFinder.findChildViewById(view, 2131362266) as AppCompatImageView?
            if (logoView != null) {
                val binding = BankItemBinding(view as MaterialCardView, nameView, logoView, 2)
                return BankViewHolder(this, binding)
            }
        }
        // Reached when either view is missing. The message names the first id whose lookup failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
