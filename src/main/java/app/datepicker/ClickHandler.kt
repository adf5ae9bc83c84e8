/*
 * Turns a click on one of the dialog's three buttons into a call on DatePickerDialog, chosen by
 * kind.
 */
package app.datepicker

import android.view.View
import java.util.Locale

// kind 0: today button, 1: accept button, otherwise dismiss button
class ClickHandler(val owner: DatePickerDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> owner.setToday()
            1 -> {
                val y = owner.yearPicker.value
                val m = owner.monthPicker.value
                val d = owner.dayPicker.value
                // An English-language locale keeps the digits ASCII, so year 1375, month 1, day 5
                // gives the key 13750105.
                val key = String.format(Locale("en", "IR"), "%04d%02d%02d", y, m, d)
                val display = formatDate(weekdayOf(y, m, d), d, m, y)
                owner.onDateSelected?.invoke(key, display)
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
