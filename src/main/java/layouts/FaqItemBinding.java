package layouts;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of one FAQ row (item_faq): chevron icon, answer and question. The int argument is
 * the merge tag of the generated constructor and is not kept.
 */
public final class FaqItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView answer;

    @NonNull
    public final AppCompatTextView question;

    public FaqItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
                          @NonNull AppCompatTextView answer, @NonNull AppCompatTextView question, int kind) {
        this.rootView = rootView;
        this.icon = icon;
        this.answer = answer;
        this.question = question;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
