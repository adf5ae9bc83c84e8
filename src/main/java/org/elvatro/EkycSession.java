/*
 * A serializable bundle of UI settings for the SDK screens: resource IDs for colours, dimensions,
 * drawables and strings, font asset paths, and a few behaviour flags. The constructor fills the
 * settings with the SDK's default resources, so callers overwrite only what they want to change.
 * It also creates a ServiceContainer and an EventHandlers. Both are transient finals, so they are
 * not serialized, and a deserialized copy has them null because the constructor does not run then.
 */
package org.elvatro;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import java.io.Serializable;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.config.PinPolicyConfiguration;
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType;
import org.elvatro.mss.msau.sdk.android.ui.config.types.FloatPageType;

@Keep
public class EkycSession implements Serializable {

    /**
     * These boxed Integer IDs, like pageBackgroundColor and logoResId, can hold null, unlike the
     * int resource fields.
     */
    public Integer productNameFaResId;
    public Integer productNameEnResId;

    /**
     * Asset path that the transactions date picker passes to Typeface.createFromAsset. It must
     * name a file inside the app's assets, or creating the typeface fails.
     */
    public String fontPath = "fonts/IRAN_Sans_Bold.ttf";

    public boolean showProgress;

    public FloatPageType floatPageType;
    public DateEntryType dateEntryType;
    public transient final ServiceContainer serviceHolder;
    public transient final EventHandlers eventHandlers;

    @ColorRes
    public Integer pageBackgroundColor;

    public int blackColor;

    @ColorRes
    public int whiteColor;

    @ColorRes
    public int transparentColor;

    @ColorRes
    public int textInputPlaceholderColor;

    @ColorRes
    public int bluishCyanColor;

    @DrawableRes
    public Integer logoResId;
    @DrawableRes
    public int logoResIdAlt;

    public boolean allowSkip;
    public int titleTextColor;
    public int titleTextSize;

    public String titleFontPath;

    public int headerTextColor;
    public int editTextPaddingTop;
    public int editTextPaddingBottom;

    public int headerTextSize;
    public int inputFontSize;

    @ColorRes
    public int grayColor;

    @DimenRes
    public int editTextRadiusSize;

    @DimenRes
    public int editTextBorderWidth;

    @DimenRes
    public int buttonFontSize;
    @DimenRes
    public int buttonRadiusSize;
    @DimenRes
    public int buttonBorderWidth;
    @ColorRes
    public int accentColor;
    @ColorRes
    public int buttonBackgroundColor;
    @ColorRes
    public int buttonBorderColor;
    @ColorRes
    public int buttonTextColor;
    @ColorRes
    public int deleteButtonBackgroundColor;
    @ColorRes
    public int deleteButtonBorderColor;
    @ColorRes
    public int deleteButtonTextColor;
    @ColorRes
    public int backButtonBackgroundColor;
    @ColorRes
    public int backButtonBorderColor;
    @ColorRes
    public int backButtonTextColor;
    /**
     * Holds an android.text.InputType value for the PIN field. It defaults to the input type of
     * the numeric PIN policy and can be changed through setPincodeInputType.
     */
    public int pincodeInputType;

    public EkycSession() {
        this.buttonFontSize = ResourceIds.dimen.button_font_size_msau;
        this.buttonRadiusSize = ResourceIds.dimen.button_radius_size_msau;
        this.buttonBorderWidth = ResourceIds.dimen.button_border_width_msau;
        this.showProgress = true;
        this.productNameFaResId = ResourceIds.string.product_name_parsmss_fa_msau;
        this.productNameEnResId = ResourceIds.string.product_name_parsmss_en_msau;

        this.pageBackgroundColor = ResourceIds.color.page_background_color_msau;
        this.textInputPlaceholderColor = ResourceIds.color.text_input_place_holder_color_msau;

        this.logoResId = ResourceIds.drawable.ic_ap_logo_msau;
        // The alternate logo defaults to the same drawable as logoResId.
        this.logoResIdAlt = ResourceIds.drawable.ic_ap_logo_msau;
        this.accentColor = ResourceIds.color.orange_msau;
        this.bluishCyanColor = ResourceIds.color.bluish_cyan_msau;
        // White comes from the platform's android.R.color, while the other colours come from the
        // SDK's own resources.
        this.whiteColor = android.R.color.white;
        this.blackColor = ResourceIds.color.black_msau;
        this.transparentColor = ResourceIds.color.transparent_msau;

        this.titleTextColor = ResourceIds.color.title_text_color_msau;
        this.titleTextSize = ResourceIds.dimen.title_text_size_msau;
        this.titleFontPath = "fonts/IRAN_Sans_Bold.ttf";
        this.headerTextSize = ResourceIds.dimen.header_text_size_msau;
        this.editTextPaddingTop = ResourceIds.dimen.edit_text_padding_top_msau;
        this.editTextPaddingBottom = ResourceIds.dimen.edit_text_padding_bottom_msau;
        this.headerTextColor = ResourceIds.color.title_text_color_msau;
        // Skipping is off by default.
        this.allowSkip = false;

        this.inputFontSize = ResourceIds.dimen.input_font_size_msau;
        this.grayColor = ResourceIds.color.gray_msau;
        this.dateEntryType = DateEntryType.SELECTIVE;
        this.editTextRadiusSize = ResourceIds.dimen.edit_text_radius_size_msau;
        this.editTextBorderWidth = ResourceIds.dimen.edit_text_border_width_msau;
        this.buttonBackgroundColor = ResourceIds.color.button_background_color_msau;
        this.buttonBorderColor = ResourceIds.color.button_border_color_msau;
        this.buttonTextColor = ResourceIds.color.button_text_color_msau;
        this.deleteButtonBackgroundColor = ResourceIds.color.delete_button_background_color_msau;
        this.deleteButtonBorderColor = ResourceIds.color.delete_button_border_color_msau;
        this.deleteButtonTextColor = ResourceIds.color.delete_button_text_color_msau;
        this.backButtonBackgroundColor = ResourceIds.color.back_button_background_color_msau;
        this.backButtonBorderColor = ResourceIds.color.back_button_border_color_msau;
        this.backButtonTextColor = ResourceIds.color.back_button_text_color_msau;
        this.pincodeInputType = PinPolicyConfiguration.PINCODE_NUMERIC.getTextInputType();
        this.floatPageType = FloatPageType.BOTTOM_SHEET;
        // These are created here and not restored after deserialization, so code reading them from
        // a deserialized session gets null.
        serviceHolder = new ServiceContainer();
        eventHandlers = new EventHandlers();
    }

    public void setPincodeInputType(int textInputType) {
        this.pincodeInputType = textInputType;
    }
}
