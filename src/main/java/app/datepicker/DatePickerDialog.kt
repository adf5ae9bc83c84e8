/*
 * Shows a dialog with day, month and year pickers for a Jalali date, a title showing the chosen
 * date, and today, accept and dismiss buttons. onCreateView finds the views and builds the
 * binding. onViewCreated, which runs after it, reads the pickers and buttons back out of that
 * binding, sets their ranges and attaches ClickHandler and ValueChangeHandler. Those handlers call
 * back into setToday, updateDayCount and updateDisplay. A month or year change always resets the
 * day range before the title is redrawn.
 */
package app.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.calendar.JalaliDate
import app.home.databinding.DatePickerGroupBinding as EmojiRepoResult
import ir.elvatro.efdocclient.R
import app.home.databinding.ClientSettings
import androidx.fragment.app.DialogFragment as BaseDialogFragment

class DatePickerDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView; every later use goes through !!, so the pickers and title can only be
     * reached once the view has been created.
     */
    var binding: ClientSettings? = null
    lateinit var yearPicker: NumberPicker
    lateinit var monthPicker: NumberPicker
    lateinit var dayPicker: NumberPicker
    lateinit var todayButton: Button
    lateinit var acceptButton: Button
    lateinit var dismissButton: Button
    /**
     * Called by the accept button with a yyyyMMdd key and the formatted date text; when null,
     * accepting only closes the dialog.
     */
    var onDateSelected: ((key: String, display: CharSequence) -> Unit)? = null
    /**
     * Read only in onViewCreated, so it must be set before the view is created to open the dialog
     * on today.
     */
    var selectToday: Boolean = false

    /**
     * Index i holds the name shown for month i+1, since the month picker runs from 1 to this
     * array's size.
     */
    private val monthNames = arrayOf(
        "فروردین", "اردیبهشت", "خرداد",
        "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر",
        "دی", "بهمن", "اسفند"
    )

    override fun getTheme() = R.style.DatePickerDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A missing required view throws with its resource name; the three pickers are searched
        // inside the linearLayoutMono child rather than the root.
        val root = inflater.inflate(R.layout.client_settings, container, false)
        val dialogDatePickerButtonDismiss1 =
            ViewBindings.findChildViewById<Button>(root, R.id.buttonClientSettingsCancel)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            R.id.buttonClientSettingsCancel
                        )
                    )
                )
        val dialogDatePickerButtonDismiss =
            ViewBindings.findChildViewById<Button>(root, R.id.buttonClientSettingsCreate)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            R.id.buttonClientSettingsCreate
                        )
                    )
                )
        val dialogDatePickerTextViewTitle =
            ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.textViewAlarmsTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            R.id.textViewAlarmsTitle
                        )
                    )
                )
        val flingExample = ViewBindings.findChildViewById<View>(root, R.id.linearLayoutMono)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        R.id.linearLayoutMono
                    )
                )
            )
        val dialogDatePickerPickerDay =
            ViewBindings.findChildViewById<NumberPicker>(flingExample, R.id.numberPickerMonoHeight)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        flingExample.resources.getResourceName(
                            R.id.numberPickerMonoHeight
                        )
                    )
                )
        val dialogDatePickerPickerMonth =
            ViewBindings.findChildViewById<NumberPicker>(flingExample, R.id.numberPickerMonoWidth)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        flingExample.resources.getResourceName(
                            R.id.numberPickerMonoWidth
                        )
                    )
                )
        val dialogDatePickerPickerYear =
            ViewBindings.findChildViewById<NumberPicker>(flingExample, R.id.numberPickerMonoSpacing)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        flingExample.resources.getResourceName(
                            R.id.numberPickerMonoSpacing
                        )
                    )
                )
        val pickerGroup = EmojiRepoResult(
            flingExample as LinearLayoutCompat,
            dialogDatePickerPickerDay,
            dialogDatePickerPickerMonth,
            dialogDatePickerPickerYear,
            2
        )
        val dialogDatePickerButtonSelect =
            ViewBindings.findChildViewById<Button>(root, R.id.buttonClientSettingsReset)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            R.id.buttonClientSettingsReset
                        )
                    )
                )
        // The root must be a ConstraintLayout, as the picker group must be a LinearLayoutCompat
        // above, or the cast throws ClassCastException.
        val frameLayoutBottomBar = root as ConstraintLayout
        binding = ClientSettings(
            frameLayoutBottomBar, dialogDatePickerButtonDismiss1, dialogDatePickerButtonDismiss,
            dialogDatePickerTextViewTitle, pickerGroup, dialogDatePickerButtonSelect
        )
        return frameLayoutBottomBar
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        yearPicker = (binding!!.pickerGroup as EmojiRepoResult).third as NumberPicker
        monthPicker = (binding!!.pickerGroup as EmojiRepoResult).second as NumberPicker
        dayPicker = (binding!!.pickerGroup as EmojiRepoResult).first as NumberPicker

        val dayChangeHandler = ValueChangeHandler(this, 0)
        dayPicker.setOnValueChangedListener(dayChangeHandler)

        todayButton = binding!!.todayButton as Button
        acceptButton = binding!!.acceptButton as Button
        dismissButton = binding!!.dismissButton as Button

        todayButton.setOnClickListener(ClickHandler(this, 0))
        acceptButton.setOnClickListener(ClickHandler(this, 1))
        dismissButton.setOnClickListener(ClickHandler(this, 2))

        // Opens on year 1375 within 1200 to 1450; raising the month minimum to 1 below also lifts
        // the month value to 1.
        yearPicker.minValue = 1200
        yearPicker.maxValue = 1450
        yearPicker.value = 1375

        monthPicker.minValue = 1
        monthPicker.maxValue = monthNames.size
        // displayedValues needs at least maxValue - minValue + 1 entries, so maxValue is taken
        // from the same array first.
        monthPicker.displayedValues = monthNames
        // The day range must exist before updateDisplay reads the day; for month 1 it is 1 to 31.
        updateDayCount(monthPicker.value, yearPicker.value)
        updateDisplay()

        // Runs after the ranges are set, and setToday resets the day range itself for the new
        // month.
        if (selectToday) setToday()

        monthPicker.setOnValueChangedListener(ValueChangeHandler(this, 1))
        yearPicker.setOnValueChangedListener(ValueChangeHandler(this, 2))
    }

    /**
     * Moves all three pickers to the current JalaliDate and refreshes the title; the today button
     * also calls this.
     */
    fun setToday() {
        val today = JalaliDate()
        val y = today.year
        val m = today.month
        val d = today.day
        yearPicker.value = y
        monthPicker.value = m
        // The day range is set before the day, so today's day is not clamped to the range of the
        // month shown before.
        updateDayCount(m, y)
        dayPicker.value = d
        updateDisplay()
    }

    /**
     * Reads the three picker values as they stand and writes formatDate(weekdayOf(y, m, d), d, m,
     * y) into the title, so callers must update the day range first.
     */
    fun updateDisplay() {
        val y = yearPicker.value
        val m = monthPicker.value
        val d = dayPicker.value
        val formatted = formatDate(weekdayOf(y, m, d), d, m, y)
        (binding!!.titleText as AppCompatTextView).text = formatted
    }

    /**
     * Sets only the day picker's range, without redrawing the title, so each caller follows it
     * with updateDisplay.
     */
    fun updateDayCount(month: Int, year: Int) {
        // Example: month 12 of a year where isJalaliLeapYear is false gives 29, and a day picker
        // showing 30 is clamped to 29 when maxValue drops. Months outside 1 to 12, which the month
        // picker cannot produce, get 30.
        var days = when (month) {
            1, 2, 3, 4, 5, 6 -> 31
            7, 8, 9, 10, 11 -> 30
            12 -> {
                // Last month: 30 days in leap years of the 33-year cycle (1399, 1403, 1408 ...), else 29
                val isLeap = isJalaliLeapYear(year)
                if (isLeap) 30 else 29
            }

            else -> 30
        }
        dayPicker.minValue = 1
        dayPicker.maxValue = days
    }
}
