package app.bank

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BankItemBinding

/** Row holder of [BankListAdapter]; keeps the adapter so the row can reach its Picasso and click handler. */
class BankViewHolder(val listAdapter: BankListAdapter, val binding: BankItemBinding) : RecyclerView.ViewHolder(binding.root)
