/*
 * Shows the mobile signature introduction screen. It applies the session theme's optional
 * background colour, optional product name and text colours. The continue button just finishes the
 * activity, which reveals the screen underneath.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce;

import android.os.Bundle;
import android.view.View;

import org.elvatro.EkycSession;
import org.elvatro.IntroduceViewBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/** Introduction to the mobile signature, opened by MSAU over the login screen; continue closes it. */
public class IntroduceActivity extends SessionAwareActivity {

    public IntroduceViewBinding viewBinding;
    public EkycSession theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = IntroduceViewBinding.bind(getLayoutInflater().inflate(ResourceIds.layout.activity_introduce_msau, null, false));
        setContentView(viewBinding.root);

        // Read from the shared SDK context. The listener's session must already exist when this
        // screen opens.
        theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        // The colour is optional. When it is null, the layout background stays.
        if (theme.pageBackgroundColor != null) {
            viewBinding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
        }
        // When no product name resource is set, the title keeps its layout text.
        if (theme.productNameFaResId != null) {
            viewBinding.titleText.setText(getString(theme.productNameFaResId));
        }
        viewBinding.titleText.setTextColor(getColor(theme.titleTextColor));
        viewBinding.messageText.setTextColor(getColor(theme.grayColor));
        // The button is the only exit besides back. Neither one sets a result.
        viewBinding.confirmButton.setOnClickListener(this::onContinueClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed activity's views are not held.
        viewBinding = null;
    }

    private void onContinueClick(View view) {
        finish();
    }
}
