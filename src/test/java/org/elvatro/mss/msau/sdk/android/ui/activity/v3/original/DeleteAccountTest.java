/*
 * Runs two delete-account sessions on one registered user. The first is cancelled with the
 * dialog's back button; it must report USER_SELECTED and keep the user. The second is confirmed;
 * it must report SESSION_COMPLETED, leave the user neither registered nor logged in, and remove
 * the stored preference file. The stub servers are stopped in `finally`.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ir.nortetec.elvatro.ProgramStart;

import org.elvatro.DeleteAccountDialog;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.SdkUser;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

/** The delete-account session: the dialog's confirmation removes the local user and its data. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void confirmedDeleteRemovesTheLocalUser() throws Exception {
        StubServers stub = ProgramStart.INSTANCE.stubs();
        try {
            SdkUser.device();
            Activity start = ProgramStart.INSTANCE.launch().get();
            SdkUser.register(stub, "09121234567", "2468");
            // The callback lambda can only capture effectively final locals, so it writes into
            // this one-element array.
            ExitCause[] exit = new ExitCause[1];
            MSAU.getInstance().startDeleteAccountSession(start, false, cause -> exit[0] = cause);
            // follow() builds the activity the session started, and that activity shows the
            // DeleteAccountDialog.
            SdkUser.follow();
            ((DeleteAccountDialog) ShadowDialog.getLatestDialog()).binding.backButton.performClick();
            ProgramStart.INSTANCE.idle(2);
            assertEquals(ExitCause.USER_SELECTED, exit[0]);
            assertTrue("cancel keeps the user", MSAU.getInstance().getUserManager().isUserRegistered());

            // The same array is reused and still holds USER_SELECTED, so the loop below waits for
            // it to change.
            MSAU.getInstance().startDeleteAccountSession(start, false, cause -> exit[0] = cause);
            SdkUser.follow();
            ((DeleteAccountDialog) ShadowDialog.getLatestDialog()).binding.deleteButton.performClick();
            // Polls for at most 100 rounds of idle(1). If the session never completes, the
            // assertion after the loop fails.
            for (int i = 0; i < 100 && exit[0] != ExitCause.SESSION_COMPLETED; i++) {
                ProgramStart.INSTANCE.idle(1); // the wipe runs in the background
            }
            assertEquals(ExitCause.SESSION_COMPLETED, exit[0]);
            assertFalse(MSAU.getInstance().getUserManager().isUserRegistered());
            assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
            // The preference file lives in the app's private "msau" directory (mode 0).
            assertFalse(new java.io.File(start.getDir("msau", 0), "msau_user_preference.json").exists());
        } finally {
            stub.stop();
        }
    }
}
