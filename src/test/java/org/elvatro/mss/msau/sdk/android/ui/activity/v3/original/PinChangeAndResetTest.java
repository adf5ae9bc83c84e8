/*
 * Takes a registered user through changing the PIN in settings, logging in with the old and the
 * new PIN, and resetting a forgotten PIN with an OTP. The stub servers check each PIN and supply
 * the OTP. The `login` helper builds a fresh login screen for each attempt, and a screen that is
 * finishing means the PIN was accepted.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import ir.nortetec.elvatro.ProgramStart;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.SdkUser;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/** Settings, Change PIN (the current PIN is proved to the server), then Forgot PIN on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PinChangeAndResetTest {

    /**
     * Builds a login screen with no intent, types the PIN, confirms, and idles for the server
     * round trip. A rejected PIN leaves the screen open.
     */
    private static LoginActivity login(String pin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.viewBinding.pinCodeEditText.setText(pin);
        login.viewBinding.confirmButton.performClick();
        ProgramStart.INSTANCE.idle(15);
        return login;
    }

    @Test
    public void pinIsChangedThenResetWithAnOtp() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            SdkUser.device();
            Activity start = ProgramStart.INSTANCE.launch().get();
            SdkUser.register(stub, "09121234567", "2468");

            // Tapping Change PIN starts ChangePinCodeActivity, which follow() then builds. If
            // nothing was started, follow() returns null and the next line fails.
            Robolectric.buildActivity(SettingsActivity.class).setup().get().viewBinding.changePinText.performClick();
            ChangePinCodeActivity change = SdkUser.follow();
            // "1111" is not the registered "2468", so the server refuses the change and the screen
            // stays open.
            change.binding.currentPinInput.setText("1111");
            change.binding.newPinInput.setText("1357");
            change.binding.confirmPinInput.setText("1357");
            change.binding.sendButton.performClick();
            ProgramStart.INSTANCE.idle(15);
            assertFalse("a wrong current PIN changes nothing", change.isFinishing());
            // Only the current-PIN field is corrected; the new and confirmation fields still hold
            // "1357".
            change.binding.currentPinInput.setText("2468");
            change.binding.sendButton.performClick();
            ProgramStart.INSTANCE.idle(30);
            assertTrue(change.isFinishing());

            // Logging out first makes the login screen ask for a PIN again.
            MSAU.getInstance().logout(start);
            ProgramStart.INSTANCE.idle(5);
            assertFalse("the old PIN no longer logs in", login("2468").isFinishing());
            assertTrue(login("1357").isFinishing());

            // Forgot PIN: an OTP to the registered phone, then a new PIN.
            MSAU.getInstance().logout(start);
            // Logs out again so that Forgot PIN starts from a logged-out login screen.
            ProgramStart.INSTANCE.idle(5);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.viewBinding.resetPinTextView.performClick();
            ProgramStart.INSTANCE.idle(15);
            VerifyOtpActivity otp = SdkUser.follow();
            // The OTP is looked up under 989121234567, which is the registered 09121234567 with
            // its leading 0 replaced by 98. The whole code is typed into the first digit field.
            otp.binding.firstDigit.setText(stub.auth().lastOtp("989121234567"));
            otp.binding.verifyButton.performClick();
            ProgramStart.INSTANCE.idle(15);
            assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
            // Robolectric does not pass results between separately built activities, so the test
            // hands the OTP screen's result to login, which then starts SetPinCodeActivity.
            shadowOf(login).receiveResult(otp.getIntent(), Activity.RESULT_OK, shadowOf(otp).getResultIntent());
            SetPinCodeActivity pin = SdkUser.follow();
            pin.binding.pinInput.setText("9753");
            pin.binding.confirmInput.setText("9753");
            pin.binding.submitButton.performClick();
            ProgramStart.INSTANCE.idle(30);
            assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
            assertTrue("the reset logs in with the new PIN", MSAU.getInstance().getUserManager().isUserLoggedIn());
            // Delivering the set-PIN result lets the login screen finish, which the last assertion
            // checks.
            shadowOf(login).receiveResult(pin.getIntent(), Activity.RESULT_OK, null);
            ProgramStart.INSTANCE.idle(5);
            assertTrue(login.isFinishing());
        } finally {
            stub.stop();
        }
    }
}
