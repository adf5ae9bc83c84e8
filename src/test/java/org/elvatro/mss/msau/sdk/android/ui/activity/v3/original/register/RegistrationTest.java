/*
 * Covers two ways a user gets registered against the stub servers. The UI path goes from Home's
 * signature account tile through the login, phone number, OTP and PIN screens. Along it, a wrong
 * code is refused, the right code arrives through an SMS Retriever broadcast, and mismatched PINs
 * keep the PIN screen open. It ends with a registered, logged-in user whose UUID matches the auth
 * stub. The host path asks for the challenge of a number, registers with the provider-signed
 * number and a PIN through UserManagerImpl, and then finds that a registered device gets no
 * further challenge.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import ir.nortetec.elvatro.ProgramStart;
import ir.nortetec.elvatro.R;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.SdkUser;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServers;

/** Home, Signature account: a new user gives a phone number, the OTP the server sent, and a PIN. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void newUserRegistersWithPhoneOtpAndPin() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            SdkUser.device();
            // shown returns Home's fragment from the launched start activity, and its signature
            // account tile starts the flow.
            ProgramStart.INSTANCE.shown(ProgramStart.INSTANCE.launch().get())
                    .requireView().findViewById(R.id.home_signature_account).performClick();
            ProgramStart.INSTANCE.idle(10);
            SdkUser.follow(); // LoginActivity: nobody is registered, so it opens the phone-number screen
            PhoneNumberActivity phone = SdkUser.follow();
            phone.binding.phoneInput.setText("۰۹۱۲۱۲۳۴۵۶۷"); // Persian digits are sent as 0912…
            phone.binding.termsCheckBox.setChecked(true);
            phone.binding.nextButton.performClick();
            ProgramStart.INSTANCE.idle(10);

            VerifyOtpActivity otp = SdkUser.follow();
            // The auth stub reports the last code it sent to the international form of the typed
            // number, 989121234567.
            String code = stub.auth().lastOtp("989121234567");
            // Picks a code that cannot match: 111111 when the real code is 000000, otherwise
            // 000000, typed as one string into the first field.
            otp.binding.firstDigit.setText(code.equals("000000") ? "111111" : "000000");
            otp.binding.verifyButton.performClick();
            ProgramStart.INSTANCE.idle(10);
            assertFalse("a wrong code is refused", otp.isFinishing());
            // Any non-empty dialog text counts as the refusal message.
            assertTrue(SdkUser.dialogText().length() > 0);

            // The SMS arrives through the SMS Retriever; SMSReceiver fills the six fields.
            Application app = RuntimeEnvironment.getApplication();
            // The SMS Retriever broadcast is protected by SEND_PERMISSION, and here the test app
            // itself sends it, so it is granted that permission first.
            shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
            // A SUCCESS status and a message in the SMS Retriever layout: the "<#>" prefix, the
            // code, and an 11-character app hash on the last line.
            app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code: " + code + "\nAbCdEfGhIjK"));
            ProgramStart.INSTANCE.idle(5);
            // collectOtp reads back what the receiver filled in, which has to equal the code the
            // stub sent.
            assertEquals(code, otp.collectOtp());
            otp.binding.verifyButton.performClick();
            ProgramStart.INSTANCE.idle(10);

            SetPinCodeActivity pin = SdkUser.follow();
            pin.binding.pinInput.setText("135790");
            // The confirmation differs from the PIN only in its last digit, 9 instead of 0.
            pin.binding.confirmInput.setText("135799");
            pin.binding.submitButton.performClick();
            assertFalse("PINs that differ are not sent", pin.isFinishing());
            pin.binding.confirmInput.setText("135790");
            pin.binding.submitButton.performClick();
            // The longer idle covers the registration round trip that starts once both PINs match.
            ProgramStart.INSTANCE.idle(30);

            // The PIN screen ends with RESULT_OK, the result its caller sees.
            assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
            String uuid = stub.auth().uuidOf("989121234567");
            // The stored user preference carries the UUID the auth stub assigned to this number.
            assertEquals(uuid, MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID());
            assertTrue("registration logs the new user in", MSAU.getInstance().getUserManager().isUserLoggedIn());
        } finally {
            stub.stop();
        }
    }

    /** The host's path: the challenge of the number, signed by the application provider, registers it. */
    @Test
    public void hostRegistersBySignedPhoneNumber() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            SdkUser.device();
            ProgramStart.INSTANCE.launch();
            // On an unregistered device the challenge for the number is returned as Base64; it is
            // trimmed before being compared with the fixed expected text.
            assertEquals("OTg5MTIxMjM0NTY3", MSAU.getInstance().getChallengeBase64("989121234567").trim());
            // The auth stub signs the number as the application provider; the PIN is passed as a
            // char array.
            UserManagerImpl.getUserManager().registerBySignedMsisdn("989121234567",
                    stub.auth().signMsisdnAsProvider("989121234567"), "2468".toCharArray(), new UserManagerImpl.RegistrationListener() {
                        public void registrationDone(IUserPreference preference) {
                        }

                        public void registrationFailed(MSAUSDKException e) {
                            // A failed registration throws here, so any failure reported to the
                            // listener ends the test.
                            throw new AssertionError(e);
                        }
                    });
            // Registration completes asynchronously, so the state is checked only after idling.
            ProgramStart.INSTANCE.idle(20);
            assertEquals(stub.auth().uuidOf("989121234567"), MSAU.getInstance().getUserManager().getRegisteredUserPreference().getUUID());
            assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
            try {
                MSAU.getInstance().getChallengeBase64("989121234567");
                throw new AssertionError("a registered device gets no challenge");
            } catch (MSAUSDKException expected) {
                // The catch only takes MSAUSDKException, so the AssertionError above still fails
                // the test if no exception came; the type must be USER_REGISTERED_PREVIOUSLY.
                assertEquals(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY, expected.getExceptionType());
            }
        } finally {
            stub.stop();
        }
    }
}
