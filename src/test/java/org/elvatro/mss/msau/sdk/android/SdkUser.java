package org.elvatro.mss.msau.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.nortetec.elvatro.ProgramStart;

import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

/** Test helper for the SDK's user jobs: the device, a user registered through the SDK, screens. */
public final class SdkUser {
    private SdkUser() {
    }

    /**
     * The device facts the SDK reads: a signed package (the SMS-Retriever hash), ANDROID_ID and the
     * device's JCA providers (stubs.device). Also
     * forgets the SDK singletons an earlier test of this JVM made (a new process has none).
     */
    public static void device() throws ReflectiveOperationException {
        ProgramStart.INSTANCE.freshSdk();
        stubs.device.DeviceCrypto.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {0x30, 0x01, 0x02, 0x03})};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Registers (and so logs in) phone with pin through the SDK, playing the phone that gets the OTP. */
    public static void register(StubServers stub, String phone, String pin) {
        UserManagerImpl.getUserManager().sendOtpRequest(phone, new UserManagerImpl.OtpRequestListener() {
            public void otpRequestSentSuccessfully(int minutes) {
            }

            public void otpRequestFailed(MSAUSDKException e) {
                throw new AssertionError(e);
            }
        });
        ProgramStart.INSTANCE.idle(10);
        String otp = stub.auth().lastOtp("98" + phone.substring(1));
        UserManagerImpl.getUserManager().registerByOtp(phone, otp, pin.toCharArray(), new UserManagerImpl.RegistrationListener() {
            public void registrationDone(IUserPreference preference) {
            }

            public void registrationFailed(MSAUSDKException e) {
                throw new AssertionError(e);
            }
        });
        ProgramStart.INSTANCE.idle(20);
    }

    /** Builds the activity the program started last (null when none). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(cls, next).setup().get();
        ProgramStart.INSTANCE.idle(10);
        return activity;
    }

    /** The texts of the dialog shown last, or "" when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /** The texts of a screen. */
    public static String texts(Activity activity) {
        StringBuilder text = new StringBuilder();
        texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
