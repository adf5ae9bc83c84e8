/*
 * Binds the settings screen's title, its change-PIN, delete-account and logout texts, and a back
 * button. bind nests one check per view, updating id before each lookup, and constructs the
 * binding only inside the innermost branch. Any null leaves the nesting and reaches a single
 * throw. The root must be a LinearLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** View binding of activity_settings_msau, the SDK's settings screen. */
public class SettingsViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView changePinText;
    public final TextView deleteAccountText;
    public final TextView logoutText;
    public final Button backButton;

    public SettingsViewBinding(LinearLayout root, TextView titleText, TextView changePinText, TextView deleteAccountText, TextView logoutText,
                               Button backButton) {
        this.root = root;
        this.titleText = titleText;
        this.changePinText = changePinText;
        this.deleteAccountText = deleteAccountText;
        this.logoutText = logoutText;
        this.backButton = backButton;
    }

    /** Finds each view by id; the first missing one is named in the exception. */
    public static SettingsViewBinding bind(View rootView) {
        // id is reassigned just before each lookup, so when a branch fails it still identifies the
        // view that was not found. For example, a missing logout text ends with id equal to
        // settings_logout.
        int id = ResourceIds.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.id.settings_change_pin;
            TextView changePin = ViewBindings.findChildViewById(rootView, id);
            if (changePin != null) {
                id = ResourceIds.id.settings_delete_account;
                TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
                if (deleteAccount != null) {
                    id = ResourceIds.id.settings_logout;
                    TextView logout = ViewBindings.findChildViewById(rootView, id);
                    if (logout != null) {
                        id = ResourceIds.id.back;
                        Button back = ViewBindings.findChildViewById(rootView, id);
                        if (back != null) {
                            return new SettingsViewBinding((LinearLayout) rootView, title, changePin, deleteAccount, logout, back);
                        }
                    }
                }
            }
        }
        // Reached from every failed check; getResourceName converts id into its resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
