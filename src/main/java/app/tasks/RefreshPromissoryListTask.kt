/*
 * Bundles many unrelated deferred jobs into one Runnable, where an integer case decides how the
 * stored payload is cast and what is done with it. Handlers cover stream loading, activity
 * recreation with a reflective fallback on older platform levels, snackbar relayout, emoji font
 * loading reported through a locked callback, lifecycle event dispatch and side sheet settling.
 * Each run reads caseId once and runs exactly one branch. Both fields are read-only, so any state
 * shared across runs lives in the payload objects. The payload must match the type its case
 * expects, or the cast throws.
 */
package app.tasks

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Trace
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.observers.AttrReader
import app.compat.ReportFullyDrawnExecutor
import app.compat.ScreenController
import app.emoji.EmojiRepoResult
import app.fonts.FontLoadTask
import app.graphics.TypefaceFactory
import app.io.StreamLoader
import app.recreate.LifecycleCallbacks
import app.recreate.PostedAction
import app.recreate.RecreateFallback
import app.tasks2.SideSheetClose
import androidx.core.os.TraceCompat as TraceHelper
import app.typeface.TypefaceCreator
import app.ui.CustomSnackbar
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.e_2
import java.io.ByteArrayInputStream
import java.nio.MappedByteBuffer
import org.elvatro.SdkJob
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.VideoAuthActivity
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.requests.NewRequestsActivity

/**
 * caseId and payload are fixed at construction, so an instance performs the same job every time it
 * runs; payload is held as Any and is only checked by the cast in its branch.
 */
public class RefreshPromissoryListTask public constructor(public val caseId: Int, public val payload: Any): Runnable {
    public override fun run() {
        // Cases 0 to 13 each have their own branch; every other value, negative ones included,
        // falls to the else branch and treats the payload as an SdkJob.
        when (caseId) {
            0 -> StreamLoader.load(payload as ByteArrayInputStream)
            1 -> (payload as DeferredAction).execute()
            2 -> {
                val activity = payload as Activity
                // A finishing activity is left alone. From API 28, recreate() is called directly;
                // below that, the reflective path is tried first and recreate() is the fallback
                // whenever it returns false.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        if (!recreateReflectively(activity, sdkInt)) {
                            activity.recreate()
                        }
                    }
                }
            }
            3 -> IssueCertInfoFirstStepActivity.runDeferred(payload as IssueCertInfoFirstStepActivity)
            4 -> (payload as CarouselLayoutManager).s0()
            5 -> VideoAuthActivity.runDeferred(payload as VideoAuthActivity)
            6 -> NewRequestsActivity.runDeferred(payload as NewRequestsActivity)
            7 -> {
                val snackbar = payload as CustomSnackbar
                val messageText = snackbar.message
                val textView = snackbar.extraText
                // The relayout only happens when the message wraps past two lines or the extra
                // text holds more than 10 characters; otherwise the snackbar keeps its existing
                // layout.
                if (messageText.lineCount > 2 || textView.length() > 10) {
                    val textParams = snackbar.leadingView.layoutParams as RelativeLayout.LayoutParams
                    textParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                    textParams.addRule(RelativeLayout.ALIGN_TOP, snackbar.message.id)

                    // Dimension resource ids
                    val size = snackbar.dimen(2131166006)

                    // Keeps the dimension minus a truncated sixth of it: a size of 48 gives 48 - 8
                    // = 40 as the top margin of the leading view.
                    val textMargin = size - (size / 6.0f).toInt()
                    textParams.setMargins(snackbar.dimen(2131166001), textMargin, 0, 0)

                    snackbar.leadingView.layoutParams = textParams

                    val messageParams = snackbar.message.layoutParams as RelativeLayout.LayoutParams
                    // Once START_OF is removed, the message no longer ends at another view's
                    // start, and the extra text below is moved under the message instead of being
                    // aligned to its top and bottom.
                    messageParams.removeRule(RelativeLayout.START_OF)

                    snackbar.message.layoutParams = messageParams
                    snackbar.message.setPadding(
                        snackbar.message.paddingStart,
                        snackbar.message.paddingTop,
                        snackbar.message.paddingEnd,
                        snackbar.dimen(2131166000)
                    )

                    val extraTextParams = snackbar.extraText.layoutParams as RelativeLayout.LayoutParams
                    extraTextParams.removeRule(RelativeLayout.ALIGN_TOP)
                    extraTextParams.removeRule(RelativeLayout.ALIGN_BOTTOM)
                    extraTextParams.addRule(RelativeLayout.BELOW, snackbar.message.id)
                    snackbar.extraText.layoutParams = extraTextParams

                    val padding = snackbar.extraText.paddingTop
                    // Trims the padding by a truncated padding/2.5 and applies the result to both
                    // top and bottom: a top padding of 20 loses 8 and becomes 12.
                    val paddingValue = padding - (padding / 2.5f).toInt()
                    snackbar.extraText.setPadding(snackbar.extraText.paddingStart, paddingValue, snackbar.extraText.paddingEnd, paddingValue)

                    snackbar.container.setPadding(
                        0, 0, 0,
                        snackbar.dimen(2131166001)
                    )
                }
            }
            8 -> {
                val task = payload as FontLoadTask

                // A missing callback ends the whole run here, because a return inside the inline
                // synchronized block leaves run(); nothing is fetched.
                synchronized(task.lock) {
                    if (task.callback == null) {
                        return
                    }
                }

                try {
                    val requestResult = task.fetchFont()
                    val statusCode = requestResult.resultCode
                    if (statusCode == 2) {
                        // Only acquires and releases the lock
                        synchronized(task.lock) {}
                    }

                    // Any non-zero status, including 2 after the lock round trip above, becomes an
                    // exception that the outer catch reports through onFailed.
                    if (statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }

                    val emojiRepoResult: EmojiRepoResult
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")

                        // Two sections are open at this point, and each endSection closes the
                        // innermost one. The first finally therefore closes this section, and the
                        // outer finally closes buildTypeface, so the begin and end calls must stay
                        // nested.
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceCreator.factory
                                .createTypeface(task.context, arrayOf(requestResult), 0)
                        } finally {
                            Trace.endSection()
                        }

                        val buffer: MappedByteBuffer? = TypefaceFactory.mapFile(
                            task.context,
                            requestResult.uri
                        )

                        // A missing mapped buffer or typeface counts as a failure and reaches
                        // onFailed, just as a bad status does.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }

                        emojiRepoResult = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiRepoResult(
                                typeface, AttrReader.read(buffer)
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock and called null-safely, so a
                    // callback cleared during the fetch is skipped; cleanUp runs on both the
                    // success and the failure path.
                    synchronized(task.lock) {
                        task.callback?.onLoaded(emojiRepoResult)
                    }
                    task.cleanUp()
                } catch (t: Throwable) {
                    synchronized(task.lock) {
                        task.callback?.onFailed(t)
                    }
                    task.cleanUp()
                }
            }
            9 -> {
                val executor = payload as ReportFullyDrawnExecutor
                // Runs the pending runnable once and then clears it; if the runnable throws, the
                // field stays set.
                executor.pendingRunnable?.run()
                executor.pendingRunnable = null
            }
            10 -> ScreenController.refresh(payload as ScreenController)
            11 -> {
                val data = payload as ProcessLifecycleOwner
                // ON_PAUSE is sent only when the resumed count is zero. ON_STOP also needs the
                // started count at zero and a pause already sent, so a stop is never dispatched
                // before a pause.
                if (data.resumedCounter == 0) {
                    data.pauseSent = true
                    data.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (data.startedCounter == 0 && data.pauseSent) {
                    data.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    data.stopSent = true
                }
            }
            12 -> {
                val sideSheetClose = payload as SideSheetClose
                // The posted flag is cleared first, before the target state is applied by either
                // branch below.
                sideSheetClose.posted = false
                val sideSheetBehavior = sideSheetClose.behavior as SideSheetBehavior<*>

                val slideable = sideSheetBehavior.i
                if (slideable != null && slideable.experimentalBridge()) {
                    val state: Int = sideSheetClose.targetState
                    sideSheetClose.settleToState(state)
                } else {
                    if (sideSheetBehavior.h_2 == 2) {
                        sideSheetBehavior.w(sideSheetClose.targetState)
                    }
                }
            }
            13 -> (payload as e_2).m()
            else -> SdkJob.execute(payload as SdkJob)
        }
    }

    private fun recreateReflectively(activity: Activity, sdkInt: Int): Boolean {
        // API 26 and 27 go through the relaunch method; other levels below 28 call
        // activity.recreate() between the two posted actions.
        val needsPost = sdkInt == 26 || sdkInt == 27

        val performStopMethod = RecreateFallback.relaunchMethod
        // Because && binds tighter than ||, this returns false when API 26/27 lacks the relaunch
        // method, or on any level when both stop methods are missing.
        if (needsPost && performStopMethod == null || RecreateFallback.legacyStopMethod == null && RecreateFallback.stopMethod == null) {
            return false
        }

        return try {
            // A null token or a null main thread object returns false before any callbacks are
            // registered.
            val activityToken = RecreateFallback.tokenField.get(activity) ?: return false

            val activityThread = RecreateFallback.mainThreadField.get(activity)
                ?: return false

            val application = activity.application
            val callbacks = LifecycleCallbacks(activity)
            application.registerActivityLifecycleCallbacks(callbacks)
            val handler: Handler = RecreateFallback.mainHandler
            // The first action, tagged 0, carries the token and is queued before the relaunch. The
            // finally block posts the second, tagged 1, even if the relaunch throws.
            handler.post(PostedAction(callbacks, 0, activityToken))
            try {
                if (needsPost) {
                    // Apart from the thread object and the token, every argument is null, 0 or
                    // false, passed in the order this reflected method is invoked with.
                    performStopMethod!!.invoke(activityThread, activityToken, null, null, 0, false,
                        null, null, false, false)
                } else {
                    activity.recreate()
                }
            } finally {
                handler.post(PostedAction(application, callbacks, 1, false))
            }
            true
        } catch (e: Throwable) {
            false
        }
    }
}
