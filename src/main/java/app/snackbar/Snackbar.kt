package app.snackbar

import com.google.android.material.snackbar.Snackbar as MaterialSnackbar

/** A styled snackbar built by app.ui.ViewWrapper; [persistent] keeps it until dismissed. */
class Snackbar(val bar: MaterialSnackbar) {
    var enabled: Boolean = true
    var persistent: Boolean = false
    var dismissOnTouch: Boolean = false

    fun show() {
        if (!enabled) return
        if (persistent) bar.duration = MaterialSnackbar.LENGTH_INDEFINITE
        if (dismissOnTouch) bar.view.setOnClickListener { bar.dismiss() }
        bar.show()
    }

    fun dismiss() = bar.dismiss()
}
