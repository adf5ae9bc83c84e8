package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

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
            ExitCause[] exit = new ExitCause[1];
            MSAU.getInstance().startDeleteAccountSession(start, false, cause -> exit[0] = cause);
            SettingsActivity settings = SdkUser.follow();

            DeleteAccountDialog dialog = (DeleteAccountDialog) ShadowDialog.getLatestDialog();
            dialog.binding.backButton.performClick();
            assertTrue("cancel keeps the user", MSAU.getInstance().getUserManager().isUserRegistered());

            settings.viewBinding.deleteAccountText.performClick();
            ((DeleteAccountDialog) ShadowDialog.getLatestDialog()).binding.deleteButton.performClick();
            ProgramStart.INSTANCE.idle(20);
            assertFalse(MSAU.getInstance().getUserManager().isUserRegistered());
            assertFalse(MSAU.getInstance().getUserManager().isUserLoggedIn());
            assertFalse(new java.io.File(start.getDir("msau", 0), "msau_user_preference.json").exists());
            assertTrue(settings.isFinishing());
        } finally {
            stub.stop();
        }
    }
}
