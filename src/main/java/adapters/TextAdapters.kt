package adapters

import android.text.Spanned
import android.widget.TextView

/** Binding adapter for android:text: sets the text only when it differs from the shown one. */
object TextAdapters {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val oldText = view.text
        if (text === oldText || (text == null && oldText.isEmpty())) return
        if (text is Spanned) {
            if (text == oldText) return
        } else if (text != null && oldText != null && text.toString() == oldText.toString()) {
            return
        }
        view.text = text
    }
}
