/*
 * Updates the certificate issuance screen as progress steps arrive and forwards the end result to
 * the callback registered on MSAU. Each step's ordinal drives the bar, a percent text and a step
 * label. Success first reports the serial number and fills the bar, then one second later opens
 * SuccessActivity and closes the processing screen.
 */
package org.elvatro;

import android.content.Intent;
import android.os.Handler;

import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing.IssueCertProcessingActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success.SuccessActivity;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public class IssueCertProgressListener implements IssueCertProcessingActivity.ProcessingListener {
    public final IssueCertProcessingActivity activity;

    public IssueCertProgressListener(IssueCertProcessingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgress(String copy, IssueCertInProgressStep progressStep) {
        // Skipped when the view binding is gone or the step lies past the bar's maximum.
        if (activity.binding != null && progressStep.ordinal() <= activity.binding.progressBar.getMax()){
            activity.binding.progressBar.setProgress(progressStep.ordinal(), true);
            // Integer percent of the bar, so ordinal 3 with max 8 gives "%37".
            activity.binding.percentText.setText("%" + progressStep.ordinal() * 100 / activity.binding.progressBar.getMax());

            activity.binding.stepText.setText(
                    switch (progressStep.ordinal() + 1) {
                        case 1, 2 -> activity.getString(R.string.payment_operation_msau);
                        case 3 -> activity.getString(R.string.confirm_personal_information_msau);
                        case 4 -> activity.getString(R.string.digital_signature_generation_msau);
                        case 5 -> activity.getString(R.string.request_for_digital_signature_registration_msau);
                        case 6, 7 -> activity.getString(R.string.registering_signature_at_certification_center_msau);
                        case 8 -> activity.getString(R.string.final_approval_msau);
                        default -> "";
                    });
        }
    }

    @Override
    public void onError(String copy) {

        // Errors are dropped when no callback is registered.
        if(MSAU.getInstance().getIssueCertResponseCallback() != null){
            MSAU.getInstance().getIssueCertResponseCallback().onError(copy);
        }
    }

    @Override
    public void onSuccess(String copy) {
        // Moved to the UI thread, since onIssuanceComplete touches views.
        activity.runOnUiThread(() -> onIssuanceComplete(copy));

    }

    private void onIssuanceComplete(String serialNumber) {
        if(MSAU.getInstance().getIssueCertResponseCallback() != null) {
            MSAU.getInstance().getIssueCertResponseCallback().onSucceed(serialNumber);
        }

        activity.binding.percentText.setText("%100");
        activity.binding.progressBar.setProgress(activity.binding.progressBar.getMax(), true);

        // The no-argument Handler binds to the current thread's looper, here the UI thread, so the
        // delayed start runs there too.
        new Handler().postDelayed(
                this::startSuccessActivity,
                1_000
        );
    }

    private void startSuccessActivity() {
        final Intent successIntent = new Intent(activity, SuccessActivity.class);
        // The success screen gets the same extras as the processing screen's intent.
        successIntent.putExtras(activity.getIntent());
        activity.startActivity(successIntent);
        activity.finish();
    }
}
