/*
 * Reformats the price field while the user types, grouping digits with commas. It stores both the
 * shown text and a comma-free number on the fragment's price. The watcher removes itself before
 * setText and adds itself back afterwards, so its own rewrite does not call it again. lastText
 * skips work when the text has not changed.
 */
package app.details

import android.text.Editable
import android.text.TextWatcher
import ir.elvatro.efdocclient.ui.promissorynoteissuance.details.DetailsPromissoryNoteFragment
import app.home.databinding.DetailsBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PriceTextWatcher(private val fragment: DetailsPromissoryNoteFragment) : TextWatcher {
    private var lastText: String = ""
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        if (text != lastText) {
            val binding = fragment.binding as DetailsBinding
            binding.priceInput.removeTextChangedListener(this)

            val cleanString = text.replace(",", "")
            var formatted = text

            if (text.isEmpty()) {
                formatted = ""
            } else {
                // Text whose comma-free form is not a Long, such as text with letters or more than
                // 19 digits, is kept exactly as typed.
                cleanString.toLongOrNull()?.let { value ->
                    val symbols = DecimalFormatSymbols(Locale("fa", "IR")).apply {
                        groupingSeparator = ','
                    }
                    val formatter = DecimalFormat("#,###", symbols)
                    formatted = formatter.format(value)
                }
            }

            lastText = formatted
            binding.priceInput.setText(formatted)

            // fix cursor position
            binding.priceInput.setSelection(formatted.length)

            // dtoPrice gets the number parsed again from the shown text, or the shown text itself
            // when it does not parse, and an empty field gives an empty string.
            var data = if (formatted.isEmpty()) ""
            else formatted.replace(",", "").toLongOrNull()?.toString() ?: formatted
            fragment.price.formattedPrice = formatted
            fragment.price.dtoPrice = data
            binding.priceInput.addTextChangedListener(this)
        }
    }
}
