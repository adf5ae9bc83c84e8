package ir.nortetec.elvatro

import android.util.Log
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter

class CrashReportHandler(
    val crashReporter: MsauCrashReporter,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {

        Log.e("My Application", e.message ?: e.toString())

        // Only exceptions the reporter recognizes are sent. All others are only logged.
        if (crashReporter.isMsauException(e)) {
            crashReporter.report(e)
        }
    }
}
