/*
 * Builds and shows a Shamsi date picker. Setters only store options in fields and return this;
 * show() reads them to build the title, three NumberPicker wheels and two buttons in code, then
 * opens a BottomSheetDialog or an AppCompatDialog. A single updateLimits routine, run once at
 * setup and on every wheel change, clamps the month and day ranges and writes the shown date into
 * one PersianDate. The listener gets that PersianDate from the positive button, or onDismissed
 * when the dialog closes any other way.
 */
package org.elvatro.android.persiandatepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;
import java.util.Locale;

import org.elvatro.ShamsiDate;
import org.elvatro.android.persiandatepicker.api.PersianPickerListener;
import org.elvatro.android.persiandatepicker.date.PersianDate;

/**
 * A Shamsi date picker: year, month and day wheels with a title and two buttons, shown as a
 * dialog or a bottom sheet. Built with a fluent API; {@link #show()} opens it.
 */
public class PersianDatePickerDialog {
    /** setMaxYear: the current Shamsi year. */
    public static final int THIS_YEAR = -1;
    /** setMaxDay: no date after today. */
    public static final int THIS_DAY = -3;
    /** setTitleType: day, month and year. */
    public static final int DAY_MONTH_YEAR = 2;
    /** setTitleType: no title. */
    public static final int NO_TITLE = 3;

    private final Context context;
    private String positiveButtonString = "OK";
    private String negativeButtonString = "Cancel";
    /**
     * Lower year bound; when it exceeds the resolved last year, show() starts the wheel at the
     * last year instead.
     */
    private int minYear = 1300;
    /**
     * Any value of zero or below, THIS_YEAR included, means the current Shamsi year at show time.
     */
    private int maxYear = THIS_YEAR;
    /**
     * Only THIS_DAY changes behaviour in show(); 0 and any other value leave months and days
     * unlimited by today.
     */
    private int maxDay = 0;
    private int initYear;
    private int initMonth;
    private int initDay;
    /**
     * Opaque black in ARGB, applied to both button texts.
     */
    private int actionTextColor = 0xFF000000;
    private Typeface typeface;
    private int titleType = DAY_MONTH_YEAR;
    private boolean showInBottomSheet;
    private PersianPickerListener listener;

    /**
     * The initial date is today at construction; show() takes today again for its limits, so the
     * two can differ if the builder outlives the day.
     */
    public PersianDatePickerDialog(Context context) {
        this.context = context;
        ShamsiDate today = new ShamsiDate(new Date());
        initYear = today.year;
        initMonth = today.month;
        initDay = today.day;
    }

    public PersianDatePickerDialog setPositiveButtonString(String positiveButtonString) {
        this.positiveButtonString = positiveButtonString;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String negativeButtonString) {
        this.negativeButtonString = negativeButtonString;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public PersianDatePickerDialog setMaxDay(int maxDay) {
        this.maxDay = maxDay;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        this.initYear = year;
        this.initMonth = month;
        this.initDay = day;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setTitleType(int titleType) {
        this.titleType = titleType;
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean showInBottomSheet) {
        this.showInBottomSheet = showInBottomSheet;
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        ShamsiDate today = new ShamsiDate(new Date());
        // Example: maxYear THIS_YEAR in 1403 gives 1403; setMaxYear(1410) gives 1410.
        int lastYear = maxYear <= 0 ? today.year : maxYear;
        PersianDate date = new PersianDate();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, so the spacing varies with screen density.
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        root.addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker yearPicker = new NumberPicker(context);
        NumberPicker monthPicker = new NumberPicker(context);
        NumberPicker dayPicker = new NumberPicker(context);
        // Taking the smaller value keeps min at or below max: minYear 1410 with lastYear 1403
        // leaves a single year, 1403.
        yearPicker.setMinValue(Math.min(minYear, lastYear));
        yearPicker.setMaxValue(lastYear);
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);
        yearPicker.setWrapSelectorWheel(false);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Month and day limits follow the chosen year and month; with THIS_DAY nothing after today.
        Runnable updateLimits = () -> {
            int year = yearPicker.getValue();
            // Example with THIS_DAY on 1403/05/10: year 1403 caps months at 5, and month 5 caps
            // days at min(31, 10) = 10; year 1402 lifts both caps, and month 12 there gets 29
            // days.
            boolean limitToday = maxDay == THIS_DAY && year == today.year;
            // NumberPicker clamps its current value into the new range, so the getValue calls
            // below read already-limited values; that is why month is read after this line and the
            // day after its setMaxValue.
            monthPicker.setMaxValue(limitToday ? today.month : 12);
            int month = monthPicker.getValue();
            int days = date.getMonthDays(year, month);
            dayPicker.setMaxValue(limitToday && month == today.month ? Math.min(days, today.day) : days);
            // The same PersianDate is changed on every update and later handed to the listener, so
            // it holds the date last shown.
            date.setShYear(year);
            date.setShMonth(month);
            date.setShDay(dayPicker.getValue());
            // Formatted with the default locale, e.g. 1403/05/09.
            title.setText(String.format(Locale.getDefault(), "%d/%02d/%02d", year, month, dayPicker.getValue()));
        };
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(initYear, lastYear)));
        // A new NumberPicker's range is 0 to 0 and setValue clamps into it, so the ranges are
        // widened to 12 and 31 first; updateLimits then narrows them, e.g. initDay 31 in month 7
        // ends at 30.
        monthPicker.setMaxValue(12);
        monthPicker.setValue(Math.max(1, Math.min(initMonth, 12)));
        dayPicker.setMaxValue(31);
        dayPicker.setValue(Math.max(1, Math.min(initDay, 31)));
        updateLimits.run();
        // Any wheel change reruns the whole routine, since a year or month change can shorten the
        // month and day ranges.
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> updateLimits.run();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        // Only NO_TITLE hides the title; any other titleType, DAY_MONTH_YEAR included, shows the
        // same year/month/day text.
        if (titleType == NO_TITLE) {
            title.setVisibility(TextView.GONE);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        Button positive = new Button(context);
        Button negative = new Button(context);
        positive.setText(positiveButtonString);
        negative.setText(negativeButtonString);
        positive.setTextColor(actionTextColor);
        negative.setTextColor(actionTextColor);
        if (typeface != null) {
            title.setTypeface(typeface);
            positive.setTypeface(typeface);
            negative.setTypeface(typeface);
        }
        buttons.addView(positive);
        buttons.addView(negative);
        root.addView(buttons);

        Dialog dialog = showInBottomSheet ? new BottomSheetDialog(context) : new AppCompatDialog(context);
        dialog.setContentView(root);
        // A one-element array lets the click and dismiss lambdas share a mutable flag.
        boolean[] selected = {false};
        positive.setOnClickListener(v -> {
            // Set before dismiss so the dismiss listener, which also fires for this close, skips
            // onDismissed; the listener then receives the date.
            selected[0] = true;
            dialog.dismiss();
            if (listener != null) {
                listener.onDateSelected(date);
            }
        });
        // Leads to the dismiss listener, which reports onDismissed; cancelling the dialog takes
        // the same path.
        negative.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (!selected[0] && listener != null) {
                listener.onDismissed();
            }
        });
        dialog.show();
    }
}
