/*
 * Filters an EditText to digits after each edit, rewriting the field only when filtering changed
 * the text.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps only digits in [editText]; Persian and Arabic-Indic digits are turned into ASCII digits.
 */
class NumericWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        // Keeps ASCII 0-9, maps U+06F0-U+06F9 and U+0660-U+0669 to ASCII by their offset in the
        // range, and drops everything else, so U+06F1 followed by "2a" gives "12".
        val digits = buildString {
            for (c in text) {
                when (c) {
                    in '0'..'9' -> append(c)
                    in '\u06F0'..'\u06F9' -> append('0' + (c - '\u06F0'))
                    in '\u0660'..'\u0669' -> append('0' + (c - '\u0660'))
                }
            }
        }
        if (digits != text) {
            // Detaching first stops setText from re-entering this watcher; the caret then goes to
            // the end before the watcher is attached again.
            editText.removeTextChangedListener(this)
            editText.setText(digits)
            editText.setSelection(digits.length)
            editText.addTextChangedListener(this)
        }
    }
}
