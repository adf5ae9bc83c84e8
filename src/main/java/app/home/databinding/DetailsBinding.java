/*
 * Looks up the views of the note-details step once, by ID, and keeps them in final fields for the
 * screen to use. inflate is the only way to build it, since the constructor is private. It
 * inflates the layout detached, finds each required child in a fixed order, binds the header as a
 * nested ToolbarBinding, and fails with the resource name of the first view it cannot find. Four
 * alias fields share the same objects as the input fields, so reads or writes through either name
 * touch one view.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.elvatro.efdocclient.R;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import widgets.ToolbarBinding;

/**
 * View binding of the note-details step (fragment_details_promissory_note). The restore callback
 * reads the location, description, due date and price views under their promissoryNoteIssuer*
 * names, which are the same views as paymentLocationInput, descriptionInput, dateText and priceInput.
 */
public final class DetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final EfdocclientEditText priceInput;

    @NonNull
    public final EfdocclientEditText paymentLocationInput;

    @NonNull
    public final EfdocclientEditText descriptionInput;

    @NonNull
    public final CheckBox amountCanBeRemittedCheckBox;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatImageView actionButton;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatImageView signerArrow;

    @NonNull
    public final ConstraintLayout signerContainer;

    @NonNull
    public final AppCompatImageView signerIcon;

    @NonNull
    public final EfdocclientButton submitButton;

    /**
     * Typed as TextView though it holds the EfdocclientEditText from paymentLocationInput, so only
     * TextView members are visible through this name.
     */
    @NonNull
    public final TextView promissoryNoteIssuerLocation;

    @NonNull
    public final TextView promissoryNoteIssuerDescription;

    @NonNull
    public final TextView promissoryNoteIssuerDueDateValue;

    @NonNull
    public final TextView promissoryNoteIssuerPriceValue;

    private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar,
                           @NonNull EfdocclientEditText priceInput, @NonNull EfdocclientEditText paymentLocationInput,
                           @NonNull EfdocclientEditText descriptionInput, @NonNull CheckBox amountCanBeRemittedCheckBox,
                           @NonNull AppCompatTextView dateText, @NonNull AppCompatImageView actionButton,
                           @NonNull RadioGroup radioGroup, @NonNull AppCompatImageView signerArrow,
                           @NonNull ConstraintLayout signerContainer, @NonNull AppCompatImageView signerIcon,
                           @NonNull EfdocclientButton submitButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.priceInput = priceInput;
        this.paymentLocationInput = paymentLocationInput;
        this.descriptionInput = descriptionInput;
        this.amountCanBeRemittedCheckBox = amountCanBeRemittedCheckBox;
        this.dateText = dateText;
        this.actionButton = actionButton;
        this.radioGroup = radioGroup;
        this.signerArrow = signerArrow;
        this.signerContainer = signerContainer;
        this.signerIcon = signerIcon;
        this.submitButton = submitButton;
        // These four lines add no views: each alias points at a view already stored above, so
        // setText on promissoryNoteIssuerPriceValue changes priceInput too.
        this.promissoryNoteIssuerLocation = paymentLocationInput;
        this.promissoryNoteIssuerDescription = descriptionInput;
        this.promissoryNoteIssuerDueDateValue = dateText;
        this.promissoryNoteIssuerPriceValue = priceInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a root that is attached to nothing and gets no layout
        // params from a parent.
        View root = inflater.inflate(R.layout.fragment_details_promissory_note, null, false);
        // id always holds the ID being looked up, so after a break it names the first missing
        // view; it starts at the header.
        int id = R.id.header;
        // break missingId leaves this block without returning and falls through to the exception
        // below.
        missingId: {
            View header = ViewBindings.findChildViewById(root, id);
            if (header == null) break missingId;
            // The header include becomes its own ToolbarBinding, built from the view just found.
            ToolbarBinding toolbar = ToolbarBinding.bind(header);
            id = R.id.details_price_input;
            // findChildViewById searches below the root and returns null when no view has the ID,
            // which each check here turns into a break.
            EfdocclientEditText priceInput = ViewBindings.findChildViewById(root, id);
            if (priceInput == null) break missingId;
            id = R.id.details_location_input;
            EfdocclientEditText paymentLocationInput = ViewBindings.findChildViewById(root, id);
            if (paymentLocationInput == null) break missingId;
            id = R.id.details_description_input;
            EfdocclientEditText descriptionInput = ViewBindings.findChildViewById(root, id);
            if (descriptionInput == null) break missingId;
            id = R.id.details_transferable_check;
            CheckBox checkBox = ViewBindings.findChildViewById(root, id);
            if (checkBox == null) break missingId;
            id = R.id.details_date_text;
            AppCompatTextView dateText = ViewBindings.findChildViewById(root, id);
            if (dateText == null) break missingId;
            id = R.id.details_date_button;
            AppCompatImageView actionButton = ViewBindings.findChildViewById(root, id);
            if (actionButton == null) break missingId;
            id = R.id.details_radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
            if (radioGroup == null) break missingId;
            id = R.id.details_signer_arrow;
            AppCompatImageView signerArrow = ViewBindings.findChildViewById(root, id);
            if (signerArrow == null) break missingId;
            id = R.id.details_signer_container;
            ConstraintLayout signerContainer = ViewBindings.findChildViewById(root, id);
            if (signerContainer == null) break missingId;
            id = R.id.details_signer_icon;
            AppCompatImageView signerIcon = ViewBindings.findChildViewById(root, id);
            if (signerIcon == null) break missingId;
            id = R.id.details_submit;
            EfdocclientButton submitButton = ViewBindings.findChildViewById(root, id);
            if (submitButton == null) break missingId;
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DetailsBinding((ConstraintLayout) root, toolbar, priceInput, paymentLocationInput, descriptionInput,
                    checkBox, dateText, actionButton, radioGroup, signerArrow, signerContainer, signerIcon, submitButton);
        }
        // getResourceName gives the full package:type/name form of the ID, so a missing submit
        // button yields a message ending in :id/details_submit.
        String missingId = root.getResources().getResourceName(id);
        // A layout without a required view therefore fails when inflate runs, not when the view is
        // first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
