/*
 * View binding for a screen whose root ConstraintLayout holds a PdfScreenBinding as content and a
 * BankItemBinding as footer. The fields are final and set only in the constructor. getRoot returns
 * the root layout.
 */
package ui.binding;

import shared.BankItemBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
    public final PdfScreenBinding content;
    public final BankItemBinding footer;
    public final ConstraintLayout rootView;

    public ContentBinding(ConstraintLayout constraintLayout, PdfScreenBinding pdfScreenBinding, BankItemBinding bankItemBinding) {
        this.rootView = constraintLayout;
        this.content = pdfScreenBinding;
        this.footer = bankItemBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
