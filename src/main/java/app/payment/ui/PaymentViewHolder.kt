package app.payment.ui

import androidx.recyclerview.widget.RecyclerView
import bindings.PaymentItemBinding

/** Row holder of the payment-fee list of [PaymentFaqAdapter] (mode 0). */
class PaymentViewHolder(val adapter: PaymentFaqAdapter, val binding: PaymentItemBinding) : RecyclerView.ViewHolder(binding.root)
