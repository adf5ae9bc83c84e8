/*
 * An image view that shows the session's logo resource, set once from every constructor. A null
 * logoResId clears the image instead. It requires SdkContext.instance to be an AndroidSdkContext
 * with a listener session.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;

@SuppressLint("AppCompatCustomView")
public class MsauLogoImageView extends ImageView {

    public MsauLogoImageView(Context context) {
        super(context);
        applyLogo();
    }

    public MsauLogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLogo();
    }

    public MsauLogoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLogo();
    }

    public MsauLogoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyLogo();
    }

    public final void applyLogo() {
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        EkycSession style = androidSdkContext.listener.session;
        // logoResId is a boxed value compared with null. It is unboxed only on the non-null
        // branch, where setImageResource needs an int.
        if (style.logoResId == null)
            setImageBitmap(null);
        else {
            setImageResource(style.logoResId);
        }
    }

}
