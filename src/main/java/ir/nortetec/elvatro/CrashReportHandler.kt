/*
 * Handles uncaught exceptions by logging each one and sending those the reporter recognizes to it.
 * It then passes the exception to the default handler captured at construction or, if there was
 * none, kills the process.
 */
package ir.nortetec.elvatro

import android.os.Process
import android.util.Log
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter

class CrashReportHandler(
    val crashReporter: MsauCrashReporter,
) : Thread.UncaughtExceptionHandler {
    private val previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {

        Log.e("My Application", e.message ?: e.toString())

        // Only exceptions the reporter recognizes are sent. All others are not reported.
        if (crashReporter.isMsauException(e)) {
            crashReporter.report(e)
        }

        val previous = previousHandler
        if (previous != null) {
            previous.uncaughtException(t, e)
        } else {
            // Without this, a crash with no earlier handler could leave the process running in a
            // broken state.
            Process.killProcess(Process.myPid())
        }
    }
}
