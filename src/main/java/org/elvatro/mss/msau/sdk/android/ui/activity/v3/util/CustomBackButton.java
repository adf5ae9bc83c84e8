/*
 * A MaterialCardView back button that shows one centred label. init reads sizes and colours from
 * the session held by the global SdkContext, and reads the label text and inner padding from XML
 * attributes. The three constructors all end in init, which creates the TextView as the card's
 * only child. setText then reaches that label as child 0.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * Every colour field holds a colour resource id, not a packed colour, and is resolved through
 * getResources().getColor when applied. The size fields hold pixels.
 */
public class CustomBackButton extends MaterialCardView {

    public int textSize;
    public EkycSession style;
    public int textColor;
    public float cornerRadius;
    public int backgroundColor;
    public int strokeWidth;
    public int strokeColor;

    public CustomBackButton(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    public CustomBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Final, so a subclass cannot override a method that the constructors call.
     * SdkContext.instance must already be an AndroidSdkContext with a listener and session, or the
     * cast or the field access throws while the view is inflated.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {

        style = ((AndroidSdkContext) SdkContext.instance).listener.session;

        // Make the card clickable
        setFocusable(true);
        setClickable(true);

        // Apply custom styles
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ResourceIds.styleable.CustomBackButtonMsau, defStyleAttr, 0);

        // getDimension returns float pixels and the int cast truncates, so a 14.7px font size
        // becomes 14px.
        textSize = (int) context.getResources().getDimension(style.buttonFontSize);

        textColor = style.backButtonTextColor;

        cornerRadius = context.getResources().getDimension(style.buttonRadiusSize);

        backgroundColor = style.backButtonBackgroundColor;

        // The border width comes from a fixed dimension resource rather than the session, so every
        // back button gets the same border regardless of the session style.
        strokeWidth = (int) context.getResources().getDimension(ResourceIds.dimen.back_button_border_width_msau);

        strokeColor = style.backButtonBorderColor;

        // Create text view
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The card is a FrameLayout, so margins go on FrameLayout params. Each side gets the same
        // button_padding_msau value, which keeps the label inset from the rounded border.
        params.setMargins(
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau));
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(textColor));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // getString returns null when the textValue attribute is unset, which leaves the label
        // empty until setText is called.
        textView.setText(typedArray.getString(ResourceIds.styleable.CustomBackButtonMsau_textValue));
        textView.setGravity(Gravity.CENTER);

        textView.setTypeface(ResourcesCompat.getFont(context, ResourceIds.font.iran_yekan_medium_msau));

        // Each padding side defaults to 0 when its attribute is absent. getDimensionPixelSize
        // rounds to whole pixels.
        int paddingLeft = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomBackButtonMsau_cPaddingLeft,0);
        int paddingTop = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomBackButtonMsau_cPaddingTop,0);
        int paddingRight = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomBackButtonMsau_cPaddingRight,0);
        int paddingBottom = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomBackButtonMsau_cPaddingBottom,0);

        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Add the TextView to the card
        addView(textView);

        // Style the card
        setCardBackgroundColor(context.getResources().getColor(backgroundColor));
        setRadius(cornerRadius);
        setStrokeColor(context.getResources().getColor(strokeColor));
        setStrokeWidth(strokeWidth);

        // Recycled only after the last typedArray read. Any read added below this line would use a
        // recycled array.
        typedArray.recycle();
    }

    /**
     * Casts child 0 to TextView, which holds only while the label added in init stays the card's
     * first child.
     */
    public void setText(String text) {
        ((TextView) getChildAt(0)).setText(text);
    }
}
