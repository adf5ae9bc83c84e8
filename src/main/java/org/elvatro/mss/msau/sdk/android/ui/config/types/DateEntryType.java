package org.elvatro.mss.msau.sdk.android.ui.config.types;

/** How the birth date is entered on the issuance form: typed, or picked from a date picker. */
public enum DateEntryType {
    KEYBOARD, SELECTIVE
}
