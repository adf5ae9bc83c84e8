/*
 * Builds the Intent that opens CertificateDetailsActivity. On each resume it calls ensureLoggedIn
 * from SessionAwareActivity, after the superclass has finished resuming.
 */
package org.elvatro;

import android.content.Context;
import android.content.Intent;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.details.CertificateDetailsActivity;

public class CertificateDetailsBaseActivity extends SessionAwareActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, CertificateDetailsActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureLoggedIn();
    }
}
