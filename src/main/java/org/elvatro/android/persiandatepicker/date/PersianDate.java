package org.elvatro.android.persiandatepicker.date;

import org.elvatro.android.persiandatepicker.api.PersianPickerDate;

/** A Shamsi (Solar Hijri) year, month and day, with the month lengths of the calendar. */
public class PersianDate implements PersianPickerDate {
    private int shYear;
    private int shMonth;
    private int shDay;

    public PersianDate() {
    }

    public PersianDate(int shYear, int shMonth, int shDay) {
        this.shYear = shYear;
        this.shMonth = shMonth;
        this.shDay = shDay;
    }

    public void setShYear(int shYear) {
        this.shYear = shYear;
    }

    public void setShMonth(int shMonth) {
        this.shMonth = shMonth;
    }

    public void setShDay(int shDay) {
        this.shDay = shDay;
    }

    @Override
    public int getPersianYear() {
        return shYear;
    }

    @Override
    public int getPersianMonth() {
        return shMonth;
    }

    @Override
    public int getPersianDay() {
        return shDay;
    }

    /** Leap years follow the 33-year cycle, e.g. 1399 and 1403. */
    public boolean isLeap(int year) {
        return (25 * year + 11) % 33 < 8;
    }

    /** Months 1..6 have 31 days, 7..11 have 30, and Esfand (12) 29, or 30 in a leap year. */
    public int getMonthDays(int year, int month) {
        if (month == 12) {
            return isLeap(year) ? 30 : 29;
        }
        return month <= 6 ? 31 : 30;
    }
}
