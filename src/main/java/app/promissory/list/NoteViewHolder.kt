/*
 * Row holder keeping the bound views and the owning adapter, whose callbacks binding uses.
 */
package app.promissory.list

import androidx.recyclerview.widget.RecyclerView
import app.home.databinding.MyPromDialogBinding

class NoteViewHolder(
    val callbacks: MyPromissoryAdapter,
    val binding: MyPromDialogBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
