/*
 * Recycler row holder that keeps the row's binding and the adapter passed in as callbacks; the
 * binding's root view is cast to ConstraintLayout, so the row layout must have one at its root.
 */
package app.promissory.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.home.databinding.MyPromDialogBinding;

public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public final MyPromissoryAdapter callbacks;
    public final MyPromDialogBinding binding;

    public NoteViewHolder(MyPromissoryAdapter callbacks, MyPromDialogBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.callbacks = callbacks;
        this.binding = binding;
    }
}
