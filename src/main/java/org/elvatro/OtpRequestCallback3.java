/*
 * Ends the OTP request step of the PIN-reset flow started from LoginActivity. Both outcomes first
 * re-enable touches and stop the confirm button's loading state. A failure then shows an error
 * dialog. A success starts VerifyOtpActivity for a result, passing the reset-PIN action, the OTP
 * validity in minutes, a masked phone number, an OtpVerifiedHandler and a flag that allows going
 * back.
 */
package org.elvatro;

import android.content.Intent;
import android.view.WindowManager;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/*
 OTP Request Callback of LoginActivity: on success opens VerifyOtpActivity for resetting the PIN.
 */
public class OtpRequestCallback3 implements UserManagerImpl.OtpRequestListener {
    public final LoginActivity activity;

    public OtpRequestCallback3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void otpRequestFailed(MSAUSDKException e) {
        CustomButton submitButton = activity.viewBinding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.hideLoading();
        AndroidUIUtil.showErrorDialogUIThread(activity, e);
    }

    @Override
    public void otpRequestSentSuccessfully(int expMin) {

        CustomButton submitButton = activity.viewBinding.confirmButton;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        submitButton.hideLoading();
        Intent intent = new Intent(activity, VerifyOtpActivity.class);

        intent.putExtra("USER_ACTION_EXTRA_NAME", SetPinCodeActivity.SetPinAction.RESET_PIN);
        intent.putExtra("OTP_VALIDITY_MINUTES", expMin);
        UserManagerImpl.getInstance();
        String phone = UserManagerImpl.instance.preference.getPhoneNum();

        // masked number: leading '0', the first two characters dropped and the middle digits replaced by '-'
        StringBuilder msisdn = new StringBuilder();
        msisdn.insert(0, '0');
        // Trace for a ten-character value abcdefghij: indices 0 and 1 are skipped and 2 to 4 are
        // kept. Index 5 is below length minus 4 and not below 5, so it becomes '-'. Indices 6 to 9
        // are kept, giving 0cde-ghij.
        for (int i = 0; i < phone.length(); i++) {
            if (i < 2)
                continue;
            if (i >= phone.length() - 4 || i < 5) {
                msisdn.append(phone.charAt(i));
            } else
                msisdn.append("-");
        }
        intent.putExtra("MSISDN_EXTRA", msisdn.toString());

        intent.putExtra("OTP_REPRODUCER", new OtpVerifiedHandler());
        intent.putExtra("OTP_GO_BACK", true);
        // Request code 201 identifies this launch when LoginActivity receives the result.
        activity.startActivityForResult(intent, 201);
    }

}
