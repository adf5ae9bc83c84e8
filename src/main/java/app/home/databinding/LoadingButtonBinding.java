/*
 * Declares the typed views for fragment_payment: a submit button, a loading indicator and two
 * nested bindings. inflate builds the layout without a parent, asks the efdoc DataBinderMapperImpl
 * for the matching binding and casts the result to this type.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import widgets.ToolbarBinding;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import common.PaymentListBinding;

/**
 * Data binding for a button with a loading indicator.
 */
public abstract class LoadingButtonBinding extends ViewDataBinding {

    /**
     * Passed to the superclass as the observer-slot count, so this binding observes no LiveData.
     */
    public static final int DEFAULT_ORDINAL = 0;

    @NonNull
    public final EfdocclientButton submitButton;

    @NonNull
    public final ToolbarBinding dataHolder;

    @NonNull
    public final PaymentListBinding viewModelHolder;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    public
    LoadingButtonBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull EfdocclientButton submitButton, @NonNull ToolbarBinding dataHolder, @NonNull PaymentListBinding viewModelHolder, @NonNull AVLoadingIndicatorView loadingIndicator) {
        super(bindingComponent, root, DEFAULT_ORDINAL);
        this.submitButton = submitButton;
        this.dataHolder = dataHolder;
        this.viewModelHolder = viewModelHolder;
        this.loadingIndicator = loadingIndicator;
    }

    /** Inflates fragment_payment (no parent) and binds it through the efdoc binding mapper. */
    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(ir.elvatro.efdocclient.R.layout.fragment_payment, null, false);
        // The null DataBindingComponent means no custom binding component is used. If the mapper
        // returned another binding type for this layout, the cast would throw ClassCastException.
        return (LoadingButtonBinding) new ir.elvatro.efdocclient.DataBinderMapperImpl()
                .getDataBinder(null, root, ir.elvatro.efdocclient.R.layout.fragment_payment);
    }

}
