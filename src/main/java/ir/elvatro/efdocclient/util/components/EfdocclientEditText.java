/*
 * Styles an AppCompatEditText with a rounded, filled, outlined background whose stroke and
 * compound-drawable tint switch between a focused and an unfocused look. The constructor stores
 * colour resource ids and pixel sizes in fields, then draws the unfocused state. After that,
 * onFocusChanged redraws through applyFocusStyle on every focus change, and resetStyle swaps the
 * fill and text colour ids before redrawing. applyFocusStyle reads the fields on each call, so a
 * changed fillColor shows on the next focus change or reset.
 */
package ir.elvatro.efdocclient.util.components;

import ir.elvatro.efdocclient.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EfdocclientEditText extends AppCompatEditText {

    /**
     * The int colour fields hold colour resource ids, not colour values, and each use resolves
     * them through getColor.
     */
    public final int hintColor;
    public final float cornerRadius;
    public final int strokeWidth;
    public final int focusedStrokeColor;
    public final int strokeColor;
    public final int focusedIconTint;
    public final int iconTint;
    public int textColor;
    public int fillColor;

    public EfdocclientEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EfdocclientEditText, 0, 0);
        hintColor = 2131099782;
        cornerRadius = context.getResources().getDimension(2131166009);
        // The same dimension resource pads all four sides.
        setPadding((int) context.getResources().getDimension(2131166036), (int) context.getResources().getDimension(2131166036), (int) context.getResources().getDimension(2131166036), (int) context.getResources().getDimension(2131166036));
        textColor = 2131099689;
        fillColor = 2131100531;
        strokeWidth = (int) context.getResources().getDimension(2131166052);
        focusedStrokeColor = 2131099689;
        strokeColor = 2131099780;
        focusedIconTint = 2131099689;
        iconTint = 2131099782;
        // Draws the unfocused background before any focus event, so the field is outlined from the
        // start.
        applyFocusStyle(false);
        setTextColor(getResources().getColor(textColor));
        setHintTextColor(getResources().getColor(hintColor));
        styledAttributes.recycle();
    }

    /**
     * Builds a new background on each call: a rectangle with one radius on all four corners (eight
     * values, an x and a y radius per corner), filled with fillColor and stroked strokeWidth
     * pixels wide. The two branches differ only in the stroke colour and the icon tint resource.
     */
    public final void applyFocusStyle(boolean hasFocus) {
        if (hasFocus) {
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            shapeDrawable.setColor(getResources().getColor(fillColor));
            shapeDrawable.setStroke(strokeWidth, getResources().getColor(focusedStrokeColor));
            setBackground(shapeDrawable);
            int focusedIconTintColor = getResources().getColor(focusedIconTint);
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    // SRC_IN keeps each drawable's shape but replaces its colours with the tint.
                    // Null entries are sides of the view that have no compound drawable.
                    drawable.setColorFilter(new PorterDuffColorFilter(focusedIconTintColor, PorterDuff.Mode.SRC_IN));
                }
            }
            // The 12 is a raw pixel value, not a dimension resource.
            setCompoundDrawablePadding(12);
        } else {
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            shapeDrawable.setColor(getResources().getColor(fillColor));
            shapeDrawable.setStroke(strokeWidth, getResources().getColor(strokeColor));
            setBackground(shapeDrawable);
            int iconTintColor = getContext().getColor(iconTint);
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN));
                }
            }
            setCompoundDrawablePadding(12);
        }
    }

    /**
     * Switches to different fill and text colour ids and redraws unfocused. The new fillColor also
     * stays in effect for later focused draws.
     */
    public final void resetStyle() {
        fillColor = 2131099783;
        textColor = 2131099782;
        setTextColor(getResources().getColor(textColor));
        applyFocusStyle(false);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The style is applied before the superclass handles the focus change, so the new
        // background is already set when the view's focus-change listener runs.
        applyFocusStyle(focused);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Delegates unchanged; typing does not alter the style.
     */
    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
