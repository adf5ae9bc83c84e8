package org.elvatro.android.persiandatepicker.api;

/** A date chosen in the Persian date picker; the month is 1..12. */
public interface PersianPickerDate {

    int getPersianYear();

    int getPersianMonth();

    int getPersianDay();
}
