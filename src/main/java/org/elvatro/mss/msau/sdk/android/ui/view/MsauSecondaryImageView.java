/*
 * An image view whose drawable is tinted with the session's accent color. The tint is applied once
 * in each constructor, so a later session change does not retint existing views.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;

@SuppressLint("AppCompatCustomView")
public class MsauSecondaryImageView extends ImageView {

    public MsauSecondaryImageView(Context context) {
        super(context);
        applyTint();
    }

    public MsauSecondaryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    public MsauSecondaryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTint();
    }

    public MsauSecondaryImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTint();
    }

    public final void applyTint() {
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        EkycSession style = androidSdkContext.listener.session;
        // The accent color resource becomes a ColorStateList, so the tint covers every view state.
        // It runs after super, so it overrides any tint set in XML.
        setImageTintList(ContextCompat.getColorStateList(getContext(), style.accentColor));
    }



}
