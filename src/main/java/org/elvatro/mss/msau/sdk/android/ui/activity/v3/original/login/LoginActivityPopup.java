/*
 * Shows the login screen as a popup by overriding the layout hook: it slides in from the bottom,
 * the window is transparent and title-less, touches outside do not close it, and the content wraps
 * its height.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import org.elvatro.LoginViewBinding;
import org.elvatro.mss.msau.sdk.android.ResourceIds;

public class LoginActivityPopup extends LoginActivity {
    @Override
    public void configureLayout(LoginViewBinding viewBinding) {
        overridePendingTransition(ResourceIds.anim.slide_in_bottom_msau, ResourceIds.anim.slide_out_bottom_msau);

        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Allowed here because LoginActivity calls this hook before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);

        // With WRAP_CONTENT height, the content takes its natural height instead of the layout's
        // own height.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) viewBinding.constraintLayout.getLayoutParams();
        relativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewBinding.constraintLayout.setLayoutParams(relativeLayoutParams);
    }
}
