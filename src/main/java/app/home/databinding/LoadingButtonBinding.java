package app.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.wang.avi.AVLoadingIndicatorView;

import binder.BindingComponent;
import androidx.databinding.ViewDataBinding;
import emoji.EmojiRepoResult;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import items.PaymentListBinding;

/**
 * Data binding for a button with a loading indicator.
 */
public abstract class LoadingButtonBinding extends ViewDataBinding {

    /**
     * Passed as the third argument to the superclass constructor.
     */
    public static final int DEFAULT_ORDINAL = 0;

    @NonNull
    public final EfdocclientButton submitButton;

    @NonNull
    public final EmojiRepoResult dataHolder;

    @NonNull
    public final PaymentListBinding viewModelHolder;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    /**
     * Every view is required and final, so each is assigned exactly once here.
     */
    public
    LoadingButtonBinding(@NonNull BindingComponent bindingComponent, @NonNull View root, @NonNull EfdocclientButton submitButton, @NonNull EmojiRepoResult dataHolder, @NonNull PaymentListBinding viewModelHolder, @NonNull AVLoadingIndicatorView loadingIndicator) {
        super(bindingComponent, root, DEFAULT_ORDINAL);
        this.submitButton = submitButton;
        this.dataHolder = dataHolder;
        this.viewModelHolder = viewModelHolder;
        this.loadingIndicator = loadingIndicator;
    }

}
