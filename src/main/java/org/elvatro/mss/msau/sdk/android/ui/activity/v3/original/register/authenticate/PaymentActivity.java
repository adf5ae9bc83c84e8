/*
 * Runs the payment step that has to be settled before remote issuance can continue. onCreate binds
 * the views, applies the session colours and hides the pay controls. Each onResume checks the
 * login and sends a payment status request that carries a PaymentCallback holding this activity;
 * showPaymentDue and handlePaymentResumed are the public entry points for the two outcomes. The
 * buy and ticket buttons send their requests through the shared UserManagerImpl instance. Each
 * request carries a listener that holds this activity and clears the button's loading state on
 * error. resumeIssuance replaces this screen with the online authentication step.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import org.elvatro.EkycSession;
import org.elvatro.PaymentBinding;
import org.elvatro.PaymentCallback;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.RA.payment.PaymentItem;

/**
 * RA payment before remote issuance. Each resume asks the RA for the payment status
 * (PaymentCallback): a paid transaction resumes issuance, otherwise the amount due is shown with
 * a buy button (payment page in the browser) and a ticket field.
 */
public class PaymentActivity extends SessionAwareActivity {

    /**
     * Set once in onCreate, after every required view has been found. The listeners reach the
     * buttons through it, so nothing may use it before onCreate completes.
     */
    public PaymentBinding binding;
    /** The amount due, from the last status reply. */
    public long dueTime;
    public List<PaymentItem> paymentItems;

    /**
     * Enabled from the start, so every back press ends the screen with USER_SELECTED, the same
     * cause as the exit icon. It takes effect only once onCreate registers it with the dispatcher.
     */
    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithCause(ExitCause.USER_SELECTED);
        }
    };

    /**
     * Fills the empty fields of certInfo with the identity data saved in the user preference by an
     * earlier issuance.
     */
    public static IssueCertInfo prepareCertInfo(IssueCertInfo certInfo) {
        // Changes and returns the same certInfo object, so certInfo must be non-null. getInstance
        // is called first so that instance is set before its preference is read.
        UserManagerImpl.getInstance();
        UserPreference preference = UserManagerImpl.instance.preference;
        // With no saved preference the info comes back unchanged.
        if (preference == null) {
            return certInfo;
        }
        // A text field counts as missing when it is null or empty, and a filled value is never
        // overwritten. The same rule is repeated for each of the five text fields.
        if (certInfo.getNationalId() == null || certInfo.getNationalId().isEmpty()) {
            certInfo.setNationalId(preference.getNationalId());
        }
        if (certInfo.getNationalCardSerial() == null || certInfo.getNationalCardSerial().isEmpty()) {
            certInfo.setNationalCardSerial(preference.getNationalCardSerial());
        }
        if (certInfo.getFirstNameLatin() == null || certInfo.getFirstNameLatin().isEmpty()) {
            certInfo.setFirstNameLatin(preference.getFirstNameLatin());
        }
        if (certInfo.getLastNameLatin() == null || certInfo.getLastNameLatin().isEmpty()) {
            certInfo.setLastNameLatin(preference.getLastNameLatin());
        }
        if (certInfo.getEmail() == null || certInfo.getEmail().isEmpty()) {
            certInfo.setEmail(preference.getEmail());
        }
        // The birth date is handled as a unit. If any part is zero or negative, all three parts
        // come from the preference, so 1990/0/15 becomes the saved year, month and day. A partial
        // date is never mixed with saved parts.
        if (certInfo.getBirthYear() <= 0 || certInfo.getBirthMonth() <= 0 || certInfo.getBirthDayOfMonth() <= 0) {
            certInfo.setBirthYear(preference.getBirthYear());
            certInfo.setBirthMonth(preference.getBirthMonth());
            certInfo.setBirthDayOfMonth(preference.getBirthDayOfMonth());
        }
        return certInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent. The root is later cast to LinearLayout, so the layout's root
        // element must be one.
        View rootView = getLayoutInflater().inflate(ResourceIds.layout.activity_payment_msau, null, false);

        // id tracks the current lookup so the exception names the missing view.
        int id = ResourceIds.id.exit;
        // Success returns from the innermost block. Any null lookup drops out of the nesting to
        // the throw at the end.
        ImageView exitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (exitImage != null) {
            id = ResourceIds.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.id.amount_text;
                TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (amountText != null) {
                    id = ResourceIds.id.buy_button;
                    CustomButton buyButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                    if (buyButton != null) {
                        id = ResourceIds.id.ticket_et;
                        EditText ticketInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (ticketInput != null) {
                            id = ResourceIds.id.ticket_button;
                            CustomButton ticketButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
                            if (ticketButton != null) {
                                binding = new PaymentBinding((LinearLayout) rootView, exitImage, titleText, amountText,
                                        buyButton, ticketInput, ticketButton);
                                setContentView(binding.root);
                                ViewCompat.setOnApplyWindowInsetsListener(binding.root, PaymentActivity::applyWindowInsets);
                                getOnBackPressedDispatcher().addCallback(backPressedCallback);

                                // The colours come from the session held by the SDK context's
                                // listener. Only the page background is optional, and null keeps
                                // the layout's own background; the gray and button colours are
                                // used as given.
                                EkycSession theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
                                if (theme.pageBackgroundColor != null) {
                                    binding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
                                }
                                binding.titleText.setTextColor(getColor(theme.grayColor));
                                binding.exitImage.setImageTintList(ContextCompat.getColorStateList(this, theme.buttonBackgroundColor));
                                binding.exitImage.setOnClickListener(v -> finishWithCause(ExitCause.USER_SELECTED));
                                binding.buyButton.setText(getString(ResourceIds.string.payment_buy_msau));
                                binding.ticketButton.setText(getString(ResourceIds.string.payment_use_ticket_msau));
                                binding.buyButton.setOnClickListener(this::onBuyClick);
                                binding.ticketButton.setOnClickListener(this::onTicketClick);
                                // Nothing can be paid until the status reply names the amount.
                                binding.buyButton.setVisibility(View.GONE);
                                binding.ticketButton.setVisibility(View.GONE);
                                binding.ticketInput.setVisibility(View.GONE);
                                // Returning here skips the throw, which is reached only when a
                                // view was missing.
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** The status is asked again on every resume, e.g. back from the browser's payment page. */
    @Override
    public void onResume() {
        super.onResume();
        ensureLoggedIn();
        // getInstance runs first so that instance is set before certIssuer is read. The same pair
        // of calls comes before every use of UserManagerImpl.instance in this class.
        UserManagerImpl.getInstance();
        UserManagerImpl.instance.certIssuer.checkPaymentStatus(new PaymentCallback(this));
    }

    /** Shows the amount due (dueTime) and the ways to pay it. */
    public void showPaymentDue() {
        // runOnUiThread lets the status reply call this from any thread, and the view changes then
        // run on the UI thread. dueTime is passed as the format argument of the amount string, so
        // it has to be set before this call.
        runOnUiThread(() -> {
            binding.amountText.setText(getString(ResourceIds.string.payment_amount_due_msau, dueTime));
            binding.buyButton.setVisibility(View.VISIBLE);
            binding.ticketButton.setVisibility(View.VISIBLE);
            binding.ticketInput.setVisibility(View.VISIBLE);
        });
    }

    /** A paid transaction is waiting: issuance goes on with it. */
    public void handlePaymentResumed(String transactionId, String paymentTrackingCode) {
        // Delegates with a null ticket code.
        resumeIssuance(transactionId, null);
    }

    /**
     * Payment is settled (by a paid transaction or a ticket): remote issuance goes on from the
     * identity step.
     */
    public void resumeIssuance(String transactionId, String ticketCode) {
        // finish() after starting the next step removes this screen, so going back from the
        // authentication step does not return here. Wrapping both in runOnUiThread lets callbacks
        // call this from any thread.
        runOnUiThread(() -> {
            IssueCertMethodActivity.startOnlineAuthentication(this, null);
            finish();
        });
    }

    private void onBuyClick(View view) {
        // PaymentActivityBuyListener.onError clears the spinner if the request fails.
        binding.buyButton.showLoading();
        UserManagerImpl.getInstance();
        UserManagerImpl.instance.certIssuer.buyPayment(new PaymentActivityBuyListener(this));
    }

    private void onTicketClick(View view) {
        // The text is trimmed, so an input of "  " becomes empty and the click is ignored, with no
        // request and no loading state.
        String ticketCode = binding.ticketInput.getText().toString().trim();
        if (ticketCode.isEmpty()) {
            return;
        }
        binding.ticketButton.showLoading();
        UserManagerImpl.getInstance();
        // The listener carries the trimmed code along with the activity.
        UserManagerImpl.instance.certIssuer.useTicket(ticketCode, new PaymentActivityTicketListener(this, ticketCode));
    }

    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Pad the root view by the system bar insets
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
