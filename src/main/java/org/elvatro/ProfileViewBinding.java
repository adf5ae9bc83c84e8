/*
 * Wraps the profile screen's seven text views and its back button. bind finds the texts in the
 * order of its id array, throwing at the first one that is absent, then finds the back button the
 * same way. It passes the texts to the constructor by index. The root must be a LinearLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** View binding of activity_profile_msau, the SDK's profile screen. */
public class ProfileViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView nameText;
    public final TextView nationalIdText;
    public final TextView cardSerialText;
    public final TextView phoneNumText;
    public final TextView emailText;
    public final TextView birthDateText;
    public final Button backButton;

    public ProfileViewBinding(LinearLayout root, TextView titleText, TextView nameText, TextView nationalIdText, TextView cardSerialText,
                              TextView phoneNumText, TextView emailText, TextView birthDateText, Button backButton) {
        this.root = root;
        this.titleText = titleText;
        this.nameText = nameText;
        this.nationalIdText = nationalIdText;
        this.cardSerialText = cardSerialText;
        this.phoneNumText = phoneNumText;
        this.emailText = emailText;
        this.birthDateText = birthDateText;
        this.backButton = backButton;
    }

    /** Finds each view by id; the first missing one is named in the exception. */
    public static ProfileViewBinding bind(View rootView) {
        // An id's index here is its constructor position: 0 title, 1 name, 2 national id, 3 card
        // serial, 4 phone, 5 email, 6 birth date. Inserting an id shifts every later field.
        int[] ids = {ResourceIds.id.title, ResourceIds.id.profile_name_tv, ResourceIds.id.profile_national_id_tv,
                ResourceIds.id.profile_card_serial_tv, ResourceIds.id.profile_phone_tv, ResourceIds.id.profile_email_tv,
                ResourceIds.id.profile_birth_date_tv};
        TextView[] texts = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (texts[i] == null) {
                // Throws inside the loop, so later ids are not looked up; for example, a missing
                // email text fails at i = 5 and names that id.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        Button back = ViewBindings.findChildViewById(rootView, ResourceIds.id.back);
        if (back == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.id.back)));
        }
        // The texts indices follow the ids array above, so both must change together.
        return new ProfileViewBinding((LinearLayout) rootView, texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6], back);
    }
}
