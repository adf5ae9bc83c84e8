package app.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import emoji.EmojiRepoResult;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import androidx.viewbinding.ViewBinding;

/**
 * View holder for the promissory form. The fields are set only through the constructor.
 */
public final
class PromissoryFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final EfdocclientEditText firstInput;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final EfdocclientEditText secondInput;

    /**
     * thirdInput is the only field declared nullable, so check it before use.
     */
    @Nullable
    public final EfdocclientEditText thirdInput;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    @SuppressWarnings("unused")
    public final FrameLayout container;

    @NonNull
    public final EfdocclientButton submitButton;

    @NonNull
    public final EmojiRepoResult dataHolder;

    public
    PromissoryFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText, @Nullable FrameLayout container, @NonNull EmojiRepoResult dataHolder, @NonNull AppCompatImageView icon, @NonNull EfdocclientButton submitButton, @Nullable RadioGroup optionGroup, @Nullable EfdocclientEditText firstInput, @Nullable EfdocclientEditText secondInput, @Nullable EfdocclientEditText thirdInput, @Nullable AppCompatTextView firstLabel, @Nullable AppCompatTextView secondLabel) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.container = container;
        this.dataHolder = dataHolder;
        this.icon = icon;
        this.submitButton = submitButton;
        this.optionGroup = optionGroup;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * Always the rootLayout passed to the constructor.
     */
    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

}
