/*
 * Holds the views of a profile form: a root layout, a label, name, phone and code edit texts, a
 * submit button and a nested progress binding. The text-input wrappers are passed to the
 * constructor as separate arguments from the edit texts. getRoot returns the constraint layout as
 * the binding's top view.
 */
package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;

public final class ProfileFormBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView label;
    public final EditText nameInput;
    public final CustomButton submitButton;
    /**
     * A nested binding for an included layout, not a single view.
     */
    public final LockTitleBinding progressView;
    /**
     * The edit text itself, not its MsauTextInputLayout wrapper. Text should be read from here.
     */
    public final EditText phoneInput;
    public final EditText codeInput;

    public ProfileFormBinding(ConstraintLayout root, TextView label, EditText nameInput, MsauTextInputLayout nameInputLayout, CustomButton submitButton, LockTitleBinding progressView, EditText phoneInput, MsauTextInputLayout phoneInputLayout, EditText codeInput, MsauTextInputLayout codeInputLayout, ScrollView hwrErrorView, TimerTextView timerText) {
        this.root = root;
        this.label = label;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.progressView = progressView;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
