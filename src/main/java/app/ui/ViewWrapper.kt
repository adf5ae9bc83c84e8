/*
 * Collects snackbar styling in private fields through setters, several of which are aliases of one
 * another. build applies it all at once, making a Material snackbar and wrapping it in the app's
 * Snackbar. Setters only take effect if they are called before build. snackbar and popup can only
 * be read after build.
 */
package app.ui

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.snackbar.Snackbar
import app.widget.PopupMessage
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar as MaterialSnackbar

/**
 * Builder of the app's styled snackbar on [parent] with [message]. The styling calls are kept and
 * applied in [prepare] / [build]; the result is read from [snackbar] (the same object as [popup]).
 */
class ViewWrapper(private val parent: View, private val message: String) {
    private val context = parent.context
    private var iconRes = 0
    private var iconTintRes = 0
    private var backgroundColorRes = 0
    private var textColorRes = 0
    private var maxLines = 0
    private var bold = false
    private var centered = false
    private var rightToLeft = false
    private var rounded = false
    private var fullWidth = false

    /**
     * Reading this before build throws UninitializedPropertyAccessException; each build replaces
     * it with a new bar.
     */
    lateinit var snackbar: Snackbar
        private set
    val popup: PopupMessage get() = snackbar

    fun setIcon(drawableRes: Int, tintRes: Int) { iconRes = drawableRes; iconTintRes = tintRes }
    fun setBold() { bold = true }
    fun setCentered() { centered = true }
    fun setRightToLeft() { rightToLeft = true }
    fun setRoundedBackground() { rounded = true }
    fun applyCornerRadius() { rounded = true }
    fun applyFont() { bold = true }
    fun setBackgroundColor(colorRes: Int) { backgroundColorRes = colorRes }
    fun setColorAttr(colorRes: Int) { backgroundColorRes = colorRes }
    fun setTextColor(colorRes: Int) { textColorRes = colorRes }
    fun setTextColorRes(colorRes: Int) { textColorRes = colorRes }
    fun setMaxLines(lines: Int) { maxLines = lines }
    /**
     * Only mode 1 means full width; any other value turns it off again.
     */
    fun setWidthMode(mode: Int) { fullWidth = mode == 1 }

    fun prepare() = build()

    fun build() {
        val bar = MaterialSnackbar.make(parent, message, MaterialSnackbar.LENGTH_LONG)
        val view = bar.view
        if (rightToLeft || parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            view.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        // A zero resource means unset, so the bar keeps Material's own background. Rounding only
        // takes effect together with a color.
        if (backgroundColorRes != 0) {
            val color = ContextCompat.getColor(context, backgroundColorRes)
            if (rounded) {
                view.background = GradientDrawable().apply {
                    setColor(color)
                    // 16 dp in pixels, so at density 2.0 the radius is 32 px.
                    cornerRadius = 16f * context.resources.displayMetrics.density
                }
            } else {
                view.setBackgroundColor(color)
            }
        }
        // The message TextView is found by Material's own id; if it is absent, the text, font,
        // alignment and icon settings are skipped.
        val text = view.findViewById<TextView>(MaterialR.id.snackbar_text)
        if (text != null) {
            if (textColorRes != 0) text.setTextColor(ContextCompat.getColor(context, textColorRes))
            if (maxLines > 0) text.maxLines = maxLines
            if (bold) text.setTypeface(text.typeface, Typeface.BOLD)
            if (centered) text.textAlignment = View.TEXT_ALIGNMENT_CENTER
            if (iconRes != 0) {
                // mutate gives this bar its own drawable state, so the tint does not change the
                // same icon drawn elsewhere.
                val icon = ContextCompat.getDrawable(context, iconRes)?.mutate()
                if (icon != null && iconTintRes != 0) icon.setTint(ContextCompat.getColor(context, iconTintRes))
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                text.compoundDrawablePadding = (8 * context.resources.displayMetrics.density).toInt()
            }
        }
        if (fullWidth) {
            // Only widens existing layout params; without any, nothing changes.
            view.layoutParams = view.layoutParams?.apply { width = android.view.ViewGroup.LayoutParams.MATCH_PARENT }
        }
        snackbar = Snackbar(bar)
    }
}
