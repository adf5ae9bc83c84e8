/*
 * Collects the menu screen's title, phone number, certificate list and its fixed set of menu item
 * texts into one object. bind checks the three single views one after another, then fills the item
 * array in the order of itemIds. It returns a binding only when every lookup succeeds and
 * otherwise throws, naming the first id not found. The root must be a LinearLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import org.elvatro.mss.msau.sdk.android.ResourceIds;

/** View binding of activity_menu_msau, the SDK's main menu. */
public class MenuViewBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView phoneNumText;
    public final LinearLayout certificatesList;
    /** The nine menu items, in the order of MenuActivity's onFirstItemClick … onNinthItemClick. */
    public final TextView[] items;

    public MenuViewBinding(LinearLayout root, TextView titleText, TextView phoneNumText, LinearLayout certificatesList, TextView[] items) {
        this.root = root;
        this.titleText = titleText;
        this.phoneNumText = phoneNumText;
        this.certificatesList = certificatesList;
        this.items = items;
    }

    /** Finds each view by id; the first missing one is named in the exception. */
    public static MenuViewBinding bind(View rootView) {
        // The position of an id in this array is its index in items, so reordering the array
        // changes which element each menu view lands in.
        int[] itemIds = {ResourceIds.id.menu_certificates, ResourceIds.id.menu_issue_cert, ResourceIds.id.menu_transactions,
                ResourceIds.id.menu_profile, ResourceIds.id.menu_settings, ResourceIds.id.menu_change_pin,
                ResourceIds.id.menu_guide, ResourceIds.id.menu_introduce, ResourceIds.id.menu_exit};
        int id = ResourceIds.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.id.phone_num_tv;
            TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
            if (phoneNum != null) {
                id = ResourceIds.id.certificates_list;
                LinearLayout list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    TextView[] items = new TextView[itemIds.length];
                    for (int i = 0; i < itemIds.length; i++) {
                        id = itemIds[i];
                        items[i] = ViewBindings.findChildViewById(rootView, id);
                        if (items[i] == null) {
                            // Stops at the first missing item, leaving id set to that item and
                            // every later slot null.
                            break;
                        }
                    }
                    // Checking the last slot is enough, because it is filled only when the loop
                    // ran to the end without a break. For example, if the third id is missing the
                    // loop breaks at i = 2, items[8] stays null, and the exception names that
                    // third id.
                    if (items[itemIds.length - 1] != null) {
                        return new MenuViewBinding((LinearLayout) rootView, title, phoneNum, list, items);
                    }
                }
            }
        }
        // Every failed branch falls through to here with id still holding the lookup that returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
