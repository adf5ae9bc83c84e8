/*
 * A MaterialCardView button whose sizes and colours come from the session in the global
 * SdkContext, with text, optional icon, padding and background colour taken from XML. init builds
 * a horizontal LinearLayout holding an optional icon followed by a TextView, and adds it as the
 * card's child 0. Every later method reaches the label through that child 0 container. showLoading
 * hides the container and adds a spinner as child 1, and hideLoading removes child 1 and shows the
 * container again. setNormalState and setDisabledState swap the colours between the session values
 * and fixed greys.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class CustomButton extends MaterialCardView {

    public int textSize;
    public EkycSession style;
    public int textColor;
    public float cornerRadius;
    public int backgroundColor;
    public int strokeWidth;
    public int strokeColor;

    public CustomButton(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Final because the constructors call it. It needs SdkContext.instance to be an
     * AndroidSdkContext whose listener has a session, since every colour and size below reads from
     * it.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {

        style = ((AndroidSdkContext) SdkContext.instance).listener.session;

        // Make the card clickable
        setFocusable(true);
        setClickable(true);

        // Apply custom styles
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ResourceIds.styleable.CustomButtonMsau, defStyleAttr, 0);

        // Float pixels truncated to int, so a 15.9px dimension becomes 15px.
        textSize = (int) context.getResources().getDimension(style.buttonFontSize);

        textColor = style.buttonTextColor;

        cornerRadius = context.getResources().getDimension(style.buttonRadiusSize);

        backgroundColor = style.buttonBackgroundColor;

        strokeWidth = (int) context.getResources().getDimension(style.buttonBorderWidth);

        strokeColor = style.buttonBorderColor;

        // Create a container for icon and text
        LinearLayout container = new LinearLayout(context);
        // The container centres its children horizontally, so the icon and text sit together in
        // the middle of the card.
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Create text view
        TextView textView = new TextView(context);
        // Horizontal padding is twice the vertical one. With button_padding_msau at 8px the label
        // gets 16px left and right and 8px top and bottom.
        textView.setPadding(
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau) * 2,
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau) * 2,
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau)
        );

        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(typedArray.getString(ResourceIds.styleable.CustomButtonMsau_text));

        textView.setTypeface(ResourcesCompat.getFont(context, ResourceIds.font.iran_yekan_medium_msau));

        // Add icon if specified
        int iconResId = typedArray.getResourceId(ResourceIds.styleable.CustomButtonMsau_icon, -1);
        // getResourceId returns the -1 default when the icon attribute is unset, so no ImageView
        // is created. An icon is added before the text, which puts it at the start of the row.
        if (iconResId != -1) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(iconResId);
            container.addView(iconView);
        }

        container.addView(textView);

        int paddingLeft = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomButtonMsau_bPaddingLeft,0);
        int paddingTop = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomButtonMsau_bPaddingTop,0);
        int paddingRight = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomButtonMsau_bPaddingRight,0);
        int paddingBottom = typedArray.getDimensionPixelSize(ResourceIds.styleable.CustomButtonMsau_bPaddingBottom,0);

        // This padding goes on the container, around both icon and text, and adds to the text
        // view's own padding.
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Get background color preference
        int customBgColor = typedArray.getColor(ResourceIds.styleable.CustomButtonMsau_background_color, -1);
        // hasValue tells an unset attribute apart from any colour value, so the -1 default passed
        // to getColor is never applied. Without the attribute the session background resource is
        // used.
        if (typedArray.hasValue(ResourceIds.styleable.CustomButtonMsau_background_color)) {
            setCardBackgroundColor(customBgColor);
        } else {
            setCardBackgroundColor(getResources().getColor(backgroundColor));
        }

        // Add the container to the card
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The container is added first, so it is child 0, which the state, text and loading
        // methods cast to LinearLayout.
        params.gravity = Gravity.CENTER;
        addView(container, params);

        // Style the card
        setRadius(cornerRadius);
        setStrokeColor(context.getResources().getColor(strokeColor));
        setStrokeWidth(strokeWidth);

        typedArray.recycle();
    }

    // Method to set the button to normal state
    public void setNormalState() {
        setEnabled(true);
        setCardBackgroundColor(getResources().getColor(backgroundColor));
        // Change text color of all TextView children
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {

            View view = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(textColor));
            }
        }

        setStrokeColor(getResources().getColor(strokeColor));
    }

    // Method to set the button to disabled state
    public void setDisabledState() {
        // Greys out the card, label and border using fixed colour resources, not session colours.
        setCardBackgroundColor(getResources().getColor(ResourceIds.color.gray_light_msau)); // gray light

        // Change text color of all TextView children
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {

            View view =  ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(ResourceIds.color.gray_dark_msau));
            }
        }

        setStrokeColor(getResources().getColor(ResourceIds.color.gray_dark_msau)); // gray dark
        // Disabling happens after the colour change. setNormalState enables the view before
        // recolouring.
        setEnabled(false);
    }

    // Method to show loading state
    public void showLoading() {
        // The spinner is a square with the card's current height. Before the first layout
        // getHeight() is 0, so the spinner would be 0 by 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getHeight(), getHeight());
        params.gravity = Gravity.CENTER;

        // Hide the text
        getChildAt(0).setVisibility(INVISIBLE);

        // Create and add AVLoadingIndicatorView
        AVLoadingIndicatorView loadingIndicatorView = new AVLoadingIndicatorView(getContext());

        // No indicator is set: the view's own indicator is the three pulsing white dots
        // (BallPulse) that ui.animation.LoadingDrawable described.

        addView(loadingIndicatorView, params);
    }

    // Method to hide loading state
    public void hideLoading() {
        // Remove the loading indicator and show the text
        try {
            // The spinner added by showLoading is child 1. With a single child nothing happens.
            // Each showLoading call adds another spinner, and each hideLoading call removes only
            // one.
            if (getChildCount() >= 2) {
                removeViewAt(1);
                getChildAt(0).setVisibility(VISIBLE);
            }

        } catch (Exception e) {
            // An exception here is printed and swallowed, so the caller is never told if removing
            // the spinner or restoring the text failed.
            e.printStackTrace();
        }
    }

    /**
     * Only TextView children change. With no TextView in the container the call does nothing.
     */
    public void setText(String text) {
        // Change text of all TextView children
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
            View child = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setText(text);
            }
        }
    }

    /**
     * The colour is a packed ARGB int, unlike the resource ids in the fields, and is not stored. A
     * later setNormalState or setDisabledState overwrites it.
     */
    public void setTextColor(@ColorInt int color) {
        // Change text color of all TextView children; the first child may be the icon
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
            View child = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
