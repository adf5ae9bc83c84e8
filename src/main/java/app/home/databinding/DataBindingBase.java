/*
 * Declares the final review screen's binding as the base class that the generated implementation
 * extends. It keeps the nested include bindings and the views the screen drives, plus two mutable,
 * nullable slots for the view model and the fragment.
 */
package app.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import app.promissory.publish.PublishRequestViewModel;
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview.FinalReviewFragment;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import widgets.ToolbarBinding;

/**
 * Data binding of the final review screen (fragment_final_review): the three summary includes, the
 * submit button, the toolbar and the loading view. The implementation is FinalReviewBinding.
 */
public abstract class DataBindingBase extends ViewDataBinding {

    /**
     * Null until assigned; nothing in this class reads it.
     */
    @Nullable
    public PublishRequestViewModel viewModel;

    @Nullable
    public FinalReviewFragment fragment;

    /**
     * The screen's LinearLayout, kept alongside the root view that is passed to the base class.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final EfdocclientButton submitButton;

    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * The three summary sections are nested bindings of included layouts, so their views are
     * reached through these fields.
     */
    @NonNull
    public final PromissoryNoteDetailsBinding detailsInfo;

    @NonNull
    public final IssuerInfoIncludeBinding issuerInfo;

    @NonNull
    public final RecipientInfoIncludeBinding recipientInfo;

    @NonNull
    public final AVLoadingIndicatorView statusView;

    /** The status line under the summaries; set by the implementation from its view slots. */
    public android.widget.TextView statusText;

    public DataBindingBase(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull LinearLayout layout,
                           @NonNull EfdocclientButton submitButton, @NonNull ToolbarBinding toolbar,
                           @NonNull PromissoryNoteDetailsBinding detailsInfo, @NonNull IssuerInfoIncludeBinding issuerInfo,
                           @NonNull RecipientInfoIncludeBinding recipientInfo, @NonNull AVLoadingIndicatorView statusView) {
        // 3 is the number of observable-field slots that the ViewDataBinding base allots for this
        // binding's listeners.
        super(bindingComponent, root, 3);
        this.layout = layout;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.detailsInfo = detailsInfo;
        this.issuerInfo = issuerInfo;
        this.recipientInfo = recipientInfo;
        this.statusView = statusView;
    }

}
