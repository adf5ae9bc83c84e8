/*
 * Shows the remaining login time as mm:ss in gray text, refreshed on each "TIMER_TICK" broadcast
 * that arrives while the view is attached. The receiver is registered with the view's context in
 * onAttachedToWindow and unregistered in onDetachedFromWindow, so those two calls must stay
 * paired. The time is read from MSAU on every tick, not from the intent. Construction requires
 * SdkContext.instance to be an AndroidSdkContext whose listener holds a session, because the text
 * color comes from that session.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import org.elvatro.EkycSession;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

public class TimerTextView extends AppCompatTextView {
    /**
     * The same instance is registered on attach and unregistered on detach. Replacing it while the
     * view is attached would leave the first instance registered.
     */
    public BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The attachment check skips ticks that are still delivered after the view has left
            // its window.
            if ("TIMER_TICK".equals(intent.getAction()) && TimerTextView.this != null && TimerTextView.this.isAttachedToWindow()) {
                long remainedLoginTime = MSAU.getInstance().getRemainedLoginTime();
                // Minutes are whole minutes, and seconds are total seconds minus those minutes.
                // For example, 125000 ms gives 2 and 125 - 120 = 5, shown as "02:05". A value of
                // 100 minutes or more prints with more than two digits.
                TimerTextView.this.setText(context.getString(ResourceIds.string.msau_remained_time_is, String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(remainedLoginTime), TimeUnit.MILLISECONDS.toSeconds(remainedLoginTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainedLoginTime)))));

            }
        }
    };

    /**
     * Holds the session's color resource id, not a resolved ARGB value.
     */
    public int textColor;

    public TimerTextView(Context context) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, ResourceIds.styleable.MultiStateEditTextMsau, 0, 0);
        applyTextColor();
        a.recycle();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.MultiStateEditTextMsau, 0, 0);
        applyTextColor();
        a.recycle();
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.MultiStateEditTextMsau, defStyleAttr, 0);
        applyTextColor();
        a.recycle();
    }
    public final void applyTextColor() {
        AndroidSdkContext androidSdkContext = (AndroidSdkContext) SdkContext.instance;
        EkycSession style = androidSdkContext.listener.session;
        textColor = style.grayColor;
        // Context.getColor turns the resource id into the actual color and needs API 23 or later.
        setTextColor(getContext().getColor(textColor));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The exported flag is passed only when both the device and the app's target SDK are 34 or
        // higher. Android 14 requires context-registered receivers of such apps to declare it.
        if (android.os.Build.VERSION.SDK_INT >= 34 &&
                getContext().getApplicationInfo().targetSdkVersion >= 34) {

            IntentFilter filter = new IntentFilter("TIMER_TICK");
            filter.setPriority(Integer.MAX_VALUE);
            ContextCompat.registerReceiver(
                    getContext(),
                    timerReceiver,
                    filter, ContextCompat.RECEIVER_NOT_EXPORTED
            );
        } else {

            // On older devices or targets, the receiver is registered without an export flag.
            getContext().registerReceiver(timerReceiver, new IntentFilter("TIMER_TICK"));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so each detach must follow an attach that registered it.
            getContext().unregisterReceiver(timerReceiver);
        }
    }
}
