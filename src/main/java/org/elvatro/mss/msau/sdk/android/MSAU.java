/*
 * Singleton entry point for host apps. initializeInstance builds the one instance, which sets up
 * the SDK context, hooks a sign-callback adapter into the socket provider and registers a login
 * observer that runs an expiry timer. Each start*Session method checks whether the user is logged
 * in; if so it stores the session type, observer and registration info in fields and opens the
 * matching screen. Otherwise it runs startLoginSession with a wrapper observer that retries the
 * same method once login completes. requireUpdate compares the app version with the remote minimum
 * and latest versions, and login refuses to start on a mandatory update.
 */
package org.elvatro.mss.msau.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.elvatro.CertificateDetailsBaseActivity;
import org.elvatro.CertificatesBaseActivity;
import org.elvatro.LogoutHelper;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.ResumableActivity;
import org.elvatro.SessionAwareActivity;
import org.elvatro.SessionOptions;
import org.elvatro.SignCallback;
import org.elvatro.SocketManager;
import org.elvatro.EkycSession;
import org.elvatro.UserManagerDelegate;
import org.elvatro.VersionNumber;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ChangePinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SplashActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce.IntroduceActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivityPopup;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup.SessionExpiredDialogActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile.ProfileActivityPopup;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SessionType;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.SetPinCodeActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.ExitCause;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IMessageConsumer;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.config.Severity;
import org.elvatro.mss.msau.sdk.model.config.UpdateParameters;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;

public class MSAU implements SplashActivity.SplashInitializingListener {

    /**
     * Request code for the registration screen started by showRegistrationBySignedMsisdn; the
     * host's onActivityResult matches on 1001.
     */
    public static final int MSAU_REGISTRATION_REQUEST_CODE = 1001;
    public static final String REGISTRATION_ERROR_EXTRA = "REGISTRATION_ERROR_EXTRA";
    /**
     * Result code -2, distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so an error
     * result can be told apart from both.
     */
    public static final int RESULT_ERROR = -2;
    /**
     * Fallback login lifetime, used when the remote pincode policy gives zero or a negative value:
     * 600 seconds, a 10 minute timer.
     */
    private static final int LOGIN_EXPIRE_TIME_SECONDS = 600;


    /**
     * Set only by initializeInstance and never cleared here; getInstance throws while it is null.
     */
    private static MSAU instance;
    /**
     * Exception from the last failed initializeInstance call, reset to null at the start of every
     * call; read by getInitializeException and initializingFinished.
     */
    private static MSAUSDKException lastMsauSdkException;

    /**
     * Session type of the flow in progress; the start*Session methods overwrite it before or after
     * launching screens.
     */
    private SessionType msauSession;

    private IssueCertResponseCallback issueCertResponseCallback;
    private MssSessionStatusObserver sessionStatusObserver;
    MssOperationObserver mssOperationObserver;
    private UserStatusObserver userStatusObserver;
    private RegistrationInfo registrationInfo;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the login timer, set on each tick and reset to 0 when the timer
     * finishes or sees a logged-out user; startLoginSession treats values below 1 as no live
     * login.
     */
    private long remainedLoginTime;


    private MSAU(Context context, SessionOptions options) throws MSAUSDKException {
        initialize(context, options);
    }

    /**
     * Adds the callback only when the socket provider already exists; otherwise the adapter is
     * dropped and sign events produce no toasts.
     */
    private void addMssServiceOperationObserver(SignCallback signCallback) {
        if (SocketManager.INSTANCE.provider != null) {
            SocketManager.INSTANCE.provider.listeners.add(signCallback);
        }
    }


    public static MSAU getInstance() {
        if (instance == null)
            throw new IllegalStateException("msau instance is null and you should build it by " + MsauBuilder.class.getName() + " class");

        return instance;
    }

    private void initialize(Context context, SessionOptions configInfo) throws MSAUSDKException {
        // Lifts all StrictMode thread checks while the SDK context is built and the adapter
        // registered; the finally block restores the previous policy even when construction
        // throws, so the caller's thread keeps its own checks.
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // With skipConsent set, the system alert window permission is requested before the SDK
            // context is built.
            if (configInfo.skipConsent)
                AndroidUIUtil.requestSystemAlertPermission(context);
            // The new object is not kept here; getAppSignatures later reads SdkContext.instance as
            // an AndroidSdkContext.
            new AndroidSdkContext(context, configInfo);
            addMssServiceOperationObserver(new MssOperationObserverAdapter(this, context));
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
        // Registered only after the SDK context is built and outside the relaxed policy; it
        // reaches the user manager through getUserManager.
        initializeLoginToken(context);
    }


    /**
     * Builds the singleton on the first call and returns the existing one afterwards, ignoring
     * later arguments. A constructor failure is stored in lastMsauSdkException before rethrowing,
     * so initializingFinished reports true and getInitializeException hands the cause to the
     * SplashInitializingListener caller.
     */
    public static MSAU initializeInstance(Activity activity, SessionOptions sessionOptions) throws MSAUSDKException {
        try {
            lastMsauSdkException = null;

            if (instance == null) {
                instance = new MSAU(activity, sessionOptions);
            }
            return instance;
        } catch (MSAUSDKException msauSdkException) {
            lastMsauSdkException = msauSdkException;
            throw msauSdkException;
        }
    }

    /**
     * Registers a user observer that owns countDownTimer: a login starts a fresh expiry timer and
     * a logout forces its finish steps; every other callback does nothing.
     */
    private void initializeLoginToken(Context context) {
        getUserManager().addUserOperationObserver(new IUserOperationObserver() {
            @Override
            public void onKeyGenerated(KeyInfo keyInfo) {
            }

            @Override
            public void onKeyDeleted(KeyInfo keyInfo) {
            }

            @Override
            public void onCertIssued(CertInfo certInfo) {
            }

            @Override
            public void onUserRegistered(IUserPreference currentUserPreference) {
            }

            @Override
            public void onSignSucceed() {
            }

            @Override
            public void onUserLoggedIn(IUserCryptoCreator iUserCryptoCreator) {
                // Cancels any timer from an earlier login so that only one expiry countdown runs
                // at a time.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.loadInstance();
                RemoteConfiguration configuration;
                // Reads the configuration reference while holding the holder's lock, the same way
                // requireUpdate does.
                synchronized (remoteConfigHolder) {
                    configuration = remoteConfigHolder.configuration;
                }
                int loginExpireTimeSeconds = configuration.getSdkConfig().getSecurityPolicy().getPincodePolicy().getLoginExpireTimeSeconds();
                // Example: a policy of 300 gives a 300000 ms timer ticking each second; 0 or -5
                // falls back to 600 s, giving 600000 ms.
                if (loginExpireTimeSeconds <= 0)
                    loginExpireTimeSeconds = LOGIN_EXPIRE_TIME_SECONDS;
                countDownTimer = new CountDownTimer(loginExpireTimeSeconds * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick stores the remaining time and broadcasts TIMER_TICK limited to
                        // this app's package; if the user has logged out meanwhile, the timer
                        // cancels itself and the remaining time drops to 0.
                        if (MSAU.getInstance().getUserManager().isUserLoggedIn()) {
                            remainedLoginTime = millisUntilFinished;
                            Intent intent = new Intent("TIMER_TICK");
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        } else {
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            remainedLoginTime = 0L;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the socket is disconnected first, then a user still reported
                        // as logged in is logged out; the expiry dialog opens only while
                        // SessionAwareActivity has active sessions.
                        remainedLoginTime = 0L;
                        SocketManager.INSTANCE.disconnect();
                        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
                            LogoutHelper.logout();

                            if (!SessionAwareActivity.activeSessions.isEmpty()) {
                                Intent newIntent = new Intent(context, SessionExpiredDialogActivity.class);
                                // Started from the context that was passed at initialization.
                                context.startActivity(newIntent);
                            }
                        }
                    }
                };
                countDownTimer.start();
            }


            @Override
            public void onUserAuthenticationChanged(IUserCryptoCreator iUserCryptoCreator, IUserCryptoCreator iUserCryptoCreator1) {

            }

            @Override
            public void onUserLocked() {

            }

            @Override
            public void onUserLoggedOut() {
                if (countDownTimer != null) {
                    // Runs onFinish synchronously, so remainedLoginTime becomes 0 and the socket
                    // disconnects; it then cancels and drops the timer so the next login builds a
                    // new one. The logout and dialog steps inside onFinish depend on the delegate
                    // still reporting a logged-in user.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
    }

    /**
     * True once initializeInstance has succeeded; a failed build leaves it false.
     */
    public static boolean initializeSuccessfully() {
        return instance != null;
    }

    /**
     * Classifies the needed update from remote config: none when no minimum version is set or the
     * app is at or above the latest version, mandatory when below the minimum, optional when below
     * the latest only. A non-numeric minimum or latest version throws IllegalArgumentException.
     */
    public static Pair<UpdateParameters, Severity> requireUpdate() {
        RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.loadInstance();
        RemoteConfiguration configuration;
        synchronized (remoteConfigHolder) {
            configuration = remoteConfigHolder.configuration;
        }
        UpdateParameters updateParameters = configuration.getSdkConfig().getUpdateParameters();
        // Overwrites the configured current version with the fixed string 3.80.5 before any
        // comparison, so the current version from remote config is never used.
        updateParameters.getAndroid().setCurrentVersion("3.80.5");
        String currentVersion = updateParameters.getAndroid().getCurrentVersion();
        String androidMinVersion = updateParameters.getAndroid().getMinVersion();
        String androidLastVersion = updateParameters.getAndroid().getLastVersion();
        if (androidMinVersion == null || androidMinVersion.trim().isEmpty()) {
            return new Pair<>(updateParameters, Severity.none);
        } else {
            // An empty latest version falls back to the minimum, so the optional check repeats the
            // mandatory one and cannot fire once the mandatory check has passed.
            if (androidLastVersion == null || androidLastVersion.trim().isEmpty())
                androidLastVersion = androidMinVersion;
            VersionNumber currentVersionNumber = new VersionNumber(currentVersion);
            // Accepts dot-separated digit groups such as 3 or 3.80.5; anything else, including a
            // trailing dot, is rejected. A digit group beyond int range still makes
            // Integer.parseInt throw NumberFormatException below.
            if (androidMinVersion.matches("[0-9]+(\\.[0-9]+)*")) {
                if (androidLastVersion.matches("[0-9]+(\\.[0-9]+)*")) {


                    //check min version
                    String[] parts1 = currentVersionNumber.version.split("\\.");
                    String[] parts2 = androidMinVersion.split("\\.");

                    // Determine the maximum size of the versions
                    int maxLength = Math.max(parts1.length, parts2.length);

                    // Compares part by part, with missing parts counting as 0. Example: current
                    // 3.80.5 against minimum 3.79 gives 3=3, then 80>79 and breaks, so the update
                    // is not mandatory; against minimum 3.81 it returns mandatory at the second
                    // part. Equal versions fall through.
                    for (int i = 0; i < maxLength; i++) {
                        int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
                        int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

                        if (part1 < part2) {
                            return new Pair<>(updateParameters, Severity.mandatory);
                        } else if (part1 > part2) {
                            break;
                        }
                    }


                    //check last version
                    parts1 = currentVersionNumber.version.split("\\.");
                    parts2 = androidLastVersion.split("\\.");

                    // Determine the maximum size of the versions
                    maxLength = Math.max(parts1.length, parts2.length);

                    // Same walk against the latest version: current 3.80.5 with latest 3.81
                    // returns optional; with latest 3.80.5 the loop ends, and with 3.80 it breaks
                    // at 5>0, so none is returned.
                    for (int i = 0; i < maxLength; i++) {
                        int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
                        int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

                        if (part1 < part2) {
                            return new Pair<>(updateParameters, Severity.optional);
                        } else if (part1 > part2) {
                            break;
                        }
                    }


                    return new Pair<>(updateParameters, Severity.none);
                } else {
                    throw new IllegalArgumentException("Invalid version format");
                }
            } else {
                throw new IllegalArgumentException("Invalid version format");
            }
        }
    }

    /**
     * A consumer added after the handshake has completed gets onHandshakeDone at once on the
     * caller's thread, so it does not wait for a handshake that already happened.
     */
    public void addMessageConsumer(IMessageConsumer messageConsumer) {
        SocketManager socketManager = SocketManager.INSTANCE;
        socketManager.consumers.add(messageConsumer);
        if (SocketNetworkState.HANDSHAKE_DONE.equals(socketManager.networkState)) {
            messageConsumer.onHandshakeDone(socketManager);
        }
    }

    /**
     * The casts expect initialize to have built an AndroidSdkContext holding an
     * AndroidDeviceContext; any other type throws ClassCastException.
     */
    public List<String> getAppSignatures() {
        return ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).getAppHashes();
    }

    /**
     * Only for users not yet registered. The number must be 12 digits starting with 989, such as
     * 989123456789; the result is the Base64 of its UTF-8 bytes encoded with flag 0, which is
     * Base64.DEFAULT.
     */
    public String getChallengeBase64(String phoneNumber) throws MSAUSDKException {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered())
            throw new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY);
        else if (phoneNumber == null || !phoneNumber.matches("989[0-9]{9}"))
            throw new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID);
        return Base64.encodeToString(phoneNumber.getBytes(StandardCharsets.UTF_8), 0);
    }

    @Override
    public MSAUSDKException getInitializeException() {
        return lastMsauSdkException;
    }

    public IssueCertResponseCallback getIssueCertResponseCallback() {
        return issueCertResponseCallback;
    }

    public SessionType getMsauSession() {
        return msauSession;
    }

    public MssOperationObserver getMssOperationObserver() {
        return mssOperationObserver;
    }

    public RegistrationInfo getRegistrationInfo() {
        return registrationInfo;
    }

    /**
     * Milliseconds of login time left as of the last tick; 0 when no timer is running.
     */
    public long getRemainedLoginTime() {
        return remainedLoginTime;
    }

    /**
     * Uses the full config URL when one is set; otherwise it joins the base URL and the path by
     * plain concatenation, so any separating slash must already be in one of them.
     */
    public String getRemoteConfigURL() {
        RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.loadInstance();
        String resultURL;
        if (remoteConfigHolder.configPathInfo.getConfigUrl() == null) {
            resultURL = remoteConfigHolder.configPathInfo.getConfigBaseUrl() + remoteConfigHolder.configPathInfo.getConfigPathUrl();
        } else {
            resultURL = remoteConfigHolder.configPathInfo.getConfigUrl();
        }
        return resultURL;
    }

    public MssSessionStatusObserver getSessionStatusObserver() {
        return sessionStatusObserver;
    }

    public IUserManager getUserManager() {
        return UserManagerImpl.getInstance();
    }

    public UserStatusObserver getUserStatusObserver() {
        return userStatusObserver;
    }

    /**
     * True once initialization has either succeeded or failed, so the splash listener stops
     * waiting in both cases.
     */
    @Override
    public boolean initializingFinished() {
        return instance != null || lastMsauSdkException != null;
    }

    /**
     * Broadcasts finish_activity, restricted to this package, before logging out, so receivers of
     * that action in this app are told before the session ends.
     */
    public void logout(Context context) {
        Intent intent = new Intent("finish_activity");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

        LogoutHelper.logout();
    }

    public void removeMessageConsumer(IMessageConsumer messageConsumer) {
        SocketManager.INSTANCE.consumers.remove(messageConsumer);
    }

    public void setIssueCertResponseCallback(IssueCertResponseCallback issueCertResponseCallback) {
        this.issueCertResponseCallback = issueCertResponseCallback;
    }

    public void setMssOperationObserver(MssOperationObserver mssOperationObserver) {
        this.mssOperationObserver = mssOperationObserver;
    }

    public void setSessionStatusObserver(MssSessionStatusObserver sessionStatusObserver) {
        this.sessionStatusObserver = sessionStatusObserver;
    }

    public void setUserStatusObserver(UserStatusObserver userStatusObserver) {
        this.userStatusObserver = userStatusObserver;
    }

    /**
     * When logged in, a non-empty certificateId opens that certificate's details, and otherwise
     * the certificate list opens. When not logged in, the session type stays LOGIN during login
     * and this method runs again once login completes; any other exit cause goes to the caller's
     * observer, if one was given.
     */
    public void startCertificatesSession(Activity activity, String certificateId, MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setMsauSession(SessionType.CERTS);
            setSessionStatusObserver(sessionStatusObserver);
            if (certificateId != null && !certificateId.isEmpty()) {
                Intent detailsIntent = CertificateDetailsBaseActivity.createIntent(activity);
                detailsIntent.putExtra("certificate_id_extra", certificateId);
                activity.startActivity(detailsIntent);
            } else {
                activity.startActivity(CertificatesBaseActivity.createIntent(activity));
            }
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startCertificatesSession(activity, certificateId, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
        }
    }

    public void startDeleteAccountSession(final Activity activity, final boolean showIntroduction, final MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setMsauSession(SessionType.DELETE_ACCOUNT);
            setSessionStatusObserver(sessionStatusObserver);
            SettingsActivity.start(activity);
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startDeleteAccountSession(activity, showIntroduction, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
            // Set after startLoginSession returns, so it replaces LOGIN; if that call already
            // reported SESSION_COMPLETED synchronously, the retried call set the same value.
            setMsauSession(SessionType.DELETE_ACCOUNT);
            // The introduction screen opens on top of the login screen that was just started.
            if (showIntroduction) {
                showIntroduce(activity);
            }
        }
    }

    /**
     * Stores the registration info and observer, then opens the certificate issuance method screen
     * in EKYC mode with a null argument; the path for a user who is not logged in retries after
     * login, like the other session starters.
     */
    public void startEkycSession(final Activity activity, final RegistrationInfo info, final MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setRegistrationInfo(info);
            setSessionStatusObserver(sessionStatusObserver);
            setMsauSession(SessionType.EKYC);

            IssueCertMethodActivity.start(activity, null);
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startEkycSession(activity, info, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
            setMsauSession(SessionType.EKYC);
        }
    }

    /**
     * Same as startEkycSession but in ISSUE_CERT mode, with the optional introduction screen shown
     * over the login screen when the user is not logged in.
     */
    public void startIssueCertSession(final Activity activity, final RegistrationInfo info, final boolean showIntroduction, final MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setRegistrationInfo(info);
            setSessionStatusObserver(sessionStatusObserver);
            setMsauSession(SessionType.ISSUE_CERT);

            IssueCertMethodActivity.start(activity, null);
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startIssueCertSession(activity, info, showIntroduction, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
            setMsauSession(SessionType.ISSUE_CERT);
            if (showIntroduction) {
                showIntroduce(activity);
            }
        }
    }

    /**
     * Three outcomes: a mandatory update ends the flow with VERSION_INCOMPATIBLE; with no running
     * login timer (remainedLoginTime below 1 ms) any stale login is logged out and a fresh login
     * screen opens; a running timer counts as an active login and reports SESSION_COMPLETED at
     * once, so the wrapping start*Session retries immediately. The observer must not be null on
     * the first and third paths, and an IllegalArgumentException from requireUpdate propagates to
     * the caller.
     */
    public void startLoginSession(final Activity activity, boolean showIntroduction, final MssSessionStatusObserver sessionStatusObserver) {
        if (requireUpdate().second == Severity.mandatory) {
            sessionStatusObserver.onExit(ExitCause.VERSION_INCOMPATIBLE);
        } else if (remainedLoginTime < 1L) {
            setMsauSession(SessionType.LOGIN);
            setSessionStatusObserver(sessionStatusObserver);
            if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn())
                LogoutHelper.logout();
            // showIntroduction picks the popup login screen and is also passed as the
            // displayAsPopup extra; the flags clear the existing task so login starts at its root.
            final Intent msauIntent = new Intent(activity, showIntroduction ? LoginActivityPopup.class : LoginActivity.class);
            msauIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            msauIntent.putExtra("displayAsPopup", showIntroduction);
            activity.startActivity(msauIntent);
        } else {
            sessionStatusObserver.onExit(ExitCause.SESSION_COMPLETED);
        }
    }

    /**
     * Logged in: opens MenuActivity as the root of a cleared task. Otherwise the user logs in
     * first and the method retries, with MAIN_MENU set after the login screen has started.
     */
    public void startMainSession(final Activity activity, final RegistrationInfo info, final boolean showIntroduction, final MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setRegistrationInfo(info);
            setSessionStatusObserver(sessionStatusObserver);
            setMsauSession(SessionType.MAIN_MENU);

            int state = ResumableActivity.DEFAULT_STATE;
            final Intent msauIntent = new Intent(activity, MenuActivity.class);
            msauIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(msauIntent);
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startMainSession(activity, info, showIntroduction, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
            setMsauSession(SessionType.MAIN_MENU);
            if (showIntroduction) {
                showIntroduce(activity);
            }
        }
    }

    /**
     * Here showIntroduction selects the popup profile screen instead of opening IntroduceActivity.
     */
    public void startProfileSession(final Activity activity, final boolean showIntroduction, final MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setSessionStatusObserver(sessionStatusObserver);
            setMsauSession(SessionType.PROFILE);
            activity.startActivity(new Intent(activity, showIntroduction ? ProfileActivityPopup.class : ProfileActivity.class));
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startProfileSession(activity, showIntroduction, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
            setMsauSession(SessionType.PROFILE);
        }
    }

    /**
     * Logged in: opens SettingsActivity directly. Otherwise the user goes through login and the
     * method retries on completion.
     */
    public void startSettingsSession(final Activity activity, final MssSessionStatusObserver sessionStatusObserver) {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserLoggedIn()) {
            setSessionStatusObserver(sessionStatusObserver);
            setMsauSession(SessionType.SETTINGS);
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else {
            startLoginSession(activity, false, new MssSessionStatusObserver() {
                @Override
                public void onExit(ExitCause exitCause) {
                    if (exitCause == ExitCause.SESSION_COMPLETED) {
                        startSettingsSession(activity, sessionStatusObserver);
                    } else if (sessionStatusObserver != null) {
                        sessionStatusObserver.onExit(exitCause);
                    }
                }
            });
            setMsauSession(SessionType.SETTINGS);
        }
    }

    private void setMsauSession(SessionType msauSession) {
        this.msauSession = msauSession;
    }

    private void setRegistrationInfo(RegistrationInfo registrationInfo) {
        this.registrationInfo = registrationInfo;
    }

    /**
     * Only for registered users; the result comes back to the activity under request code 1002.
     */
    private void showChangePinCode(Activity activity) throws MSAUSDKException {
        if (!((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered())
            throw new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED);

        activity.startActivityForResult(new Intent(activity, ChangePinCodeActivity.class), 1002);
    }

    private void showIntroduce(Activity activity) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
    }

    /**
     * Uses the same registration and 989-number checks as getChallengeBase64, then starts PIN
     * setup for challenge registration with the phone number and its signed form as extras; the
     * result returns under MSAU_REGISTRATION_REQUEST_CODE.
     */
    private void showRegistrationBySignedMsisdn(Activity mainActivity, String phNum, String signedPhNum) throws MSAUSDKException {
        if (((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
            throw new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY);
        } else if (phNum == null || !phNum.matches("989[0-9]{9}")) {
            throw new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID);
        } else {
            Intent mainRegisterIntent = new Intent(mainActivity, SetPinCodeActivity.class);
            mainRegisterIntent.putExtra("SIGNED_MSISDN_EXTRA", signedPhNum);
            mainRegisterIntent.putExtra("MSISDN_EXTRA", phNum);
            mainRegisterIntent.putExtra("USER_ACTION_EXTRA_NAME", SetPinCodeActivity.SetPinAction.REGISTRATION_BY_CHALLENGE);
            mainActivity.startActivityForResult(mainRegisterIntent, MSAU_REGISTRATION_REQUEST_CODE);
        }
    }

    /**
     * Passes the listener and the theme config to SplashActivity as extras, then finishes the
     * calling activity so that back navigation does not return to it.
     */
    private static void showSplash(final Activity activity, EkycSession uiThemeConfig, SplashActivity.SplashInitializingListener splashInitializingListener) {
        final Intent splashIntent = new Intent(activity, SplashActivity.class);
        splashIntent.putExtra("SPLASH_INITIALIZING_LISTENER_EXTRA", splashInitializingListener);
        splashIntent.putExtra("UI_CONFIGURATION_EXTRA", uiThemeConfig);
        activity.startActivity(splashIntent);
        activity.finish();
    }
}
