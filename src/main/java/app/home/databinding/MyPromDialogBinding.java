package app.home.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;

/**
 * View holder shared by two layouts: the my_prom_dialog dialog (11-argument constructor, the
 * buttons and status of an open request) and the item_my_promissory list row (10-argument
 * constructor, one note of the list). Views of the other layout stay null, so callers read only the views of their own layout.
 */
public final
class MyPromDialogBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public final ConstraintLayout rootLayout;

    public final AppCompatButton button;

    public final AppCompatButton button1;

    public final AppCompatButton button2;

    public final Group group;

    public final AVLoadingIndicatorView loadingIndicator;

    public final ProgressBar progressBar;

    public final AppCompatTextView bankName;

    public final AppCompatTextView title;

    public final TextView statusText;

    public final AppCompatImageView statusIcon;

    public final AppCompatImageView bankImage;

    public final View divider;

    public final TextView amountText;

    public final TextView agentNameText;

    public final TextView creationDateText;

    public final TextView efdocIdText;

    public final TextView recipientText;

    /**
     * The dialog: root, the three action buttons, the loading group and the status texts. The
     * last argument is the layout kind (0).
     */
    public
    MyPromDialogBinding(@NonNull CoordinatorLayout root, @NonNull AppCompatButton button, @NonNull AppCompatButton button1, @NonNull AppCompatButton button2, @NonNull Group group, @NonNull AVLoadingIndicatorView loadingIndicator, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView bankName, @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView title, int kind) {
        this.rootView = root;
        this.rootLayout = null;
        this.button = button;
        this.button1 = button1;
        this.button2 = button2;
        this.group = group;
        this.loadingIndicator = loadingIndicator;
        this.progressBar = progressBar;
        this.bankName = bankName;
        this.statusText = statusText;
        this.title = title;
        this.statusIcon = null;
        this.bankImage = null;
        this.divider = null;
        this.amountText = null;
        this.agentNameText = null;
        this.creationDateText = null;
        this.efdocIdText = null;
        this.recipientText = null;
    }

    /**
     * A list row of my promissory notes.
     */
    public
    MyPromDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView statusIcon, @NonNull AppCompatImageView bankImage, @NonNull View divider, @NonNull TextView amountText, @NonNull TextView agentNameText, @NonNull TextView creationDateText, @NonNull TextView efdocIdText, @NonNull TextView recipientText, @NonNull TextView statusText) {
        this.rootView = rootLayout;
        this.rootLayout = rootLayout;
        this.statusIcon = statusIcon;
        this.bankImage = bankImage;
        this.divider = divider;
        this.amountText = amountText;
        this.agentNameText = agentNameText;
        this.creationDateText = creationDateText;
        this.efdocIdText = efdocIdText;
        this.recipientText = recipientText;
        this.statusText = statusText;
        this.button = null;
        this.button1 = null;
        this.button2 = null;
        this.group = null;
        this.loadingIndicator = null;
        this.progressBar = null;
        this.bankName = null;
        this.title = null;
    }

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootView;
    }
}
