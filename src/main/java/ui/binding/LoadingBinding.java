/*
 * View binding for a loading screen. It holds the root ConstraintLayout, a MaterialButton, an
 * icon, an AVLoadingIndicatorView loader, and title, subtitle and footer text views. The
 * constructor takes titleText, subtitleText and footerText as its last three arguments, in that
 * order, and each goes to the field of the same name. getRoot returns the root layout.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
    public final MaterialButton button;
    public final AppCompatImageView icon;
    public final AVLoadingIndicatorView loader;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView footerText;

    public LoadingBinding(ConstraintLayout constraintLayout, MaterialButton button, AppCompatImageView icon, AVLoadingIndicatorView loader, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView footerText) {
        this.rootView = constraintLayout;
        this.button = button;
        this.icon = icon;
        this.loader = loader;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
