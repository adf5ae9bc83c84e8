/*
 * Executor that holds a submitted runnable until the activity's decor view next draws. execute
 * stores the runnable and triggers a redraw, or posts a DispatchTask to the next animation frame
 * if no draw listener is registered yet. onDraw runs and clears the pending runnable. Once the
 * activity reports being fully drawn, or the deadline passes with nothing pending, onDraw posts
 * this object so that run removes the listener.
 */
package app.compat

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import app.tasks.DispatchTask
import java.util.concurrent.Executor

class ReportFullyDrawnExecutor(val fragment: FragmentActivity) : Executor, Runnable, ViewTreeObserver.OnDrawListener {
    var pendingRunnable: Runnable? = null
    var registered = false
    /**
     * Ten seconds of uptime after construction.
     */
    val deadlineMillis = SystemClock.uptimeMillis() + 10000

    fun registerDrawListener(view: View) {
        if (!registered) {
            registered = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        // Only one runnable is held, so a second execute before the next draw replaces the first.
        pendingRunnable = runnable
        val decorView = fragment.window.decorView
        if (registered) {
            // invalidate is only for the main thread; postInvalidate is the form for other
            // threads.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            decorView.postOnAnimation(DispatchTask(9, this))
        }
    }

    override fun onDraw() {
        if (pendingRunnable != null) {
            pendingRunnable!!.run()
            pendingRunnable = null
            if (fragment.fullyDrawnReporter.isFullyDrawnReported) {
                registered = false
                // Removal is posted because a draw listener cannot be removed from inside onDraw.
                fragment.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadlineMillis) {
            registered = false
            fragment.window.decorView.post(this)
        }
    }

    override fun run() {
        fragment.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
