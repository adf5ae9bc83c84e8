package start

import ir.nortetec.elvatro.ProgramStart
import org.elvatro.ErrorDialog
import org.elvatro.mss.msau.sdk.android.MSAU
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers

/** The splash builds the SDK against the stub; the served minimum SDK version gates it (the SDK is 3.80.5). */
@RunWith(RobolectricTestRunner::class)
class MsauSetupTest {
    private lateinit var stub: StubServers

    @Before
    fun start() {
        ProgramStart.freshSdk()
        stub = ProgramStart.stubs()
    }

    // the SDK is left unbuilt, and a later start would run its checks again with this configuration
    @After
    fun stop() {
        stub.stop()
        ProgramStart.freshSdk()
    }

    @Test
    fun theServedMinimumVersionLetsTheSdkThroughOrBlocksIt() {
        // minimum = own version, a newer last version only offers an update: the SDK is built
        stub.setSdkVersions("3.80.5", "3.90")
        ProgramStart.launch()
        assertTrue(MSAU.initializeSuccessfully())
        assertNull(ShadowDialog.getLatestDialog())

        // a minimum just above its own version: not built, the message dialog says why
        ProgramStart.freshSdk()
        stub.setSdkVersions("3.80.6", "3.90")
        ProgramStart.launch()
        assertFalse(MSAU.initializeSuccessfully())
        val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
        assertTrue(dialog.isShowing)
        assertEquals("This version of the app is no longer supported. Please update the app.",
            dialog.binding.messageView.text.toString())

        // a second start, still below the minimum, is blocked again
        ProgramStart.launch()
        assertFalse(MSAU.initializeSuccessfully())
    }
}
