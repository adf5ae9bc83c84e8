/*
 * Registers a user against the stub servers with PIN 2468, then requests authentication from a
 * background thread while the test keeps driving the screens on the main looper. Every outcome the
 * observer hears is put on one queue. nextScreen() advances the UI between clicks, and the queue
 * is polled once the right PIN is sent. The stubs are stopped in finally even when an assertion
 * fails.
 */
package org.elvatro.mss.msau.sdk.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ir.nortetec.elvatro.ProgramStart;
import ir.nortetec.elvatro.R;

import org.elvatro.mss.msau.sdk.android.SdkUser;
import org.elvatro.mss.msau.sdk.extra.IUserAuthenticationObserver;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.UserAuthenticationFailedReason;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/**
 * The host's PIN prompt (requestAuthenticateDialog, called off the main thread): a wrong PIN shows
 * the tries left and asks again; the right one gives the user's crypto creator.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateDialogTest {

    /** Lets the SDK's delayed UI posts run, then opens the screen it started. */
    private static Activity nextScreen() throws Exception {
        // Gives the background thread time to post its UI work before the main looper is advanced;
        // otherwise the idle could run before anything is queued.
        Thread.sleep(300);
        // Robolectric's main looper is paused, so posted and delayed messages run only when it is
        // idled, here for one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProgramStart.INSTANCE.idle(5);
        return SdkUser.follow();
    }

    @Test
    public void pinPromptRetriesAWrongPinAndAcceptsTheRightOne() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            SdkUser.device();
            ProgramStart.INSTANCE.launch();
            SdkUser.register(stub, "09121234567", "2468");
            LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
            // The request runs on its own thread because the prompt is asked for off the main
            // thread; the thread is never joined, and its outcome is read from results.
            new Thread(() -> UserManagerImpl.getUserManager().requestAuthenticateDialog("Sign", "Sign the contract?", 60,
                    new IUserAuthenticationObserver() {
                        public void onFailed(UserAuthenticationFailedReason reason) {
                            results.add(reason);
                        }

                        public void onUserSuccessRespond(IUserCryptoCreator creator) {
                            results.add(creator);
                        }
                    })).start();

            Activity prompt = nextScreen();
            ((EditText) prompt.findViewById(R.id.pincodeEditText)).setText("1111");
            prompt.findViewById(R.id.positive_button).performClick();
            Activity wrongPin = nextScreen();
            assertTrue(SdkUser.texts(wrongPin).contains("4")); // tries left of the policy's 5
            // Dismissing the wrong-PIN screen brings the PIN prompt back for another try.
            wrongPin.findViewById(R.id.positive_button).performClick();
            prompt = nextScreen();
            ((EditText) prompt.findViewById(R.id.pincodeEditText)).setText("2468");
            prompt.findViewById(R.id.positive_button).performClick();
            // Waits up to ten seconds and gives null on timeout, which the next assertion reports
            // as "null" through String.valueOf.
            Object result = results.poll(10, TimeUnit.SECONDS);
            assertTrue(String.valueOf(result), result instanceof IUserCryptoCreator);
            // Only one outcome may be reported: a failure delivered alongside the success would
            // still be in the queue here.
            assertEquals(0, results.size());
        } finally {
            stub.stop();
        }
    }
}
