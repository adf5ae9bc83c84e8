/*
 * Writes a date picked in the Persian date picker into the owning activity's issueCertInfo and
 * refreshes its birth date text.
 */
package org.elvatro;

import androidx.annotation.NonNull;

import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.android.persiandatepicker.api.PersianPickerListener;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;

public class PersianDatePickerHandler implements PersianPickerListener {
    public final IssueCertInfoFirstStepActivity activity;

    public PersianDatePickerHandler(IssueCertInfoFirstStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(@NonNull PersianPickerDate persianPickerDate) {
        // The picker's Persian calendar values are stored as they are, and all three fields are
        // set before updateBirthDateText, so the text shows the complete date.
        activity.issueCertInfo.setBirthYear(persianPickerDate.getPersianYear());
        activity.issueCertInfo.setBirthMonth(persianPickerDate.getPersianMonth());
        activity.issueCertInfo.setBirthDayOfMonth(persianPickerDate.getPersianDay());

        activity.updateBirthDateText();
    }

    @Override
    public void onDismissed() {
    }
}
