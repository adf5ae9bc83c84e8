/*
 * A text view colored with the session's accent color when it is built. It keeps the session it
 * read in the public style field.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;

@SuppressLint("AppCompatCustomView")
public class MsauSecondaryTextView extends TextView {
    public EkycSession style;

    public MsauSecondaryTextView(Context context) {
        super(context);
        applyStyle();
    }

    public MsauSecondaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public MsauSecondaryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    public MsauSecondaryTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyStyle();
    }

    public final void applyStyle() {
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        style = androidSdkContext.listener.session;
        // Resources.getColor is called without a theme, so accentColor must be a plain color
        // resource id.
        setTextColor(getResources().getColor(style.accentColor));
    }


}
