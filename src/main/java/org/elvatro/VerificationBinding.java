package org.elvatro;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextInputLayout;

/**
 * Holds the views of a verification form: a root layout, a label, a submit button, email, password
 * and code edit texts, and a nested progress binding. Each edit text comes with its own
 * MsauTextInputLayout argument in the constructor. getRoot returns the constraint layout as the
 * binding's top view.
 */
public final class VerificationBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView label;
    public final CustomButton submitButton;
    /**
     * The edit text itself, not its MsauTextInputLayout wrapper. Input should be read from here.
     */
    public final EditText emailInput;
    public final EditText passwordInput;
    /**
     * A nested binding for an included layout, not a single view.
     */
    public final LockTitleBinding progressView;
    public final EditText codeInput;

    public VerificationBinding(ConstraintLayout root, TextView label, CustomButton submitButton, EditText emailInput, MsauTextInputLayout emailInputLayout, EditText passwordInput, MsauTextInputLayout passwordInputLayout, LockTitleBinding progressView, EditText codeInput, MsauTextInputLayout codeInputLayout, ScrollView hwrErrorView, TimerTextView timerText) {
        this.root = root;
        this.label = label;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.progressView = progressView;
        this.codeInput = codeInput;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
