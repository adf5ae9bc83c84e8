package watcher

import android.text.Editable
import android.text.TextWatcher

/** Reports after each change whether the text length differs from [length] (true = error). */
class MaxLengthWatcher(private val length: Int, private val onError: (Boolean) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onError((s?.length ?: 0) != length)
    }
}
