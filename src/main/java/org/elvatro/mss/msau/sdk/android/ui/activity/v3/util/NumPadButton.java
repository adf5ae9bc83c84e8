/*
 * A round, clickable key for a number pad: a LinearLayout stacking a title TextView over an
 * optional smaller subtitle. Text comes from XML, and colours and sizes come from the session in
 * the global SdkContext. init draws a transparent oval with a border and installs a touch
 * listener. That listener fills the oval and whitens the text while a touch is active, and
 * restores it on release or cancel. setText changes only the title.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * The colour fields hold colour resource ids. titleView is always created in init, while
 * subtitleView stays null unless a subtitle is set.
 */
public class NumPadButton extends LinearLayout {


    public EkycSession style;
    public int textColor;
    public int textSize;
    public int pressedColor;
    public TextView titleView;
    public TextView subtitleView;
    public int strokeWidth;
    public int strokeColor;

    public NumPadButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public NumPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NumPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Final because the constructors call it. It needs SdkContext.instance to be an
     * AndroidSdkContext with a session before inflation.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Get style
        style = ((AndroidSdkContext) SdkContext.instance).listener.session;

        // Make clickable
        setFocusable(true);
        setClickable(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.NumPadButtonMsau, defStyleAttr, 0);

        textSize = (int) context.getResources().getDimension(style.buttonFontSize);

        // Text uses the session border colour, so idle digits match the ring colour. The pressed
        // fill uses the session button background.
        textColor = style.buttonBorderColor;

        pressedColor = style.buttonBackgroundColor;

        strokeWidth = (int) context.getResources().getDimension(style.buttonBorderWidth);

        strokeColor = style.buttonBorderColor;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Retrieve the subtitle text if set
        String subtitleText = typedArray.getString(ResourceIds.styleable.NumPadButtonMsau_subtitle_text);
        // A missing subtitle becomes "", so the isEmpty checks below decide the layout without
        // null checks.
        if (subtitleText == null)
            subtitleText = "";

        // Title text view
        titleView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With no subtitle the title keeps a bottom margin. With one the bottom margin is 0, and
        // the subtitle's zero top margin keeps the two lines tight.
        titleParams.setMargins(
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                subtitleText.isEmpty() ? (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau) : 0);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(context.getResources().getColor(textColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setText(typedArray.getString(ResourceIds.styleable.NumPadButtonMsau_title_text));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);

        // Subtitle text view (only if subtitle text is set)
        if (!subtitleText.isEmpty()) {
            // Created only for a non-empty subtitle. The touch listener null-checks this field
            // before recolouring it.
            subtitleView = new TextView(context);
            LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subtitleParams.setMargins(
                    (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                    0,
                    (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau),
                    (int) context.getResources().getDimension(ResourceIds.dimen.button_padding_msau));
            subtitleView.setLayoutParams(subtitleParams);
            subtitleView.setTextColor(context.getResources().getColor(textColor));
            // Half of the title size: a 20px title gives a 10.0px subtitle.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / 4.0F * 2.0F);
            subtitleView.setText(typedArray.getString(ResourceIds.styleable.NumPadButtonMsau_subtitle_text));
            subtitleView.setGravity(Gravity.CENTER);
            addView(subtitleView);
        }

        // Create and set the background drawable with initial color
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // An oval fills the view's bounds, so the key is a circle only when its width equals its
        // height.
        backgroundDrawable.setShape(GradientDrawable.OVAL);
        backgroundDrawable.setColor(getResources().getColor(android.R.color.transparent));
        backgroundDrawable.setStroke(strokeWidth, getResources().getColor(strokeColor));

        setBackground(backgroundDrawable);

        // Set touch listener to change the background color
        setOnTouchListener((v, event) -> {

            // A new drawable is built on every touch event, including each move, and always keeps
            // the same border.
            GradientDrawable backgroundDrawable1 = new GradientDrawable();
            backgroundDrawable1.setShape(GradientDrawable.OVAL);
            backgroundDrawable1.setStroke(strokeWidth, getResources().getColor(strokeColor));
            // Release and cancel restore the idle look. Every other action, such as down or move,
            // shows the pressed look.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                backgroundDrawable1.setColor(getResources().getColor(android.R.color.transparent));
                titleView.setTextColor(context.getResources().getColor(textColor));
                if (subtitleView != null)
                    subtitleView.setTextColor(context.getResources().getColor(textColor));
            } else {
                // The pressed look fills with the session button background and switches both
                // texts to white.
                backgroundDrawable1.setColor(getResources().getColor(pressedColor));
                titleView.setTextColor(context.getResources().getColor(android.R.color.white));
                if (subtitleView != null)
                    subtitleView.setTextColor(context.getResources().getColor(android.R.color.white));
            }

            // Update the background drawable
            setBackground(backgroundDrawable1);
            // Returning false lets the view's own touch handling run, so click listeners still
            // fire after this recolouring.
            return false; // Don't consume the event
        });

        typedArray.recycle();
    }

    // Method to set the text of the title view
    public void setText(String text) {
        // Only the title changes, and the subtitle is left as set from XML.
        titleView.setText(text);
    }
}
