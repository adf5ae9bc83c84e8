package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import android.app.Activity;
import android.content.Intent;

/** An eKYC provider that runs in the host's own activity and hands back its result. */
public interface ICustomEkycProvider extends IEkycProvider {

    Intent createCustomEkycActivityIntent(Activity activity, EkycUserInfo userInfo);

    int getRequestCode();

    EkycResult onActivityResult(Activity activity, int resultCode, Intent data);
}
