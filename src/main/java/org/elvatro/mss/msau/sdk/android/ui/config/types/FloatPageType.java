package org.elvatro.mss.msau.sdk.android.ui.config.types;

/** How floating pages such as the PIN page are shown. */
public enum FloatPageType {
    BOTTOM_SHEET
}
