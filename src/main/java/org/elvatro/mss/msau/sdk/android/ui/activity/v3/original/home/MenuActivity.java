/*
 * The SDK main menu: a themed header with the user's phone number, a rebuilt list of certificate
 * rows, nine menu items and an archived-requests entry. Each menu item gets a MenuClickListener
 * with its index. The static onNthItemClick and onCertificateClick methods start the matching
 * screens. The certificate rows are rebuilt on the UI thread on each resume and may also be
 * rebuilt when the observer calls reloadCertificates. The observer is registered in onCreate and
 * removed in onDestroy. Back and the ninth item both end with ExitCause.USER_SELECTED.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import app.menu.listeners.MenuClickListener;
import app.ui.clicks.ClickDispatcher;

import java.util.List;

import org.elvatro.CertificateDetailsBaseActivity;
import org.elvatro.CertificatesBaseActivity;
import org.elvatro.EkycSession;
import org.elvatro.MenuViewBinding;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.archived.ArchivedRequestsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce.IntroduceActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

/** The SDK's main menu (MAIN_MENU session): the user's certificates, nine items and the pending (archived) requests; exit and back end the session. */
public class MenuActivity extends CertificatesBaseActivity {

    /**
     * A ClickDispatcher kind outside 0..12 calls onCertificateClick.
     */
    public static final int CERTIFICATE_CLICK_KIND = 13;

    /**
     * Same request code as MSAU.showChangePinCode.
     */
    public static final int CHANGE_PIN_REQUEST_CODE = 1002;

    /**
     * Set to null in onDestroy. reloadCertificates checks for this, because a queued reload can
     * still run afterwards.
     */
    public MenuViewBinding viewBinding;
    /**
     * The session's colours and product name. It must be set before the first reload, because the
     * rows use its colours.
     */
    public EkycSession theme;

    /**
     * Enabled from the start, so back always ends the menu with USER_SELECTED instead of a plain
     * finish.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            MenuActivity.this.finishWithCause(ExitCause.USER_SELECTED);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = MenuViewBinding.bind(getLayoutInflater().inflate(ResourceIds.layout.activity_menu_msau, null, false));
        setContentView(viewBinding.root);
        getOnBackPressedDispatcher().addCallback(backPressedCallback);

        theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        // The background colour and product name are optional. When they are null, the layout
        // defaults stay.
        if (theme.pageBackgroundColor != null) {
            viewBinding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
        }
        if (theme.productNameFaResId != null) {
            viewBinding.titleText.setText(getString(theme.productNameFaResId));
        }
        viewBinding.titleText.setTextColor(getColor(theme.titleTextColor));
        viewBinding.phoneNumText.setTextColor(getColor(theme.grayColor));
        // With no registered user, the phone number view keeps its layout text.
        IUserPreference preference = UserManagerImpl.getInstance().getRegisteredUserPreference();
        if (preference != null) {
            viewBinding.phoneNumText.setText(preference.getPhoneNum());
        }
        for (int i = 0; i < viewBinding.items.length; i++) {
            viewBinding.items[i].setTextColor(getColor(theme.blackColor));
            // The listener gets the item's index i, from 0 to items.length - 1, and the activity.
            viewBinding.items[i].setOnClickListener(new MenuClickListener(this, i));
        }
        // The archived-requests entry is not in items, so it gets its own listener.
        findViewById(ResourceIds.id.menu_archived_requests).setOnClickListener(
                v -> startActivity(new Intent(this, ArchivedRequestsActivity.class)));
        MSAU.getInstance().getUserManager().addUserOperationObserver(operationObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up certificates added or removed while another screen
        // was open.
        reloadCertificates();
    }

    @Override
    public void onDestroy() {
        MSAU.getInstance().getUserManager().removeUserOperationObserver(operationObserver);
        super.onDestroy();
        viewBinding = null;
    }

    /**
     * One row per certificate (holder name, valid-to date); a click opens its details. The
     * observer may call this off the UI thread, so the rows are rebuilt there.
     */
    @Override
    public void reloadCertificates() {
        runOnUiThread(() -> {
            // runOnUiThread may run this after onDestroy has cleared the binding. In that case
            // there is nothing to fill.
            if (viewBinding == null) {
                return;
            }
            List<ICertInfo> certificates = getCertificates();
            // All old rows are removed first, so a removed certificate does not stay on screen.
            viewBinding.certificatesList.removeAllViews();
            if (certificates.isEmpty()) {
                TextView empty = new TextView(this);
                // This uses the resource-id overload of setText, not a literal string.
                empty.setText(ResourceIds.string.msau_menu_no_certificate);
                empty.setTextColor(getColor(theme.grayColor));
                // setPadding takes pixels, so the spacing does not scale with screen density.
                empty.setPadding(32, 16, 32, 16);
                viewBinding.certificatesList.addView(empty);
                return;
            }
            for (ICertInfo certInfo : certificates) {
                View row = getLayoutInflater().inflate(ResourceIds.layout.item_menu_certificate_msau, viewBinding.certificatesList, false);
                TextView name = row.findViewById(ResourceIds.id.certificate_name);
                TextView validity = row.findViewById(ResourceIds.id.certificate_validity);
                name.setText(certInfo.getIssuedCN());
                name.setTextColor(getColor(theme.blackColor));
                validity.setText(certInfo.getValidateToShamsi());
                validity.setTextColor(getColor(theme.grayColor));
                // Each row's dispatcher carries its own certificate. A tap opens the certificate
                // of that row.
                row.setOnClickListener(new ClickDispatcher(this, CERTIFICATE_CLICK_KIND, certInfo));
                viewBinding.certificatesList.addView(row);
            }
        });
    }

    /**
     * Uses the same extra key as CertificateAdapter, so the details screen finds the certificate
     * by its serial either way.
     */
    public static void onCertificateClick(MenuActivity activity, ICertInfo certInfo, View view) {
        Intent intent = CertificateDetailsBaseActivity.createIntent(activity);
        intent.putExtra("certificate_id_extra", certInfo.getCertSerialNum());
        activity.startActivity(intent);
    }

    public static void onFirstItemClick(MenuActivity activity, View view) {
        // Opens the full certificate list screen, which the base class's createIntent points to.
        activity.startActivity(CertificatesBaseActivity.createIntent(activity));
    }

    public static void onSecondItemClick(MenuActivity activity, View view) {
        // Called with null as the second argument.
        IssueCertMethodActivity.start(activity, null);
    }

    public static void onThirdItemClick(MenuActivity activity, View view) {
        activity.startActivity(new Intent(activity, TransactionsActivity.class));
    }

    public static void onFourthItemClick(MenuActivity activity, View view) {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
    }

    public static void onFifthItemClick(MenuActivity activity, View view) {
        SettingsActivity.start(activity);
    }

    public static void onSixthItemClick(MenuActivity activity, View view) {
        // Started for a result with request code 1002, the same code MSAU.showChangePinCode uses.
        activity.startActivityForResult(new Intent(activity, ChangePinCodeActivity.class), CHANGE_PIN_REQUEST_CODE);
    }

    public static void onSeventhItemClick(MenuActivity activity, View view) {
        activity.startActivity(new Intent(activity, FrequentlyQuestionsActivity.class));
    }

    public static void onEighthItemClick(MenuActivity activity, View view) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
    }

    public static void onNinthItemClick(MenuActivity activity, View view) {
        // Same exit as the back callback: the menu ends with USER_SELECTED.
        activity.finishWithCause(ExitCause.USER_SELECTED);
    }
}
