/*
 * Recomputes the day range on a month or year change, then redraws the owning dialog's title.
 */
package app.datepicker

import android.widget.NumberPicker

// kind 0: day picker, 1: month picker, otherwise year picker
class ValueChangeHandler(val owner: DatePickerDialog, val kind: Int) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (kind) {
            0 -> owner.updateDisplay()
            1 -> {
                // The day range is reset first so a day past the new month's end is clamped before
                // display.
                owner.updateDayCount(newVal, owner.yearPicker.value)
                owner.updateDisplay()
            }

            else -> {
                owner.updateDayCount(owner.monthPicker.value, newVal)
                owner.updateDisplay()
            }
        }
    }
}
