/*
 * An EditText styled from the SDK session when it is built: a font from an asset path, the text
 * size and color, a transparent rounded background with a black border, a tinted cursor and
 * relative padding. An XML pincodeType attribute switches the input type to the session's pincode
 * input type. applyAttributes runs after super in every constructor. It needs SdkContext.instance
 * to be an AndroidSdkContext with a listener session.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

@SuppressLint("AppCompatCustomView")
public class MsauEditText extends EditText {

    /**
     * Set only from the XML attribute during construction. The input type is applied once, so
     * changing this field later has no effect.
     */
    public boolean pincodeEnabled = false;


    public MsauEditText(Context context) {

        super(context);
        applyAttributes(null);
    }

    public MsauEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public MsauEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public MsauEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        // A view built in code passes null here, so pincodeEnabled stays false.
        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, ResourceIds.styleable.EditTextMsau, 0, 0);
            if (typedArray.hasValue(ResourceIds.styleable.EditTextMsau_pincodeType)) {
                pincodeEnabled = typedArray.getBoolean(ResourceIds.styleable.EditTextMsau_pincodeType, false);
            }
            typedArray.recycle();
        }
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        EkycSession session = androidSdkContext.listener.session;
        // Typeface.createFromAsset throws if no font exists at titleFontPath.
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), session.titleFontPath));
        super.setTextColor(getResources().getColor(session.grayColor));
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(session.inputFontSize));
        super.setBackgroundColor(getResources().getColor(session.transparentColor));
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(getResources().getColor(session.transparentColor));
        backgroundDrawable.setCornerRadius(getResources().getDimension(session.editTextRadiusSize));
        backgroundDrawable.setStroke((int) getResources().getDimension(session.editTextBorderWidth), getResources().getColor(session.blackColor));
        // This drawable becomes the final background: a transparent fill, with the corner radius,
        // stroke width and black border taken from the session.
        super.setBackground(backgroundDrawable);
        setCursorDrawable(getResources().getColor(session.textInputPlaceholderColor));
        // This check relies on the attribute read above having run first.
        if (pincodeEnabled)
            super.setInputType(session.pincodeInputType);
        int paddingEnd = getResources().getDimensionPixelOffset(ResourceIds.dimen.edit_text_padding_end_msau);
        int paddingStart = getResources().getDimensionPixelOffset(ResourceIds.dimen.edit_text_padding_start_msau);
        int paddingBottom = getResources().getDimensionPixelOffset(session.editTextPaddingBottom);
        int paddingTop = getResources().getDimensionPixelOffset(session.editTextPaddingTop);
        // Start and end padding come from SDK dimensions, and top and bottom from the session.
        // Because the padding is relative, start and end swap sides in right-to-left layouts.
        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Tints the cursor by reflection. It reads the view's private editor object and loads the
     * drawable named by mCursorDrawableRes twice. It tints both copies with SRC_IN, so only the
     * cursor shape takes the color, then writes the pair into the editor's mCursorDrawable field.
     * Any exception, such as a missing field, is caught. The write is the last step, so a failure
     * leaves the default cursor in place.
     */
    public void setCursorDrawable(int cursorColor) {

        try {
            Field f = findField(getClass(), "mEditor");
            assert f != null;
            f.setAccessible(true);
            Object e;
            e = f.get(this);
            assert e != null;
            Class<?> c = e.getClass();
            Field f2 = findField(c, "mCursorDrawable");
            assert f2 != null;
            f2.setAccessible(true);
            Drawable[] ds = new Drawable[2];

            Field f1 = findField(getClass(), "mCursorDrawableRes");
            assert f1 != null;
            f1.setAccessible(true);
            @SuppressLint("ResourceType") int mCursorDrawableRes =
                    f1.getInt(this);

            ds[0] = getContext().getResources().getDrawable(mCursorDrawableRes);

            ds[1] = getContext().getResources().getDrawable(mCursorDrawableRes);


            ds[0].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);

            ds[1].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);

            f2.set(e, ds);
        } catch (Throwable t) {
            System.out.println("");
        }
    }

    /**
     * Walks from target up through each superclass, because getDeclaredField sees only fields
     * declared on that exact class. It returns the first field found, or null once the chain ends
     * without a match.
     */
    public static Field findField(Class<?> target, String name) {
        Class<?> search = target;
        Field found = null;

        while (search != null && found == null) {
            try {
                found = search.getDeclaredField(name);
            } catch (Exception ignored) {
            }

            search = search.getSuperclass();
        }

        return found;
    }
}
