package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import org.elvatro.ProfileViewBinding;
import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** The profile as a popup that slides in from the bottom, like LoginActivityPopup. */
public class ProfileActivityPopup extends ProfileActivity {
    @Override
    public void configureLayout(ProfileViewBinding viewBinding) {
        overridePendingTransition(ResourceIds.anim.slide_in_bottom_msau, ResourceIds.anim.slide_out_bottom_msau);

        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(true);

        // The card takes only the height of its content, at the bottom of the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
