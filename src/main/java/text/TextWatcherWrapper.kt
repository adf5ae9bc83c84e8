package text

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the text to callback each time it reaches exactly length characters (e.g. the 24 digits
 * of a Sheba number); other lengths are ignored.
 */
class TextWatcherWrapper(
    private val length: Int,
    private val callback: (Any) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length == length) {
            callback(s.toString())
        }
    }
}
