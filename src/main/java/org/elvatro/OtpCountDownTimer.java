/*
 * Counts down the time until an OTP can be resent and writes minutes and seconds into the
 * activity's timer text on each tick. If the activity's binding is gone, it cancels itself. When
 * it finishes, it marks the timer expired and swaps the timer text for a resend button. Tapping
 * that button blocks touches on the window, shows loading and requests a new OTP through
 * OtpRequestCallback.
 */
package org.elvatro;

import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

public class OtpCountDownTimer extends CountDownTimer {
    public final VerifyOtpActivity activity;

    public OtpCountDownTimer(VerifyOtpActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Static bridge used by the click lambda in onFinish; the clicked view is passed along.
     */
    public static void onResendClicked(OtpCountDownTimer timer, View view) {
        timer.startResend(view);
    }

    @Override
    public void onTick(long l) {
        if (activity.binding != null) {
            // For example, l = 125000 ms gives minutes = 2 and seconds = 5. The format string must
            // therefore accept two long values.
            long minutes = l / 60 / 1000;
            long seconds = l / 1000 % 60;
            String text = String.format(
                    activity.getString(ResourceIds.string.send_code_again_msau),
                    minutes, seconds
            );
            activity.binding.timerText.setText(text);
        } else cancel();
    }

    @Override
    public void onFinish() {
        // Set before the binding check, so the expired state is recorded even when no views are
        // updated.
        VerifyOtpActivity.setTimerExpired(activity, true);
        if (activity.binding != null) {
            activity.updateOtpViews();
            activity.binding.timerText.setVisibility(View.GONE);
            activity.binding.resendButton.setVisibility(View.VISIBLE);
            activity.binding.resendButton.setOnClickListener(view -> onResendClicked(this, view));
        }
    }

    private void startResend(View v) {
        CustomButton resend = activity.binding.resendButton;

        // Makes the whole window ignore touches, so nothing else can be tapped while the resend is
        // in progress.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        resend.showLoading();
        // prepareResend runs before sendOtp is called.
        activity.prepareResend();
        activity.otpSender.sendOtp(activity.mobileNumber,
                new OtpRequestCallback(activity)
        );
    }
}
