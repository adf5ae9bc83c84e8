/*
 * A MaterialCardView button styled from the session's delete-button colours and the shared button
 * sizes. It reads its text, optional icon and background colour from delete_button_* XML
 * attributes. init builds a centred horizontal LinearLayout holding an optional icon followed by
 * the label, and adds it as child 0, which setText reaches through a cast.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * The colour fields hold colour resource ids, resolved through getColor when they are applied.
 */
public class CustomDeleteButton extends MaterialCardView {

    public int textSize;
    public EkycSession style;
    public int textColor;
    public float cornerRadius;
    public int backgroundColor;
    public int strokeWidth;
    public int strokeColor;

    public CustomDeleteButton(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    public CustomDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomDeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Final because the constructors call it. The global SdkContext.instance must already hold an
     * AndroidSdkContext with a session before this view is inflated.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {

        style = ((AndroidSdkContext) SdkContext.instance).listener.session;

        // Make the card clickable
        setFocusable(true);
        setClickable(true);

        // Apply custom styles
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, ResourceIds.styleable.CustomDeleteButtonMsau, defStyleAttr, 0);

        textSize = (int) context.getResources().getDimension(style.buttonFontSize);

        // The text, background and border colours come from the session's delete-specific fields.
        // The font size, radius and border width are the shared button values.
        textColor = style.deleteButtonTextColor;

        cornerRadius = context.getResources().getDimension(style.buttonRadiusSize);

        backgroundColor = style.deleteButtonBackgroundColor;

        strokeWidth = (int) context.getResources().getDimension(style.buttonBorderWidth);

        strokeColor = style.deleteButtonBorderColor;

        // Create a container for icon and text
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Create text view
        TextView textView = new TextView(context);
        // All four sides get the same button_padding_msau. CustomButton doubles the horizontal
        // value instead, so this label sits narrower.
        textView.setPadding(
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau)
        );

        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(typedArray.getString(ResourceIds.styleable.CustomDeleteButtonMsau_delete_button_text));

        textView.setTypeface(ResourcesCompat.getFont(context, ResourceIds.font.iran_yekan_medium_msau));

        // Add icon if specified
        int iconResId = typedArray.getResourceId(ResourceIds.styleable.CustomDeleteButtonMsau_delete_button_icon, -1);
        // A -1 default means no icon attribute, so no ImageView is created. When present, the icon
        // comes before the text in the row.
        if (iconResId != -1) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(iconResId);
            container.addView(iconView);
        }


        // The label is added last, so with an icon it is child 1 of the container, otherwise child
        // 0. setText loops over children to cover both cases.
        container.addView(textView);

        // Get background color preference
        int customBgColor = typedArray.getColor(ResourceIds.styleable.CustomDeleteButtonMsau_delete_button_background_color, -1);
        // hasValue separates "not set" from a set colour, so the -1 fallback given to getColor is
        // only reached when it is ignored.
        if (typedArray.hasValue(ResourceIds.styleable.CustomDeleteButtonMsau_delete_button_background_color)) {
            setCardBackgroundColor(customBgColor);
        } else {
            setCardBackgroundColor(getResources().getColor(backgroundColor));
        }

        // Add the container to the card
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        // The container becomes the card's child 0, which setText depends on.
        addView(container, params);

        // Style the card
        setRadius(cornerRadius);
        setStrokeColor(context.getResources().getColor(strokeColor));
        setStrokeWidth(strokeWidth);

        // Recycled after the last attribute read.
        typedArray.recycle();
    }


    /**
     * Every TextView in the container receives the text. An icon ImageView is skipped by the
     * instanceof check.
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
}
