/*
 * Binds the recipient form layout, fragment_recipient: an included header wrapped as
 * ToolbarBinding, an icon, labels, three text inputs, a radio group, a date container and a submit
 * button. inflate builds the layout without a parent and looks up the children one at a time
 * inside a labeled block. The first missing child breaks out of the block, and the shared id
 * variable then names it in a NullPointerException. When every child is found, the constructor
 * stores them all and getRoot returns the root layout.
 */
package app.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ir.elvatro.efdocclient.R;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.ToolbarBinding;
import ir.elvatro.efdocclient.util.components.EfdocclientButton;
import ir.elvatro.efdocclient.util.components.EfdocclientEditText;
import androidx.viewbinding.ViewBinding;

public final
class PromissoryFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Holds the recipient_date_text view; firstLabel holds recipient_date_label and secondLabel
     * holds recipient_id_label.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView firstLabel;

    /**
     * Holds recipient_name_input; secondInput is recipient_id_input and thirdInput is
     * recipient_phone_input.
     */
    @NonNull
    public final EfdocclientEditText firstInput;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final EfdocclientEditText secondInput;

    @NonNull
    public final EfdocclientEditText thirdInput;

    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Holds the recipient_date_container view.
     */
    @NonNull
    @SuppressWarnings("unused")
    public final FrameLayout container;

    @NonNull
    public final EfdocclientButton submitButton;

    @NonNull
    public final ToolbarBinding dataHolder;

    /**
     * The parameter order differs from the field order, and several parameters share a type (three
     * text views, three edit texts). A swapped argument therefore compiles but binds the wrong
     * view, so keep the call in inflate in step with this list.
     */
    public
    PromissoryFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText, @Nullable FrameLayout container, @NonNull ToolbarBinding dataHolder, @NonNull AppCompatImageView icon, @NonNull EfdocclientButton submitButton, @Nullable RadioGroup optionGroup, @Nullable EfdocclientEditText firstInput, @Nullable EfdocclientEditText secondInput, @Nullable EfdocclientEditText thirdInput, @Nullable AppCompatTextView firstLabel, @Nullable AppCompatTextView secondLabel) {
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

    @Override
    @NonNull
    public final
    View getRoot() {
        return rootLayout;
    }

    /** Inflates fragment_recipient (no parent); a missing view throws with its resource name. */
    @NonNull
    public static PromissoryFormBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_recipient, null, false);
        int id = R.id.header;
        // Each step sets id before its lookup, so a break leaves id on the view that was not
        // found. For example, a missing recipient_id_label exits after four views were found and
        // reports recipient_id_label.
        missingId: {
            View header = ViewBindings.findChildViewById(root, id);
            if (header == null) break missingId;
            // The header is wrapped as soon as it is found, before the later lookups; if a later
            // view is missing, the wrapped header is discarded when the exception is thrown.
            ToolbarBinding dataHolder = ToolbarBinding.bind(header);
            id = R.id.recipient_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) break missingId;
            id = R.id.recipient_date_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingId;
            id = R.id.recipient_date_label;
            AppCompatTextView firstLabel = ViewBindings.findChildViewById(root, id);
            if (firstLabel == null) break missingId;
            id = R.id.recipient_name_input;
            EfdocclientEditText firstInput = ViewBindings.findChildViewById(root, id);
            if (firstInput == null) break missingId;
            id = R.id.recipient_id_label;
            AppCompatTextView secondLabel = ViewBindings.findChildViewById(root, id);
            if (secondLabel == null) break missingId;
            id = R.id.recipient_id_input;
            EfdocclientEditText secondInput = ViewBindings.findChildViewById(root, id);
            if (secondInput == null) break missingId;
            id = R.id.recipient_phone_input;
            EfdocclientEditText thirdInput = ViewBindings.findChildViewById(root, id);
            if (thirdInput == null) break missingId;
            id = R.id.optionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(root, id);
            if (optionGroup == null) break missingId;
            id = R.id.recipient_date_container;
            FrameLayout container = ViewBindings.findChildViewById(root, id);
            if (container == null) break missingId;
            id = R.id.recipient_submit;
            EfdocclientButton submitButton = ViewBindings.findChildViewById(root, id);
            if (submitButton == null) break missingId;
            // The root is cast to ConstraintLayout, so fragment_recipient must have one at its
            // top; the arguments follow the constructor's order, not the field order.
            return new PromissoryFormBinding((ConstraintLayout) root, titleText, container, dataHolder, icon, submitButton,
                    optionGroup, firstInput, secondInput, thirdInput, firstLabel, secondLabel);
        }
        // Reached only through a break, since the success path returns inside the block.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
