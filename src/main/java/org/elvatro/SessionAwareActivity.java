/*
 * Base activity that ties every subclass screen to one app-wide "finish_activity" broadcast. Each
 * instance registers a receiver in onCreate that finishes it, and finishWithCause or
 * navigateToMenu send that broadcast to close them all at once. It also records started instances
 * in a static list keyed by hashCode. It also offers a login check that opens a session-expired
 * dialog, and a helper that blocks touches while a button shows its loading state.
 */
package org.elvatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SessionExpiredDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;

public abstract class SessionAwareActivity extends AppCompatActivity {
    /**
     * Shared by all subclasses. Each entry pairs an instance's hashCode with its started flag;
     * entries are added in onStart and removed in onStop.
     */
    public static ArrayList<Pair> activeSessions = new ArrayList<>();
    public boolean started;

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with any other action are ignored.
            if (action != null && action.equals("finish_activity")) {
                finish();
            }
        }
    };

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches. It stays set until some caller
     * clears it.
     */
    public void applySecureFlags(CustomButton btn) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        btn.showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 14 and later, when the app also targets 14 or later, a runtime receiver must
        // be declared exported or not. It is registered as not exported because the broadcast is
        // only sent within this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            IntentFilter filter = new IntentFilter("finish_activity");
            filter.setPriority(Integer.MAX_VALUE);
            ContextCompat.registerReceiver(this, finishReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("finish_activity"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration that onCreate made for this instance.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        started = true;
        // Example: an instance with hash 123 adds (123, true). Each start adds another pair, but
        // onStop removes every pair carrying 123, so a start/stop cycle leaves none.
        activeSessions.add(new Pair(hashCode(), started));
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        activeSessions.removeIf(g->matchesThisActivity(g));
    }

    public void ensureLoggedIn(){
        // A remaining login time of exactly zero is treated as expired, the same as a logged-out
        // user.
        if(!MSAU.getInstance().getUserManager().isUserLoggedIn() || MSAU.getInstance().getRemainedLoginTime() == 0){
            Intent i = new Intent(this, SessionExpiredDialogActivity.class);
            // REORDER_TO_FRONT brings an existing dialog instance forward instead of stacking a
            // second one.
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
    }

    public void finishWithCause(ExitCause cause){
        Intent intent = new Intent("finish_activity");
        // setPackage limits delivery to this app, which the not-exported receiver requires. The
        // sending activity finishes as well, because it registered the same receiver.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // sendBroadcast returns before delivery, so some activities may still be open when the
        // exit cause is reported.
        SessionExitNotifier.notifyExit(cause);
    }

    public void navigateToMenu(Context context){
        Intent intent = new Intent("finish_activity");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        context.startActivity(new Intent(context, MenuActivity.class));
    }

    private boolean matchesThisActivity(Pair session) {
        // Matches entries only by comparing the stored Integer with this instance's hashCode.
        return ((Integer) session.first).intValue() == this.hashCode();
    }
}
