/*
 * Sets the login lifetime of the remote PIN policy to 20 seconds, registers a user and advances
 * Robolectric's main looper clock. The login must survive 15 seconds and be gone after 21, with
 * the session-expired dialog started over the open settings screen. The test then logs in again
 * with the PIN through LoginActivity. Finally it checks that MSAU.logout ends that login at once
 * and finishes the settings screen built earlier.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import ir.nortetec.elvatro.ProgramStart;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.SdkUser;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/**
 * The login lasts loginExpireTimeSeconds of the remote PIN policy: when it runs out the user is
 * logged out and an open SDK screen gets the session-expired dialog. MSAU.logout ends it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void loginExpiresAfterTheTimerAndLogoutEndsIt() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            // Edits the JSON the stub serves at sdkConfig.securityPolicy.pincodePolicy, before the
            // launch and registration below.
            stub.editConfiguration(c -> c.getAsJsonObject("sdkConfig").getAsJsonObject("securityPolicy")
                    .getAsJsonObject("pincodePolicy").addProperty("loginExpireTimeSeconds", 20));
            SdkUser.device();
            Activity start = ProgramStart.INSTANCE.launch().get();
            SdkUser.register(stub, "09121234567", "2468");
            // Builds an open SDK screen for the expiry dialog and the later logout to act on.
            Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

            // idleFor moves the paused main looper clock forward and runs the tasks due in that
            // span; 15 seconds is still short of the 20-second lifetime.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertTrue("still logged in before the timer ends", MSAU.getInstance().getUserManager().isUserLoggedIn());
            // Six more seconds makes 21 in total, past the 20-second lifetime; the idle that
            // follows lets the logout work it triggers finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            ProgramStart.INSTANCE.idle(5);
            assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
            assertTrue(SdkUser.follow() instanceof SessionExpiredDialogActivity);

            // Built without an intent, the login screen still serves the registered user, whose
            // PIN 2468 logs them in again.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.viewBinding.pinCodeEditText.setText("2468");
            login.viewBinding.confirmButton.performClick();
            ProgramStart.INSTANCE.idle(15);
            assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
            MSAU.getInstance().logout(start);
            ProgramStart.INSTANCE.idle(5);
            assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
            // The settings screen built before the expiry is finishing once logout has run.
            assertTrue("logout closes the SDK screens", settings.isFinishing());
        } finally {
            stub.stop();
        }
    }
}
