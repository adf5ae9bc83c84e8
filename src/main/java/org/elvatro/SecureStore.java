package org.elvatro;

import android.content.Context;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase;

/** Holder of the SDK's Room database for the transaction history (AndroidDeviceContext.secureStore); same shape as PendingRequestLoader. */
public class SecureStore {

    public final AppDatabase database;

    public SecureStore(Context context) {
        this.database = MsauDatabase.getInstance(context).getDatabase();
    }
}
