/*
 * A Material TextInputLayout restyled from the session in every constructor. It gets gray hint
 * colors, the SDK's placeholder color, and a bluish-cyan outline on a transparent box with equal
 * corner radii taken from the session. It needs SdkContext.instance to be an AndroidSdkContext
 * with a listener session.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class MsauTextInputLayout extends TextInputLayout {
    public MsauTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public MsauTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    public MsauTextInputLayout(Context context) {
        // With null attrs, only theme defaults apply before applyStyle runs.
        super(context, null);
        applyStyle();
    }

    public final void applyStyle() {
        AndroidSdkContext androidSdkContext = ((AndroidSdkContext) SdkContext.instance);
        EkycSession style = androidSdkContext.listener.session;
        // The focused hint color and the default hint color used in other states both get the same
        // session gray.
        setHintTextColor(ContextCompat.getColorStateList(getContext(), style.grayColor));
        setDefaultHintTextColor(ContextCompat.getColorStateList(getContext(), style.grayColor));
        setPlaceholderTextColor(ContextCompat.getColorStateList(getContext(), ResourceIds.color.text_input_place_holder_color_msau));
        setBoxStrokeColor(getContext().getColor(style.bluishCyanColor));
        setBoxBackgroundColor(getContext().getColor(ResourceIds.color.transparent_msau));
        setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        // These are dimension resource ids, one per corner. All four are the same, so the box is
        // rounded evenly.
        setBoxCornerRadiiResources(
                style.editTextRadiusSize,
                style.editTextRadiusSize,
                style.editTextRadiusSize,
                style.editTextRadiusSize
        );
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        EkycSession session = androidSdkContext.listener.session;
    }

}
