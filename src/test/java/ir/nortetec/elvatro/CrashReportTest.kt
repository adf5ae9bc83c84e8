package ir.nortetec.elvatro

import android.content.pm.Signature
import android.os.Process
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import stubs.server.StubServers

/** App's CrashReportHandler sends an SDK crash to the reporting server named in the remote configuration. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private lateinit var stub: StubServers

    @Before
    fun start() {
        ProgramStart.freshSdk()
        // the crash handlers that earlier tests' apps installed are forgotten, as in a new process, and the app installs its own again
        Thread.setDefaultUncaughtExceptionHandler(null)
        RuntimeEnvironment.getApplication().onCreate()
        stub = ProgramStart.stubs()
    }

    // the SDK is left unbuilt, and a later start would run its checks again with this configuration
    @After
    fun stop() {
        stub.stop()
        ProgramStart.freshSdk()
    }

    @Test
    fun anSdkCrashAtTheStartReachesTheReportingServer() {
        // a malformed minimum version makes the SDK's version gate throw during the splash's set-up
        stub.setSdkVersions("3.x", null)
        val app = RuntimeEnvironment.getApplication()
        // the installed app is signed (the report carries its hash)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
        ProgramStart.launch()
        // a crash outside the SDK is not reported
        Thread { throw IllegalStateException("app crash") }.apply { start(); join() }
        // and a crash ends the process instead of leaving it without its main loop
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        val report = stub.crashReports().single()
        assertTrue(report["errorLog"].asString.contains("at org.elvatro.mss.msau.sdk.android.MSAU.requireUpdate"))
        assertEquals(listOf("ANDROID", "3.80.5", app.packageName),
            listOf("platformType", "versionName", "applicationId").map { report[it].asString })
    }
}
