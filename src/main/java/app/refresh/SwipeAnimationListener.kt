/*
 * Animation listener for a SwipeRefreshLayout whose mode chooses the work done when an animation
 * ends. With mode 0, an active refresh shows and starts the progress spinner and may reload the
 * list fragment; an inactive one resets the layout. Any other mode starts a new 150 ms scale-down
 * animation on the circle view.
 */
package app.refresh

import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.promissory.list.AttachmentPickerCallback
import app.promissory.list.NoteStatus

class SwipeAnimationListener(
    private val layout: SwipeRefreshLayout,
    private val mode: Int,
) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            when (mode) {
                0 -> {
                    // Only an active refresh reaches the spinner and reload steps; the reload also
                    // needs mNotify set and a listener present.
                    if (layout.mRefreshing) {
                        layout.mProgress.alpha = 255
                        layout.mProgress.start()
                        if (layout.mNotify) {
                            val listener = layout.mListener
                            if (listener != null) {
                                // Refresh the fragment's list for its current status
                                val fragment = (listener as AttachmentPickerCallback).fragment
                                // IN_PROGRESS notes use their own loader; every other status uses
                                // loadNotes, both with the current filter.
                                if (fragment.noteStatus == NoteStatus.IN_PROGRESS) {
                                    fragment.loadInProgressNotes(fragment.currentFilter(), true)
                                } else {
                                    fragment.loadNotes(fragment.currentFilter(), true)
                                }
                            }
                        }
                        // The circle view's current top becomes the stored target offset.
                        layout.mCurrentTargetOffsetTop = layout.mCircleView.top
                    } else {
                        layout.reset()
                    }
                }
                else -> {
                    layout.mScaleDownAnimation = RefreshAnimation(layout, 1)
                    layout.mScaleDownAnimation.duration = 150L
                    val circleView = layout.mCircleView
                    circleView.mListener = null
                    circleView.clearAnimation()
                    layout.mCircleView.startAnimation(layout.mScaleDownAnimation)
                }
            }
        }
    }
