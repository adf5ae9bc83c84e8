/*
 * Shows a registration office's contact card as a dialog that only its back button can close, and
 * launches the dialer or a maps navigation intent from its buttons. The constructor calls
 * initViews, which inflates the layout and looks up each required child in a fixed order. It then
 * tints the icons with the session's accent color and wires the three buttons; if any child is
 * missing it throws instead. The office field is read only inside the click handlers, so callers
 * must assign it before the user can tap call or open-in-map.
 */
package org.elvatro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;
import androidx.viewbinding.ViewBindings;

public class AddressInfoDialog extends Dialog {

    /**
     * Views bound in initViews; it is assigned only when every required child was found, right
     * before the window is set up.
     */
    public AddressInfoDialogBinding binding;

    /**
     * Supplies the coordinates and phone number at tap time; nothing reads it during construction.
     */
    public RegistrationOfficeDtoRes office;

    /**
     * Binding happens inside the constructor, so a layout missing any required view makes
     * construction itself throw.
     */
    public AddressInfoDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds a navigation URI from the office coordinates; for example, latitude 41.3 and
     * longitude 69.2 give "google.navigation:q=41.3,69.2". Because the intent is restricted to the
     * maps app package, startActivity throws ActivityNotFoundException when that app is absent.
     */
    private void openInMap(View view) {

        Uri navigationIntentUri = Uri.parse("google.navigation:q=" + office.getLatitude() + "," + office.getLongitude());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        getContext().startActivity(mapIntent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user places the call,
     * so the call-phone permission is not needed.
     */
    private void callOffice(View view) {

        String phoneNumber = office.getPhoneNum();

        // A null or empty number makes the tap do nothing.
        if (phoneNumber != null && !phoneNumber.isEmpty()) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            getContext().startActivity(intent);
        }
    }

    /**
     * With setCancelable(false), this back-button handler is the dialog's only way to close
     * itself.
     */
    private void closeDialog(View view) {
        dismiss();
    }

    /**
     * Each lookup sits inside the previous one's null check, and id2 is set to the ID just
     * searched before its check runs. When the nesting falls through, id2 names the first missing
     * view: if call_btn is absent, id2 holds call_btn and the thrown message reports it.
     */
    public final void initViews() {
        final View view = getLayoutInflater().inflate(ResourceIds.layout.dialog_addres_info_msau, null, false);
        // Bind UI elements
        AppCompatTextView address = (AppCompatTextView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.address));
        int id2 = ResourceIds.id.address;
        if (address != null) {
            CustomBackButton backButton = (CustomBackButton) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.back));
            id2 = ResourceIds.id.back;
            if (backButton != null) {
                ImageView callBtn = (ImageView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.call_btn));
                id2 = ResourceIds.id.call_btn;
                if (callBtn != null) {
                    ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.content));
                    id2 = ResourceIds.id.content;
                    if (content != null) {
                        ImageView icon = (ImageView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.icon));
                        id2 = ResourceIds.id.icon;
                        if (icon != null) {
                            CustomButton openInMap = (CustomButton) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.open_in_map));
                            id2 = ResourceIds.id.open_in_map;
                            if (openInMap != null) {
                                AppCompatTextView operator = (AppCompatTextView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.operator));
                                id2 = ResourceIds.id.operator;
                                if (operator != null) {
                                    AppCompatTextView phoneNumber = (AppCompatTextView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.phone_num));
                                    id2 = ResourceIds.id.phone_num;
                                    if (phoneNumber != null) {
                                        AppCompatTextView phoneNumberValue = (AppCompatTextView) ViewBindings.findChildViewById((View) view, (int) (ResourceIds.id.phone_num_value));
                                        id2 = ResourceIds.id.phone_num_value;
                                        if (phoneNumberValue != null) {
                                            // The inflated root is cast to CardView, so the
                                            // layout's top element must be a CardView or a
                                            // ClassCastException follows.
                                            this.binding = new AddressInfoDialogBinding((CardView) view, address, backButton, callBtn, content, icon, openInMap, operator, phoneNumber, phoneNumberValue);
                                            // requestWindowFeature has to come before
                                            // setContentView; Android rejects it once content has
                                            // been added.
                                            requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            if (getWindow() != null) {
                                                // A transparent window background lets the card's
                                                // own shape show without the default dialog frame.
                                                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            }
                                            setContentView(this.binding.rootView);
                                            // The back key and outside touches no longer dismiss
                                            // the dialog.
                                            setCancelable(false);


                                            // Apply theme
                                            EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                                            // The accent color is read from the global
                                            // SdkContext.instance cast to AndroidSdkContext, so
                                            // the SDK must be initialized that way before this
                                            // dialog is built. accentColor is used as a color
                                            // resource ID.
                                            binding.icon.setImageTintList(ContextCompat.getColorStateList(getContext(), theme.accentColor));
                                            binding.callButton.setImageTintList(ContextCompat.getColorStateList(getContext(), theme.accentColor));



                                            // Handlers are bound through method references, so
                                            // they read the office field at click time rather than
                                            // at construction.
                                            binding.callButton.setOnClickListener(this::callOffice);
                                            binding.openInMapButton.setOnClickListener(this::openInMap);
                                            binding.backButton.setOnClickListener(this::closeDialog);
                                            return;

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns id2 into the full
        // resource name for the message.
        String message = view.getResources().getResourceName((int) id2);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
