/*
 * Holds the date-picker dialog's views for the code that shows it. The constructor only stores the
 * views it is handed, so the caller finds each one, and getRoot gives back the ConstraintLayout
 * that the dialog displays.
 */
package app.home.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the date-picker dialog (client_settings): title, picker row and the dismiss,
 * accept and today buttons.
 */
public final class ClientSettings implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button dismissButton;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * A nested binding; the day, month and year pickers are reached through it.
     */
    @NonNull
    public final DatePickerGroupBinding pickerGroup;

    @NonNull
    public final Button todayButton;

    public ClientSettings(@NonNull ConstraintLayout rootView, @NonNull Button dismissButton, @NonNull Button acceptButton,
                          @NonNull AppCompatTextView titleText, @NonNull DatePickerGroupBinding pickerGroup,
                          @NonNull Button todayButton) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.acceptButton = acceptButton;
        this.titleText = titleText;
        this.pickerGroup = pickerGroup;
        this.todayButton = todayButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
