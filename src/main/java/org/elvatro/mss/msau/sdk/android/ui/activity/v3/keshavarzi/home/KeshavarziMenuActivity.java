package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/** The bank-branded (Keshavarzi) main menu; it behaves as the original MenuActivity. */
public class KeshavarziMenuActivity extends MenuActivity {

    public static void onCertificateClick(KeshavarziMenuActivity activity, ICertInfo certInfo, View view) {
        MenuActivity.onCertificateClick(activity, certInfo, view);
    }
}
