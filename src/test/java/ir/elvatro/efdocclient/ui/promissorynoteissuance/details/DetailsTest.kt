/*
 * Walks the details step after the issuer and recipient forms. An amount one below the minimum is
 * shown grouped in the field, kept as plain digits for the request, and raises the minimum error.
 * The Jalali picker's day count follows the chosen year and month. An amount at the minimum then
 * moves on to final review, with the picked due date in the note.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.details

import app.datepicker.DatePickerDialog
import app.home.databinding.DetailsBinding
import ir.elvatro.efdocclient.PromissoryFlow
import ir.elvatro.efdocclient.ui.promissorynoteissuance.finalreview.FinalReviewFragment
import ir.nortetec.elvatro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The amount is grouped while typing and must reach the minimum; the due date comes from the Jalali picker. */
@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    @Test
    fun detailsCheckTheAmountAndPickTheDueDate() {
        val stub = PromissoryFlow.stubs()
        try {
            val a = PromissoryFlow.open()
            PromissoryFlow.toIssuer(a)
            PromissoryFlow.issuer(a)
            PromissoryFlow.recipient(a, "0087654326")
            val fragment = PromissoryFlow.shown(a) as DetailsPromissoryNoteFragment
            val form = PromissoryFlow.binding<DetailsBinding>(a)

            PromissoryFlow.details(a, "19999999")
            // dtoPrice holds the digits without separators, while the field displays them grouped.
            assertEquals("19999999", fragment.price.dtoPrice)
            assertTrue(form.priceInput.text.toString(), form.priceInput.text!!.contains(","))
            // 19,999,999 is one below the 20,000,000 minimum, so the field carries the minimum
            // error and the step does not advance.
            assertEquals(a.getString(R.string.error_price_minimum), form.priceInput.error)
            assertTrue(PromissoryFlow.shown(a) is DetailsPromissoryNoteFragment)

            // Esfand has 30 days in the leap years 1399 and 1403, 29 in 1402.
            PromissoryFlow.act { form.actionButton.performClick() }
            val picker = a.supportFragmentManager.findFragmentByTag("FarsiDatePicker") as DatePickerDialog
            picker.yearPicker.value = 1403
            // Setting the month value alone does not change the days; updateDayCount recomputes
            // them for month 12 of the given year.
            PromissoryFlow.act { picker.monthPicker.value = 12; picker.updateDayCount(12, 1403) }
            assertEquals(30, picker.dayPicker.maxValue)
            picker.updateDayCount(12, 1399)
            assertEquals(30, picker.dayPicker.maxValue)
            picker.updateDayCount(12, 1402)
            assertEquals(29, picker.dayPicker.maxValue)
            // Accepting writes the picked date into the date field.
            PromissoryFlow.act { picker.acceptButton.performClick() }
            assertTrue(form.dateText.text.isNotEmpty())

            // 20,000,000 passes, so the minimum is inclusive. The due date of month 12, 1403 is
            // stored as digits beginning "140312", in the same year-month-day form as "13700101".
            PromissoryFlow.details(a, "20000000")
            assertTrue(PromissoryFlow.shown(a) is FinalReviewFragment)
            // the picked due date goes into the note that is published
            assertTrue(fragment.promissoryNote.dueDate!!.dtoDate!!.startsWith("140312"))
        } finally {
            stub.stop()
        }
    }
}
