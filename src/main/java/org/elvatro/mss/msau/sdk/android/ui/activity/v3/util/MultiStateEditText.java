/*
 * An AppCompatEditText that draws its own rounded background whose border colour follows focus and
 * enabled state. It also tints any compound drawables to match. init reads the radius, border
 * width and colours from the session in the global SdkContext and then applies the unfocused look.
 * onFocusChanged and setEnabled rebuild the background as a new GradientDrawable on each change,
 * and setEnabled runs init again first.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/**
 * The colour fields hold colour resource ids, resolved with getContext().getColor whenever a
 * background or tint is built.
 */
public class MultiStateEditText extends AppCompatEditText {

    public EkycSession style;
    public int textColor;
    public int hintTextColor;
    public int backgroundColor;
    public int strokeWidth;
    public int focusedStrokeColor;
    public int strokeColor;
    public int focusedIconColor;
    public int iconColor;

    public float cornerRadius;

    public MultiStateEditText(Context mContext) {
        super(mContext, null);
        TypedArray typedArray = mContext.obtainStyledAttributes(
                null, ResourceIds.styleable.MultiStateEditTextMsau, 0, 0);
        init(mContext);
        typedArray.recycle();
    }

    public MultiStateEditText(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        TypedArray typedArray = mContext.obtainStyledAttributes(
                attrs, ResourceIds.styleable.MultiStateEditTextMsau, 0, 0);
        init(mContext);
        typedArray.recycle();
    }

    public MultiStateEditText(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        TypedArray typedArray = mContext.obtainStyledAttributes(
                attrs, ResourceIds.styleable.MultiStateEditTextMsau, defStyleAttr, 0);
        init(mContext);
        typedArray.recycle();
    }

    /**
     * Final, since the constructors and setEnabled call it. Each call re-reads the session, so
     * style changes made after construction take effect on the next setEnabled.
     */
    public final void init(Context mContext) {

        // get style
        style = ((AndroidSdkContext) SdkContext.instance).listener.session;

        // Retrieve other attributes from the style
        hintTextColor = ResourceIds.color.gray_dark_msau;
        // A float in pixels, used unchanged for every corner of every background built.
        cornerRadius = mContext.getResources().getDimension(style.editTextRadiusSize);
        textColor = style.grayColor;
        backgroundColor = style.transparentColor;
        strokeWidth = (int) mContext.getResources().getDimension(style.editTextBorderWidth);
        focusedStrokeColor = style.bluishCyanColor;
        strokeColor = style.blackColor;

        // Set default colors
        focusedIconColor = focusedStrokeColor;
        // Unfocused icons share the hint grey, and focused icons share the focused border colour.
        iconColor = hintTextColor; // GRAY

        // Default state
        applyFocusState(false);

        // Set initial text color
        setTextColor(getContext().getColor(textColor));
        // getColor on Context resolves the resource id for the current theme. Both text colours
        // are reset on every init call.
        setHintTextColor(getContext().getColor(hintTextColor));
    }

    /**
     * The background is swapped before the superclass handles focus, so the new border is already
     * set when focus processing runs.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        applyFocusState(focused);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Builds a fresh drawable on every call rather than mutating the current background. The two
     * branches differ only in the stroke colour and the icon tint.
     */
    public final void applyFocusState(boolean focused) {
        if (focused) {
            // Change border and icon color when focused
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // Eight values give an x and y radius for each of the four corners, so every corner
            // gets the same circular radius.
            shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            shape.setColor(getContext().getColor(backgroundColor));
            shape.setStroke(strokeWidth, getContext().getColor(focusedStrokeColor));
            setBackground(shape);

            // Tint icons when focused
            tintCompoundDrawables(this, getContext().getColor(focusedIconColor));

            // The 12 is raw pixels, not dp, so the gap between icon and text shrinks visually on
            // denser screens.
            setCompoundDrawablePadding(12); // Add padding
        } else {
            // Change border and icon color when not focused
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            shape.setColor(getContext().getColor(backgroundColor));
            shape.setStroke(strokeWidth, getContext().getColor(strokeColor));
            setBackground(shape);

            // Tint icons when not focused
            tintCompoundDrawables(this, getContext().getColor(iconColor));

            setCompoundDrawablePadding(12); // Add padding
        }
    }

    /**
     * Overrides the inherited method, so any setEnabled call, including one from framework code,
     * rebuilds colours and the background.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // init applies the unfocused background and resets text and hint colours. The branches
        // below then replace that background, so the result is always unfocused-style even if the
        // view has focus.
        init(getContext());
        if (enabled) {
            setTextColor(getContext().getColor(style.grayColor));
            // Change border and icon color when enabled
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            shape.setColor(getContext().getColor(backgroundColor));
            shape.setStroke(strokeWidth, getContext().getColor(strokeColor));
            setBackground(shape);
        } else {
            // The disabled look uses fixed grey resources and a transparent stroke, independent of
            // the session colours.
            setTextColor(getContext().getColor(ResourceIds.color.gray_msau));
            // Change border and icon color when disabled
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            shape.setColor(getContext().getColor(ResourceIds.color.gray_light_msau));
            shape.setStroke(strokeWidth, getContext().getColor(ResourceIds.color.transparent_msau));
            setBackground(shape);
        }
        // The superclass state changes last, after the look is already applied.
        super.setEnabled(enabled);
    }

    // Helper method to tint compound drawables
    public final void tintCompoundDrawables(EditText editText, int color) {
        // getCompoundDrawables returns the four slots (left, top, right, bottom), and empty slots
        // are null and skipped. SRC_IN keeps each drawable's shape and alpha but paints it
        // entirely in the given colour.
        Drawable[] drawables = editText.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
