/*
 * Final OTP verification handler that adds nothing of its own. Its constructor hands the context,
 * VerifyOtpActivity, binding and both callbacks to BaseVerifyOtpHandler, so all of its behaviour
 * comes from that base class.
 */
package app.smsretriever;

import binding.PaymentListBinding;

import android.content.Context;

import otp.BaseVerifyOtpHandler;

import callbacks.ActivityCallback;
import callbacks.ValidationHandler;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;

public final class OtpVerificationSession extends BaseVerifyOtpHandler {
    public OtpVerificationSession(Context context, VerifyOtpActivity activity, PaymentListBinding binding, ValidationHandler validationHandler, ActivityCallback activityCallback) {
        super(context, activity, binding, validationHandler, activityCallback);
    }
}
