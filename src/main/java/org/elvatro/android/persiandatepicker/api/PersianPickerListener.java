package org.elvatro.android.persiandatepicker.api;

/** Result of {@link org.elvatro.android.persiandatepicker.PersianDatePickerDialog}. */
public interface PersianPickerListener {

    /** The positive button was pressed on this date. */
    void onDateSelected(PersianPickerDate persianPickerDate);

    /** The picker was closed without a date. */
    void onDismissed();
}
