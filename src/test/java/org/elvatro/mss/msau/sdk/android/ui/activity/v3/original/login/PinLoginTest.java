/*
 * Registers a user against the stub servers, logs them out and checks PIN login in two ways. From
 * Home's signature account tile, the full-screen login shows the number and rejects a wrong PIN,
 * which the stub auth server counts. It then accepts the right PIN, moves on to the menu and links
 * the device again, so a gateway request gets a successful reply. The popup login started by
 * startLoginSession takes three wrong PINs, after which the server locks the user and even the
 * right PIN is refused.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import ir.nortetec.elvatro.ProgramStart;
import ir.nortetec.elvatro.R;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.SdkUser;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/**
 * A registered, logged-out user: Home, Signature account asks for the PIN on the full screen, and the
 * login links the device to the gateway again; the popup login (as the signing screens start it)
 * refuses wrong PINs until the server locks the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PinLoginTest {

    /**
     * Types the PIN and presses confirm through the activity's view binding, then idles so the
     * server round trip and any resulting dialog are done before the caller asserts.
     */
    private static void submit(LoginActivity login, String pin) {
        login.viewBinding.pinCodeEditText.setText(pin);
        login.viewBinding.confirmButton.performClick();
        ProgramStart.INSTANCE.idle(15);
    }

    /**
     * Asks the stub gateway for the reply to messageId with a bound of 100. An interruption is
     * rethrown as an AssertionError, so the helper can run inside the until lambdas, which do not
     * declare InterruptedException.
     */
    private static JsonObject awaitReply(StubServers stub, String messageId) {
        try {
            return stub.gateway().awaitReply(messageId, 100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pinLoginCountsWrongPinsAndLocksOut() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            // The final argument matches the three wrong popup attempts below that end in a lock;
            // the four-digit PIN 2468 is registered under this policy.
            stub.setPincodePolicy(4, 6, "NUMERIC", 3);
            SdkUser.device();
            Activity start = ProgramStart.INSTANCE.launch().get();
            SdkUser.register(stub, "09121234567", "2468");
            // The auth stub keys users by the international form of the number: the 09121234567
            // typed at registration is looked up as 989121234567.
            String uuid = stub.auth().uuidOf("989121234567");
            // registration links the device; Home's exit (MSAU.logout) closes the link
            ProgramStart.INSTANCE.until(() -> stub.gateway().isLinked(uuid));
            MSAU.getInstance().logout(start);
            ProgramStart.INSTANCE.until(() -> !stub.gateway().isLinked(uuid));

            ProgramStart.INSTANCE.shown((androidx.fragment.app.FragmentActivity) start)
                    .requireView().findViewById(R.id.home_signature_account).performClick();
            ProgramStart.INSTANCE.idle(10);
            // follow returns the activity the tile click started, here the full-screen login.
            LoginActivity login = SdkUser.follow();
            assertEquals("989121234567", login.viewBinding.phoneNumText.getText().toString());
            submit(login, "1111");
            assertTrue(SdkUser.dialogText().contains("incorrect"));
            // One wrong attempt leaves the server's wrongPins count for this user at 1.
            assertEquals(1, stub.auth().user(uuid).get("wrongPins").getAsInt());
            submit(login, "2468");
            assertTrue(login.isFinishing());
            assertTrue(MSAU.getInstance().getUserManager().isUserLoggedIn());
            assertTrue("the main session goes on to its menu", SdkUser.follow() instanceof MenuActivity);
            // the login links the device again: the gateway's request is answered
            ProgramStart.INSTANCE.until(() -> stub.gateway().isLinked(uuid));
            JsonObject keys = new JsonObject();
            keys.addProperty("messageType", "ALL_PUBLIC_KEYS");
            // send returns the id of the gateway message, which is then used to wait for the
            // device's reply.
            String sent = stub.gateway().send(uuid, keys);
            JsonObject[] reply = new JsonObject[1];
            // The one-element array lets the lambda store the reply, since Java lambdas capture
            // only effectively final locals; the wait ends once a reply is non-null.
            ProgramStart.INSTANCE.until(() -> (reply[0] = awaitReply(stub, sent)) != null);
            assertTrue(reply[0].get("success").getAsBoolean());

            MSAU.getInstance().logout(start);
            ProgramStart.INSTANCE.idle(5);
            // Same one-element array pattern, so the exit listener can record the cause it is
            // given.
            ExitCause[] exit = new ExitCause[1];
            MSAU.getInstance().startLoginSession(start, true, cause -> exit[0] = cause);
            LoginActivity popup = SdkUser.follow();
            assertTrue(popup instanceof LoginActivityPopup);
            // Three wrong PINs reach the limit set in the policy at the start.
            for (int i = 0; i < 3; i++) {
                submit(popup, "1111");
            }
            assertTrue(stub.auth().isLocked(uuid));
            assertTrue(SdkUser.dialogText().contains("blocked"));
            submit(popup, "2468");
            assertFalse("a locked user is refused even the right PIN", MSAU.getInstance().getUserManager().isUserLoggedIn());
            // The exit listener has reported no cause while the locked user stays refused.
            assertEquals(null, exit[0]);
        } finally {
            stub.stop();
        }
    }
}
