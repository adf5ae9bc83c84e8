/*
 * Runs one PIN authentication round. It shows the PIN dialog, checks the entry against a cached
 * PIN hash or through a blocking login, and turns the outcome into an AuthResult. Final outcomes
 * go to the provider of the ProviderBinding that callback must be, or the cast throws
 * ClassCastException. CANCEL, empty PIN and wrong PIN with tries left instead show alerts whose
 * listeners call verifyPin again on a new thread. start seeds the attempt count from remote
 * configuration.
 */
package org.elvatro;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;

import android.text.TextUtils;

public class PinVerifier {

    public final DialogFactory pinProvider;
    public final KeyOperationCallback callback;
    /**
     * Timeout handed to every alert this class shows.
     */
    public final long timeoutMillis;
    public final AuthManager pinSession;
    /**
     * Last dialog value. It is passed to the next createDialog call so a retry can reuse it, and
     * it goes to onSuccess on success.
     */
    public Object cachedResult = null;
    public final IUIUtil uiUtil;

    public PinVerifier(DialogFactory pinProvider, AuthManager pinSession, KeyOperationCallback callback, long timeoutMillis) {
        this.pinProvider = pinProvider;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
        this.pinSession = pinSession;
        this.uiUtil = SdkContext.getInstance().getUIUtil();
    }

    public void start() {
        RemoteConfigHolder holder = RemoteConfigHolder.loadInstance();
        RemoteConfiguration remoteConfiguration;
        // The configuration is read while holding the holder's monitor, pairing with any writer
        // that locks the same holder.
        synchronized (holder) {
            remoteConfiguration = holder.configuration;
        }
        // The configured wrong-PIN try count becomes the attempt value that the UNAUTHORIZED
        // branch compares against 1.
        int attempt = remoteConfiguration.getSdkConfig().getSecurityPolicy().getPincodePolicy().getWrongPinTryTime();
        verifyPin(attempt);
    }

    public final void verifyPin(int attempt) {
        InputResult result = pinProvider.createDialog(cachedResult);

        // A request for device credentials replaces the first result with a fresh dialog that is
        // created without the cached value.
        if (BiometricPromptResult.DEVICE_CREDENTIAL_REQUESTED.equals(result.owner)) {
            result = pinProvider.createDialog();
        }

        cachedResult = result.value;

        AuthManager session = pinSession;

        // An expired hash is cleared so this entry goes through login instead of a local compare.
        if (session.isPinHashExpired()) {
            session.storePinHash(null);
        }

        char[] pinChars = result.chars;
        AuthResult status;

        // Maps the dialog result to an authentication status
        switch (result.owner.ordinal()) {

            case 3:
                status = AuthResult.POSTPONE;
                break;

            case 1:
                status = AuthResult.CANCEL;
                break;

            case 4:
                status = AuthResult.TIMEOUT;
                break;

            case 0:
                // A null or zero-length PIN is reported as PIN_EMPTY without touching login or the
                // stored hash.
                if (pinChars == null || pinChars.length == 0) {
                    status = AuthResult.PIN_EMPTY;
                } else {
                    boolean isAuthenticated = false;
                    boolean loginFailed = false;

                    // With one try or fewer left, the hash is dropped so the final check always
                    // goes through login.
                    if (attempt < 2) {
                        session.storePinHash(null);
                    }

                    // For an unregistered user neither check runs, so isAuthenticated stays false
                    // and the result is UNAUTHORIZED.
                    if (((UserManagerDelegate)UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
                        if (TextUtils.isEmpty(session.pinHash)) {
                            final boolean[] authResultWrapped = {false};
                            CountDownLatch latch = new CountDownLatch(1);
                            synchronized (latch) {
                                try {
                                    session.login(
                                            pinChars,
                                            new PinAuthCallback(session, authResultWrapped, latch)
                                    );
                                    // Blocks until PinAuthCallback releases the latch, with no
                                    // timeout, so this must not run on the UI thread; if it
                                    // throws, the attempt ends as CANCEL and uses no try.
                                    latch.await();
                                } catch (Throwable e) {
                                    Log.e("org.elvatro.r0", "Error ", e);
                                    loginFailed = true;
                                    if (e instanceof InterruptedException) {
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }
                            // The outcome is read from the array that PinAuthCallback was given
                            // together with the latch.
                            isAuthenticated = authResultWrapped[0];
                        } else {
                            // With a cached hash present, the entry is hashed locally and
                            // compared, with no login call.
                            String hashed = AuthManager.hashPin(pinChars);
                            isAuthenticated = kotlin.jvm.internal.Intrinsics.areEqual(session.pinHash, hashed);
                        }
                    }

                    status = loginFailed ? AuthResult.CANCEL
                            : (isAuthenticated ? AuthResult.SUCCESS : AuthResult.UNAUTHORIZED);
                }
                break;

            default:
                status = AuthResult.CANCEL;
        }

        switch (status) {
            case PIN_LOCKED:
                String txt = ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider)
                        .getMessage(MsauMessage.msau_error_message_pincode_blocked, new Object[]{});

                // The null listener means this alert only informs; the PIN_LOCKED failure is
                // reported right after.
                uiUtil.showSystemErrorAlert("", txt, timeoutMillis, null);
                ((ProviderBinding)callback).provider.onFailure(AuthResult.PIN_LOCKED);
                break;

            case CANCEL:
                txt = ((AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider).
                        getMessage(MsauMessage.msau_warning_message_cancel_transaction, new Object[]{});

                // PinDialogResultListener uses the answer to the warning to choose between
                // re-entry with the same attempt and a final cancel.
                uiUtil.showSystemWarningAlert(
                        txt,
                        timeoutMillis,
                        new PinDialogResultListener(this, attempt)
                );
                break;
            case TIMEOUT:
                ((ProviderBinding)callback).provider.onFailure(AuthResult.TIMEOUT);
                break;

            case PIN_EMPTY:
                AndroidMessageProvider provider = (AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider;
                txt = provider.getMessage(
                        MsauMessage.msau_error_message_sign_request_empty_pincode,
                        new Object[] {}
                );

                // The same attempt is passed on, so an empty PIN does not use up a try.
                uiUtil.showSystemErrorAlert(
                        "",
                        txt,
                        timeoutMillis,
                        new PinRetryListener(this, attempt)
                );
                break;

            case SUCCESS:
                ProviderBinding binding = (ProviderBinding) callback;
                // The crypto creator gets the raw PIN characters and the stored UUID, and the
                // dialog value goes along to onSuccess.
                String uuid = binding.owner.preferences.getUUID();
                UserCryptoCreator certCreator = new UserCryptoCreator(result.chars, uuid);
                binding.provider.onSuccess(certCreator, result.value);
                break;

            case POSTPONE:
                ((ProviderBinding)callback).provider.onFailure(AuthResult.POSTPONE);
                break;

            case UNAUTHORIZED:
                // With tries left, the message gets attempt - 1 as its count, so attempt 3 shows
                // 2. TimeoutRetryListener then decides what happens next.
                if (attempt > 1) {
                    provider = (AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider;
                    String title = provider.getMessage(
                            MsauMessage.msau_error_title_sign_bad_authentication,
                            new Object[] {}
                    );

                    provider = (AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider;
                    txt = provider.getMessage(
                            MsauMessage.msau_error_message_sign_request_bad_authentication,
                            new Object[] { (attempt - 1) }
                    );

                    uiUtil.showSystemErrorAlert(
                            title,
                            txt,
                            timeoutMillis,
                            new TimeoutRetryListener(this, attempt)
                    );
                } else {
                    // On the last try (attempt 1 or less), the failure is final and is reported as
                    // UNAUTHORIZED.
                    provider = (AndroidMessageProvider) ((AndroidSdkContext) SdkContext.instance).messageProvider;
                    txt = provider.getMessage(
                            MsauMessage.msau_error_message_sign_request_failed_authentication,
                            new Object[] {}
                    );

                    uiUtil.showSystemErrorAlert("", txt, timeoutMillis, null);
                    ((ProviderBinding)callback).provider.onFailure(AuthResult.UNAUTHORIZED);
                }
                break;

            default:
                break;
        }
    }

}
