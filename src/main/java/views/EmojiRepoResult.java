/*
 * Binds one label row to typed fields: bind finds the title and value text views under rootView by
 * id and keeps rootView itself, cast to ConstraintLayout, as background, which getRoot returns. If
 * either child is absent, binding stops with an exception naming that id.
 */
package views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.elvatro.quick_sign.R;

/**
 * Binding of one label row of the upload screen (layout row_doc_label): a title, a value and the
 * row itself, whose background the screen sets.
 */
public final class EmojiRepoResult implements ViewBinding {
    public final ConstraintLayout background;
    public final AppCompatTextView title;
    public final AppCompatTextView value;

    public EmojiRepoResult(ConstraintLayout background, AppCompatTextView title, AppCompatTextView value) {
        this.background = background;
        this.title = title;
        this.value = value;
    }

    public static EmojiRepoResult bind(View rootView) {
        // id is set before each lookup so the message names the view that failed, e.g. labelValue
        // when the title was found and the value was not.
        int id = R.id.labelTitle;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.labelValue;
            AppCompatTextView value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (value != null) {
                // rootView must be a ConstraintLayout; any other view type makes this cast throw
                // ClassCastException.
                return new EmojiRepoResult((ConstraintLayout) rootView, title, value);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public final View getRoot() {
        return this.background;
    }
}
