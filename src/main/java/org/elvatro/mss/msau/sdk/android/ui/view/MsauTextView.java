/*
 * A text view whose look is chosen by the text_view_type XML attribute. Header and title types
 * take their color and size from the session. The calendar type copies MsauEditText's transparent,
 * black-bordered rounded box. Any other value gets only the font. Every type then tints its
 * compound drawables with msau_drawable_color, falling back to an SDK dark gray, and all of this
 * needs an AndroidSdkContext with a listener session.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

@SuppressLint("AppCompatCustomView")
public class MsauTextView extends TextView {

    public MsauTextView(Context context) {
        super(context);
        // Styled attributes read with null attrs return defaults, so a view built in code becomes
        // ANY_TEXT_VIEW.
        applyAttributes(null,0);
    }

    public MsauTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs,0);
    }

    public MsauTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs,defStyleAttr);
    }

    public MsauTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only defStyleAttr is used in the attribute lookup; defStyleRes is not passed on.
        applyAttributes(attrs,defStyleAttr);
    }
    /**
     * Set once in applyAttributes; assigning it later does not restyle the view.
     */
    public TextViewType textViewType;
    public EkycSession style;
    /**
     * The attribute's integer is used as the ordinal: 0 ANY, 1 TITLE, 2 CALENDAR, 3 HEADER.
     * Reordering these constants changes which style an XML value selects.
     */
    public enum TextViewType {
        ANY_TEXT_VIEW,
        TITLE_TEXT_VIEW,
        CALENDAR_TEXT_VIEW,
        HEADER_TEXT_VIEW
    }

    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        style = androidSdkContext.listener.session;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.TextViewMsau, defStyle, 0);
        // A missing attribute gives 0, which is ANY_TEXT_VIEW. A value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        textViewType = TextViewType.values()[typedArray.getInt(ResourceIds.styleable.TextViewMsau_text_view_type, 0)];
        if(TextViewType.HEADER_TEXT_VIEW.equals(textViewType)){
            super.setTextColor(getResources().getColor(style.headerTextColor));
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(style.headerTextSize));
            super.setTypeface(ResourcesCompat.getFont(getContext(), ResourceIds.font.iran_yekan_medium_msau));
        }else if(TextViewType.TITLE_TEXT_VIEW.equals(textViewType)){
            super.setTextColor(getResources().getColor(style.titleTextColor));
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(style.titleTextSize));
            super.setTypeface(ResourcesCompat.getFont(getContext(), ResourceIds.font.iran_yekan_medium_msau));
        }else if(TextViewType.CALENDAR_TEXT_VIEW.equals(textViewType)){
            super.setTypeface(ResourcesCompat.getFont(getContext(), ResourceIds.font.iran_yekan_medium_msau));
            super.setTextColor(getResources().getColor(style.grayColor));
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(style.inputFontSize));
            super.setBackgroundColor(getResources().getColor(style.transparentColor));
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(getResources().getColor(style.transparentColor));
            backgroundDrawable.setCornerRadius(getResources().getDimension(style.editTextRadiusSize));
            backgroundDrawable.setStroke((int) getResources().getDimension(style.editTextBorderWidth), getResources().getColor(style.blackColor));
            super.setBackground(backgroundDrawable);
        } else{
            super.setTypeface(ResourcesCompat.getFont(getContext(), ResourceIds.font.iran_yekan_medium_msau));
        }
        // The tint is read before recycle. For example, with no msau_drawable_color set,
        // gray_dark_msau tints every compound drawable.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(typedArray.getColor(ResourceIds.styleable.TextViewMsau_msau_drawable_color,getResources().getColor(ResourceIds.color.gray_dark_msau))));
        typedArray.recycle();
    }

}
