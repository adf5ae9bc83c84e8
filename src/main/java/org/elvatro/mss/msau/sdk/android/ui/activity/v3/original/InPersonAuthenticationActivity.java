/*
 * Builds its view binding by hand, checks that each required child view exists, themes the screen
 * and starts the registration-office request with the spinner showing. The result comes back
 * through InPersonActivityListener and the list callback, and showInPersonList fills officeList
 * from it. Each row captures its own office, and a tap hands that office to a new
 * AddressInfoDialog. System bar insets become padding on the root view.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import org.elvatro.AddressInfoDialog;
import org.elvatro.EkycSession;
import org.elvatro.InPersonAuthenticationBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;

/**
 * In-person issuance: lists the RA registration offices (InPersonListCallback); a tap opens the
 * office in AddressInfoDialog (map and call).
 */
public class InPersonAuthenticationActivity extends SessionAwareActivity {

    public InPersonAuthenticationBinding binding;
    public List inPersonList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; every nested lookup below must succeed before it becomes the
        // content view.
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_in_person_authentication_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.back;
        // Each lookup runs only if the previous one found its view; the first null skips to the
        // throw, with id still naming that view.
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backImage != null) {
            id = ResourceIds.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.id.loading_view;
                ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    id = ResourceIds.id.office_list;
                    LinearLayout officeList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (officeList != null) {
                        // The cast requires the layout's top view to be a LinearLayout.
                        binding = new InPersonAuthenticationBinding((LinearLayout) rootView, backImage, titleText, loadingView, officeList);
                        setContentView(binding.root);
                        ViewCompat.setOnApplyWindowInsetsListener(binding.root, InPersonAuthenticationActivity::applyWindowInsets);

                        EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                        if (theme.pageBackgroundColor != null) {
                            binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                        }
                        // The title colour and back-arrow tint come from the theme without null
                        // checks, unlike the optional page background.
                        binding.titleText.setTextColor(getColor(theme.grayColor));
                        binding.backImage.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
                        binding.backImage.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

                        // The spinner is shown before the request; the error path hides it again.
                        binding.loadingView.setVisibility(View.VISIBLE);
                        // The returned value is discarded; the next line reads the static instance
                        // field directly and uses its certIssuer.
                        UserManagerImpl.getInstance();
                        UserManagerImpl.instance.certIssuer.getRegistrationOffices(new InPersonActivityListener(this));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without office_list
        // throws with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base class's ensureLoggedIn runs on every resume, not only at creation.
        ensureLoggedIn();
    }

    /** One row per office (its phone number); a tap opens the office's details. */
    public static void showInPersonList(InPersonAuthenticationActivity activity, List offices) {
        // Clearing first means a second call replaces the rows instead of appending to them; a
        // null list leaves officeList empty.
        activity.binding.officeList.removeAllViews();
        if (offices == null) {
            return;
        }
        // The raw List is cast item by item, so an element that is not a RegistrationOfficeDtoRes
        // throws ClassCastException.
        for (Object item : offices) {
            RegistrationOfficeDtoRes office = (RegistrationOfficeDtoRes) item;
            // Inflated against officeList for its layout params but not attached; addView attaches
            // it below.
            TextView row = (TextView) activity.getLayoutInflater().inflate(ResourceIds.layout.item_registration_office_msau,
                    activity.binding.officeList, false);
            row.setText(office.getPhoneNum());
            // The lambda captures this iteration's office, so each row opens its own entry.
            row.setOnClickListener(v -> onRegistrationOfficeClick(activity, office, v));
            activity.binding.officeList.addView(row);
        }
    }

    public static void onRegistrationOfficeClick(InPersonAuthenticationActivity activity, RegistrationOfficeDtoRes office, View view) {
        // A new dialog on each tap; its office field and phone text are set before show.
        AddressInfoDialog dialog = new AddressInfoDialog(activity);
        dialog.office = office;
        dialog.binding.phoneNumValue.setText(office.getPhoneNum());
        dialog.show();
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
