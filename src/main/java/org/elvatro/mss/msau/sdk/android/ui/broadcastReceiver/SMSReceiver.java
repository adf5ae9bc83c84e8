/*
 * Handles the SMS Retriever SMS_RETRIEVED broadcast. On success, it takes the first standalone
 * six-digit code from the message text, splits it into digits and writes them into the six digit
 * fields of the VerifyOtpActivity behind otpListener, then marks the OTP as filled. Nothing is
 * written unless otpListener is set and that activity's binding is non-null. The other status
 * codes handled here leave the screen unchanged.
 */
package org.elvatro.mss.msau.sdk.android.ui.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

public class SMSReceiver extends BroadcastReceiver {

    /**
     * While this is null, retrieved codes are dropped.
     */
    public OtpCallback otpListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            // The status is read from the intent extras, which are expected to be present for this
            // action.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Status codes not listed here fall through the switch with no action.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String otp = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    if (otpListener != null) {
                        VerifyOtpActivity.VerifyOtpHandler handler = (VerifyOtpActivity.VerifyOtpHandler) otpListener;
                        if (handler.activity.binding != null) {
                            // getInstance() runs before the static instance field is read; only
                            // that field's log tag is used below.
                            UserManagerImpl.getInstance();
                            UserManagerImpl userManager = UserManagerImpl.instance;
                            int[] digits;
                            if (otp != null) {
                                // the first run of exactly six digits in the message (not six
                                // digits out of a longer number)
                                Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(otp);
                                if (matcher.find()) {
                                    String code = matcher.group(0);
                                    try {
                                        // Example: for "Your code: 012345" the match is "012345",
                                        // and parseInt gives 12345. The array length comes from
                                        // the string rather than the number, so the leading zero
                                        // survives as digits[0].
                                        int value = Integer.parseInt(code);
                                        int length = code.length();
                                        digits = new int[length];
                                        // Each pass stores the lowest decimal digit at the next
                                        // lower index. For 12345 with length 6 this gives indices
                                        // 5..1 = 5,4,3,2,1, then index 0 = 0.
                                        for (int i = length - 1; i >= 0; i--) {
                                            digits[i] = value % 10;
                                            value /= 10;
                                        }
                                    } catch (NumberFormatException e) {
                                        Log.w(userManager.tag, "error in parsing otp");
                                        digits = null;
                                    }
                                } else {
                                    // Without a standalone six-digit run (for example, only a
                                    // five- or seven-digit number), digits stays null and the
                                    // fields are left as they are.
                                    Log.w(userManager.tag, "error in parsing otp");
                                    digits = null;
                                }
                            } else {
                                digits = null;
                            }
                            // A successful match always yields exactly six digits, so this check
                            // passes whenever a code was found. digits[0] goes to the first field.
                            if (digits != null && digits.length >= 6) {
                                handler.activity.binding.firstDigit.setText(String.valueOf(digits[0]));
                                handler.activity.binding.secondDigit.setText(String.valueOf(digits[1]));
                                handler.activity.binding.thirdDigit.setText(String.valueOf(digits[2]));
                                handler.activity.binding.fourthDigit.setText(String.valueOf(digits[3]));
                                handler.activity.binding.fifthDigit.setText(String.valueOf(digits[4]));
                                handler.activity.binding.sixthDigit.setText(String.valueOf(digits[5]));
                                // The OTP is marked filled only after all six fields have been
                                // set.
                                handler.activity.setOtpFilled(true);
                            }
                        }
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if (otpListener != null) {
                        System.out.println("");
                    }
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (otpListener != null) {
                        System.out.println("");

                    }
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    if (otpListener != null) {
                        System.out.println("");

                    }
                    break;
                case CommonStatusCodes.ERROR:
                    if (otpListener != null) {
                        System.out.println("");
                    }
                    break;
            }
        }
    }


    /**
     * Has no methods. Every instance used by onReceive must be a VerifyOtpHandler (VerifyOtpActivity
     * sets one while it shows).
     */
    public interface OtpCallback {

    }
}
