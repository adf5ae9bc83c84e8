package app.compat

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    init {
        // All four values are read once, when the object is built, and are not read again.
        touchX = BackEventHelper.touchX(backEvent)
        touchY = BackEventHelper.touchY(backEvent)
        progress = BackEventHelper.progress(backEvent)
        swipeEdge = BackEventHelper.swipeEdge(backEvent)
    }

    override fun toString(): String {
        return "BackEventCompat{touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + "}"
    }
}
