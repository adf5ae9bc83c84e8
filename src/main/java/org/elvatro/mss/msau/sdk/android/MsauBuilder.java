/*
 * Collects SDK appearance and behaviour options into one SessionOptions, then passes them with the
 * activity to MSAU.initializeInstance. Each setter writes a field either on the top-level options
 * or on its nested session, and returns the builder so calls can chain. buildInstance is the
 * terminal call. Setter names and field names often differ, so the comments below name the field
 * each setter writes.
 */
package org.elvatro.mss.msau.sdk.android;

import android.app.Activity;

import java.util.Arrays;

import org.elvatro.SessionOptions;
import org.elvatro.mss.msau.sdk.android.extra.ekyc.IEkycProvider;
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType;
import org.elvatro.mss.msau.sdk.android.ui.config.types.FloatPageType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.EkycSession;

public class MsauBuilder {

    /**
     * One options object shared by every setter; buildInstance passes this same object on.
     */
    private final SessionOptions appConfiguration;
    private final Activity mainActivity;

    /**
     * The session must be created here because every session-level setter dereferences
     * appConfiguration.session and would otherwise throw NullPointerException.
     */
    public MsauBuilder(Activity mainActivity) {
        this.mainActivity = mainActivity;
        appConfiguration = new SessionOptions();
        appConfiguration.setSession(new EkycSession());
    }

    /**
     * Propagates any MSAUSDKException thrown by MSAU.initializeInstance.
     */
    public MSAU buildInstance() throws MSAUSDKException {
        return MSAU.initializeInstance(mainActivity, appConfiguration);
    }

    public MsauBuilder showSplashWhileInitializing(Activity activity) {
        return this;
    }

    public MsauBuilder displayCostDetail(boolean displayCostDetail) {
        // Writes session.showProgress, a separate field from the top-level showProgress that
        // setRemotelyIssueVisible sets.
        appConfiguration.session.showProgress = displayCostDetail;
        return this;
    }

    /**
     * Every ResId setter stores the integer exactly as given; nothing here checks that it names an
     * existing resource.
     */
    public MsauBuilder setButtonBackgroundColorResId(int buttonBackgroundColor) {
        appConfiguration.session.buttonBackgroundColor = buttonBackgroundColor;
        return this;
    }

    public MsauBuilder setButtonBorderColorResId(int buttonBorderColor) {
        appConfiguration.session.buttonBorderColor = buttonBorderColor;
        return this;
    }

    public MsauBuilder setButtonBorderWidthDimenResId(int buttonBorderWidth) {
        appConfiguration.session.buttonBorderWidth = buttonBorderWidth;
        return this;
    }

    public MsauBuilder setButtonCornerRadiusDimenResId(int buttonCornerRadius) {
        // Stored as session.buttonRadiusSize.
        appConfiguration.session.buttonRadiusSize = buttonCornerRadius;
        return this;
    }

    public MsauBuilder setButtonTextColorResId(int buttonTextColor) {
        appConfiguration.session.buttonTextColor = buttonTextColor;
        return this;
    }

    public MsauBuilder setButtonTextSizeResId(int buttonTextSizeResId) {
        // Stored as session.buttonFontSize.
        appConfiguration.session.buttonFontSize = buttonTextSizeResId;
        return this;
    }

    public MsauBuilder setBackButtonBackgroundColorResId(int backButtonBackgroundColor) {
        appConfiguration.session.backButtonBackgroundColor = backButtonBackgroundColor;
        return this;
    }

    public MsauBuilder setBackButtonBorderColorResId(int backButtonBorderColor) {
        appConfiguration.session.backButtonBorderColor = backButtonBorderColor;
        return this;
    }

    public MsauBuilder setBackButtonTextColorResId(int backButtonTextColor) {
        appConfiguration.session.backButtonTextColor = backButtonTextColor;
        return this;
    }

    public MsauBuilder setEditTextBackgroundColorResId(int editTextBackgroundColor) {
        // Stored as session.transparentColor.
        appConfiguration.session.transparentColor = editTextBackgroundColor;
        return this;
    }

    public MsauBuilder setEditTextBorderColorResId(int editTextBorderColor) {
        // Stored as session.blackColor.
        appConfiguration.session.blackColor = editTextBorderColor;
        return this;
    }

    public MsauBuilder setEditTextBorderWidthDimenResId(int editTextBorderWidth) {
        appConfiguration.session.editTextBorderWidth = editTextBorderWidth;
        return this;
    }

    public MsauBuilder setEditTextColorResId(int editTextColor) {
        // Stored as session.grayColor.
        appConfiguration.session.grayColor = editTextColor;
        return this;
    }

    public MsauBuilder setHeaderTextColorResId(int headerTextColor) {
        appConfiguration.session.headerTextColor = headerTextColor;
        return this;
    }

    public MsauBuilder setHeaderTextSizeResId(int headerTextSize) {
        appConfiguration.session.headerTextSize = headerTextSize;
        return this;
    }

    public MsauBuilder setTitleTextColorResId(int titleTextColor) {
        appConfiguration.session.titleTextColor = titleTextColor;
        return this;
    }

    public MsauBuilder setTitleTextSizeResId(int titleTextSize) {
        appConfiguration.session.titleTextSize = titleTextSize;
        return this;
    }

    public MsauBuilder setPageBackgroundResId(Integer pageBackground) {
        // The Integer goes straight to session.pageBackgroundColor.
        appConfiguration.session.pageBackgroundColor = pageBackground;
        return this;
    }

    public MsauBuilder setEditTextCornerRadiusDimenResId(int radius) {
        // Stored as session.editTextRadiusSize.
        appConfiguration.session.editTextRadiusSize = radius;
        return this;
    }

    public MsauBuilder setEditTextPaddingTopDimenResId(int padding) {
        appConfiguration.session.editTextPaddingTop = padding;
        return this;
    }

    public MsauBuilder setEditTextPaddingBottomDimenResId(int padding) {
        appConfiguration.session.editTextPaddingBottom = padding;
        return this;
    }

    public MsauBuilder setInPersonOfficesVisible(boolean showHelp) {
        // Writes the top-level showHelp flag.
        appConfiguration.showHelp = showHelp;
        return this;
    }

    public MsauBuilder setRemotelyIssueVisible(boolean showProgress) {
        // Writes the top-level showProgress, not session.showProgress.
        appConfiguration.showProgress = showProgress;
        return this;
    }

    public MsauBuilder showHumanPhysicalSignature(boolean autoStart) {
        // Writes the top-level autoStart flag.
        appConfiguration.autoStart = autoStart;
        return this;
    }

    public MsauBuilder setLogoDrawableResId(Integer logo) {
        // Writes session.logoResId; setSplashLogoResId writes the separate session.logoResIdAlt.
        appConfiguration.session.logoResId = logo;
        return this;
    }

    public MsauBuilder setOneStepRegistrationPageTitleResId(Integer title) {
        return this;
    }

    public MsauBuilder setProductNameEnStringResId(Integer productNameResId) {
        appConfiguration.session.productNameEnResId = productNameResId;
        return this;
    }

    public MsauBuilder setProductNameFaStringResId(Integer productNameFaResId) {
        appConfiguration.session.productNameFaResId = productNameFaResId;
        return this;
    }

    public MsauBuilder setUserEmailAddressRequired(boolean userEmailAddressRequired) {
        // Writes session.allowSkip, a separate field from the top-level allowSkip that
        // setShowToBeSignPdfExternally sets.
        appConfiguration.session.allowSkip = userEmailAddressRequired;
        return this;
    }

    public MsauBuilder setRegistrationPageOKButtonTextResId(Integer okButtonText) {
        return this;
    }

    public MsauBuilder setDateEntryType(DateEntryType dateEntryType) {
        appConfiguration.session.dateEntryType = dateEntryType;
        return this;
    }

    public MsauBuilder setShowSystemAlertPermission(boolean allowSystemAlert) {
        // Writes the top-level skipConsent flag.
        appConfiguration.skipConsent = allowSystemAlert;
        return this;
    }

    public MsauBuilder setFocusedEditTextBorderColorResId(int postFocusedTitleHint) {
        // Stored as session.bluishCyanColor.
        appConfiguration.session.bluishCyanColor = postFocusedTitleHint;
        return this;
    }

    public MsauBuilder setButtonFontAssetPath(String buttonFontAssetPath) {
        // Writes session.fontPath; setEditTextFontAssetPath writes session.titleFontPath instead.
        appConfiguration.session.fontPath = buttonFontAssetPath;
        return this;
    }

    public MsauBuilder setEditTextFontAssetPath(String editTextFontAssetPath) {
        appConfiguration.session.titleFontPath = editTextFontAssetPath;
        return this;
    }

    public MsauBuilder setTitleTextViewFontAssetPath(String titleFontAssetPath) {
        return this;
    }

    public MsauBuilder setShowToBeSignPdfExternally(boolean allowSkip) {
        // Writes the top-level allowSkip, not session.allowSkip.
        appConfiguration.allowSkip = allowSkip;
        return this;
    }

    public MsauBuilder setEditTextCursorColor(int textInputPlaceholderColor) {
        // Stored as session.textInputPlaceholderColor.
        appConfiguration.session.textInputPlaceholderColor = textInputPlaceholderColor;
        return this;
    }

    public MsauBuilder setSplashLogoResId(int splashLogoRes) {
        appConfiguration.session.logoResIdAlt = splashLogoRes;
        return this;
    }

    public MsauBuilder setSecondaryColorResId(int secondaryColor) {
        // Stored as session.accentColor.
        appConfiguration.session.accentColor = secondaryColor;
        return this;
    }

    public MsauBuilder setSplashColorResId(int splashBackgroundColorRes) {
        // Stored as session.whiteColor.
        appConfiguration.session.whiteColor = splashBackgroundColorRes;
        return this;
    }

    public MsauBuilder setPinCodePageType(FloatPageType floatPageType) {
        appConfiguration.session.floatPageType = floatPageType;
        return this;
    }

    public MsauBuilder setEditTextSizeResId(int editTextSize) {
        // Stored as session.inputFontSize.
        appConfiguration.session.inputFontSize = editTextSize;
        return this;
    }

    /**
     * Each call replaces the previous provider list. Arrays.asList wraps the varargs array in a
     * fixed-size list, so adding to or removing from it later throws
     * UnsupportedOperationException. Calling with no providers stores an empty list.
     */
    public MsauBuilder setEkycProvider(boolean showIgniteMethod, IEkycProvider... providers) {
        appConfiguration.providers = Arrays.asList(providers);
        return this;
    }

}
