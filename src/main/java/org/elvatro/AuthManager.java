/*
 * Drives a user's login against the auth service, keeps a short-lived hash of the PIN, clears
 * session tokens and requests OTPs. A login clears the session, then runs fetchNonceAndLogin twice
 * in a row, first with the app client credentials and then with the socket ones. Each run asks for
 * a nonce, answers it with a value keyed from the UUID and PIN, and hands the token response to
 * PinVerifyCallback. After the app token succeeds, observers hear of the login and the socket is
 * connected if none is held. clearSession drops the PIN hash, while isPinHashExpired reads the
 * time it was stored.
 */
package org.elvatro;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.spec.GCMParameterSpec;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpResultDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;

/**
 * Handles PIN based login, session clearing and OTP requests.
 */
public final class AuthManager {
    
    public final UserPreference preferences;
    public final UserRepoImpl userRepo;
    /**
     * Observers are called in list order on logout, and on login once the app token has succeeded.
     */
    public final List<IUserOperationObserver> observers;
    /**
     * Epoch millis of the last non-null storePinHash; it stays 0 until then and is not reset when
     * the hash is cleared.
     */
    public long pinHashTime;
    /**
     * transient keeps the hash out of Java serialization; it is null before the first store and
     * after every clearSession.
     */
    public transient String pinHash;
    
    public AuthManager(
        UserPreference preferences,
        UserRepoImpl userRepo,
        List<IUserOperationObserver> observers
    ) {
        this.preferences = preferences;
        this.userRepo = userRepo;
        this.observers = observers;
        this.pinHashTime = 0L;
    }
    
    /**
     * Base64 of the client name with an empty secret after the colon, kept without a scheme
     * prefix, unlike OTP_CREDENTIALS.
     */
    public static final String APP_CREDENTIALS = "".concat(
        org.bouncycastle.util.encoders.Base64.toBase64String(
            "client_app:".getBytes()
        )
    );
    
    /**
     * Same form as APP_CREDENTIALS, sent with the second token request of a login.
     */
    public static final String SOCKET_CREDENTIALS = "".concat(
        org.bouncycastle.util.encoders.Base64.toBase64String(
            "client_socket:".getBytes()
        )
    );
    
    /**
     * This one carries the "Basic " scheme prefix itself.
     */
    public static final String OTP_CREDENTIALS =
        "Basic ".concat(
            org.bouncycastle.util.encoders.Base64.toBase64String(
                "client_app_otp:".getBytes()
            )
        );
    
    /**
     * Result channel for login; onError gets the SDK exception that stopped it.
     */
    public interface AuthCallback {
        void onSuccess();
        void onError(MSAUSDKException exp);
    }
    
    /**
     * A new ApiCaller for the AUTH service is built per request, so separate calls share no caller
     * state.
     */
    public final ApiCaller createRequestHelper() {
        return new ApiCaller(ApiCaller.ServiceType.AUTH);
    }
    
    /**
     * Logged in needs both a registered user and a stored bearer token; either one missing gives
     * false.
     */
    public boolean isLoggedIn()  {
        boolean registered =
            ((UserManagerDelegate) UserManagerImpl.getInstance())
                .delegate
                .isUserRegistered();
        return registered && preferences.getApiBearerToken() != null;
    }
    
    /**
     * The session is cleared before observers are told, and socket credentials are kept because
     * clearSession gets false.
     */
    public void logout() {
        clearSession(false);
        for (IUserOperationObserver observer : observers) {
            observer.onUserLoggedOut();
        }
    }
    
    /**
     * A null callback makes the error drop silently.
     */
    public static void notifyError(AuthManager authManager, AuthCallback callback, MSAUSDKException exp) {
        if (callback != null) {
            callback.onError(exp);
        }
    }
    
    /**
     * A null pin only clears the hash and leaves pinHashTime as it was; otherwise the time is
     * stamped after hashing.
     */
    public final void storePinHash(char[] pin) {
        if (pin == null) {
            this.pinHash = null;
            return;
        }
        this.pinHash = hashPin(pin);
        this.pinHashTime = System.currentTimeMillis();
    }
    
    /**
     * After a PIN change the session was cleared, so the hash of the new PIN is stored by logging
     * in again with it (PinVerifyCallback stores the hash); the callback gets the login result.
     */
    public final void storePinHash(char[] pin, AuthCallback callback) {
        login(pin, callback);
    }

    public void login(final char[] pin, final AuthCallback callback) {
        // An unregistered user fails at once through the callback, before any session state is
        // touched.
        if (!((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.isUserRegistered()) {
            MSAUSDKException exp = new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED);
            notifyError(this, callback, exp);
            return;
        }
        // The old PIN hash and API token are dropped before new tokens are fetched; socket
        // credentials stay.
        clearSession(false);
        // The app token is fetched first; on success the socket token follows
        fetchNonceAndLogin(pin, APP_CREDENTIALS, new AuthCallback() {
            @Override
            public void onSuccess() {
                // The caller's callback goes to this second run, so it reports the socket-token
                // outcome; the observer and socket steps below follow as soon as this call
                // returns.
                fetchNonceAndLogin(pin, SOCKET_CREDENTIALS, callback);
                String uuid = preferences.getUUID();
                // Observers get a UserCryptoCreator built from the raw PIN and the UUID.
                UserCryptoCreator loggedInUser = new UserCryptoCreator(pin, uuid);
                for (IUserOperationObserver observer : observers) {
                    observer.onUserLoggedIn(loggedInUser);
                }
                SocketManager socketManager = SocketManager.INSTANCE;
                // Connects only when no web socket is held, so a repeat login keeps the current
                // connection.
                if (socketManager.webSocket == null) {
                    socketManager.connect(userRepo, preferences);
                }
            }
            
            @Override
            public void onError(MSAUSDKException exp) {
                // An app-token failure ends the login here, and the socket token is never asked
                // for.
                notifyError(AuthManager.this, callback, exp);
            }
        });
    }
    
    /**
     * Shared by every AuthManager in the process and set on the first hashPin, so all PINs hashed
     * in one process use the same salt and equal PINs give equal hashes.
     */
    public static String cachedSalt = null;
    
    // Bcrypt-style hash of the PIN with a salt generated once per process
    public static String hashPin(char[] password) {
        if (cachedSalt == null) {
            SecureRandom secrandom = new SecureRandom();
            StringBuilder saltBuilder = new StringBuilder();
            byte[] rnd = new byte[16];
            // The blank literals of the first commit, filled as bcrypt's gensalt has them: prefix
            // "$2a", "$2" + minor + "$", log2 rounds "10" + "$".
            if ("$2a".charAt(2) != 'a' &&
                "$2a".charAt(2) != 'y' &&
                "$2a".charAt(2) != 'b'
            ) {
                throw new IllegalArgumentException("Invalid prefix");
            }
            // The salt is built as "$2a$10$" followed by the encoded 16 random bytes.
            secrandom.nextBytes(rnd);
            saltBuilder.append("$2");
            saltBuilder.append("$2a".charAt(2));
            saltBuilder.append("$10$");
            HashEngine.appendEncoded(rnd, 16, saltBuilder);
            cachedSalt = saltBuilder.toString();
        }
        String salt = cachedSalt;
        // Each char is cut to its low 8 bits, so a character above 255 loses its high byte.
        byte[] passwd = new byte[password.length];
        for (int i = 0; i < password.length; i++) {
            passwd[i] = (byte) password[i];
        }
        StringBuilder saltGenBuilder = new StringBuilder();
        if (salt == null) {
            throw new IllegalArgumentException("salt cannot be null");
        }
        // A salt such as "$2a$10$" plus 22 characters is 29 long; 28 is the least the form without
        // a revision letter can be.
        int saltLen = salt.length();
        if (saltLen < 28) {
            throw new IllegalArgumentException("Invalid salt");
        }
        if (salt.charAt(0) != '$' || salt.charAt(1) != '2') {
            throw new IllegalArgumentException("Invalid salt version");
        }
        int off;
        char minor;
        // A '$' right after "$2" means no revision letter, so the rounds start at index 3; a
        // letter moves them to 4.
        if (salt.charAt(2) == '$') {
            minor = (char) 0;
            off = 3;
        } else {
            minor = salt.charAt(2);
            if (
                (minor != 'a' && minor != 'x' && minor != 'y' && minor != 'b') ||
                    salt.charAt(3) != '$'
            ) {
                throw new IllegalArgumentException("Invalid salt revision");
            }
            off = 4;
        }
        // The character after the two round digits must be '$' or lower, so "10$" passes.
        if (salt.charAt(off + 2) > '$') {
            throw new IllegalArgumentException("Missing salt rounds");
        }
        if (off == 4 && saltLen < 29) {
            throw new IllegalArgumentException("Invalid salt");
        }
        // For "$2a$10$..." off is 4, so rounds is 10 and real_salt is the 22 characters at indexes
        // 7 to 28.
        int rounds = Integer.parseInt(salt.substring(off, off + 2));
        String real_salt = salt.substring(off + 3, off + 25);
        int saltLength = 0;
        StringBuilder saltStringBuilder = new StringBuilder();
        // Four encoded characters give three bytes of six bits each; 22 characters give five full
        // groups (15 bytes) plus one byte from the last two, and the loop stops at 16. A character
        // that decodes to -1 ends it early, leaving fewer than 16 bytes, which the length check
        // below rejects.
        for (
            int i = 0, len = real_salt.length();
            i < len - 1 && saltLength < 16;
        ) {
            byte c1 = HashEngine.decodeChar(real_salt.charAt(i++));
            byte c2 = HashEngine.decodeChar(real_salt.charAt(i++));
            if (c1 == -1 || c2 == -1) {
                break;
            }
            saltStringBuilder.append((char) (c1 << 2 | (c2 & 0x30) >> 4));
            if (++saltLength >= 16 || i >= len) {
                break;
            }
            byte c3 = HashEngine.decodeChar(real_salt.charAt(i++));
            if (c3 == -1) {
                break;
            }
            
            saltStringBuilder.append((char) ((c2 & 0x0f) << 4 | (c3 & 0x3c) >> 2));
            if (++saltLength >= 16 || i >= len) {
                break;
            }
            
            byte c4 = HashEngine.decodeChar(real_salt.charAt(i++));
            saltStringBuilder.append((char) ((c3 & 0x03) << 6 | c4));
            ++saltLength;
        }
        
        byte[] salt_bytes = new byte[saltLength];
        for (int i = 0; i < saltLength; i++) {
            salt_bytes[i] = (byte) saltStringBuilder.charAt(i);
        }
        
        // Revisions 'a' and later append one zero byte to the password, since Arrays.copyOf pads
        // with zero.
        if (minor >= 'a') {
            passwd = Arrays.copyOf(passwd, passwd.length + 1);
        }
        
        HashEngine bcrypt = new HashEngine();
        int[] cdata = HashEngine.MAGIC_TEXT.clone();
        int clen = cdata.length;
        
        // Rounds is a log2 cost, so 10 gives 1 << 10 = 1024 passes of the expansion loop below.
        if (rounds < 4 || rounds > 31) {
            throw new IllegalArgumentException("Bad number of rounds");
        }
        int rounds_ = 1 << (rounds);
        if (salt_bytes.length != 16) {
            throw new IllegalArgumentException("Bad salt length");
        }
        
        // Fresh copies of the initial tables, so this hash changes only its own copies.
        bcrypt.P = HashEngine.P_INIT.clone();
        bcrypt.S = HashEngine.S_INIT.clone();
        int plen = bcrypt.P.length;
        int slen = bcrypt.S.length;
        
        {
            int koffp[] = {0};
            int[] saltp = {0};
            int[] lr = {0, 0};
            int diff = 0;
            int[] signp = {0};
            
            // Password words are XORed into the P table; for 'x' the second word of each pair from
            // nextWords is used, otherwise the first.
            for (int i = 0; i < plen; i++) {
                int[] b = HashEngine.nextWords(passwd, koffp, signp);
                diff |= b[0] ^ b[1];
                bcrypt.P[i] ^= b[minor == 'x' ? 1 : 0];
            }
            
            // Extra mask on P[0], only for the 'a' revision
            int signMask = ~(((diff | (diff >> 16)) & 0xffff) + 0xffff) & (minor == 'a' ? 0x10000 : 0) & signp[0] << 9;
            bcrypt.P[0] ^= signMask;
            
            // The running block lr is mixed with salt words and enciphered, and each result
            // replaces the next two P entries; the loop after it does the same for all of S.
            for (int i = 0; i < plen; i += 2) {
                lr[0] ^= HashEngine.nextWord(salt_bytes, saltp);
                lr[1] ^= HashEngine.nextWord(salt_bytes, saltp);
                bcrypt.encipher(lr, 0);
                bcrypt.P[i] = lr[0];
                bcrypt.P[i + 1] = lr[1];
            }
            
            for (int i = 0; i < slen; i += 2) {
                lr[0] ^= HashEngine.nextWord(salt_bytes, saltp);
                lr[1] ^= HashEngine.nextWord(salt_bytes, saltp);
                bcrypt.encipher(lr, 0);
                bcrypt.S[i] = lr[0];
                bcrypt.S[i + 1] = lr[1];
            }
            
            // The costly part: password and salt are folded in again, one after the other, rounds_
            // times.
            for (int i = 0; i < rounds_; i++) {
                bcrypt.expandKey(passwd, minor == 'x');
                bcrypt.expandKey(salt_bytes, false);
            }
        }
        
        // The constant text is enciphered 64 times in place, one 64-bit pair per encipher call.
        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < (clen >> 1); j++) {
                bcrypt.encipher(cdata, j << 1);
            }
        }
        
        byte[] ret = new byte[clen * 4];
        // Each int is written big-endian, four bytes per word.
        for (int i = 0, j = 0; i < clen; i++) {
            ret[j++] = (byte) ((cdata[i] >> 24) & 0xff);
            ret[j++] = (byte) ((cdata[i] >> 16) & 0xff);
            ret[j++] = (byte) ((cdata[i] >> 8) & 0xff);
            ret[j++] = (byte) (cdata[i] & 0xff);
        }
        
        saltGenBuilder.append("");
        // The result is the revision letter, the two-digit rounds (zero-padded, so 5 gives "05"),
        // the encoded salt, then the encoded cipher bytes less the last one.
        if (minor >= 'a') {
            saltGenBuilder.append(minor);
        }
        saltGenBuilder.append("");
        if (rounds < 10) {
            saltGenBuilder.append("0");
        }
        saltGenBuilder.append(rounds);
        saltGenBuilder.append("");
        HashEngine.appendEncoded(salt_bytes, salt_bytes.length, saltGenBuilder);
        HashEngine.appendEncoded(ret, HashEngine.MAGIC_TEXT.length * 4 - 1, saltGenBuilder);
        return saltGenBuilder.toString();
    }
    
    /**
     * Before any hash is stored pinHashTime is 0, so the elapsed time is the whole epoch in
     * millis, far above any int validity, and the check says expired.
     */
    public boolean isPinHashExpired() {
        RemoteConfigHolder holder = RemoteConfigHolder.loadInstance();
        RemoteConfiguration configuration;
        // Only the configuration reference is read under the holder's lock; the policy lookups run
        // after it is released.
        synchronized (holder) {
            configuration = holder.configuration;
        }
        // Seconds become millis in int arithmetic, so 300 seconds gives 300000.
        int pinValidityInMillis = configuration
            .getSdkConfig()
            .getSecurityPolicy()
            .getPincodePolicy()
            .getPincodeHashValiditySeconds() * 1000;
        return System.currentTimeMillis() - pinHashTime > pinValidityInMillis;
    }
    
    /**
     * Shows a PIN dialog with the given texts and lets PinVerifier check the entry, sending the
     * outcome to callback through ProviderBinding.
     */
    public void requestAuthentication(
        final String title,
        final String text,
        int timeoutSeconds,
        final boolean allowCancel,
        final SocketRequestHandler.ResultCallback callback
    ) {
        long timeoutEnd;
        // A negative timeout becomes -1 for both dialog and verifier; otherwise the deadline is
        // absolute, so 30 seconds gives now + 30000, with 1000L keeping the product in long.
        if (timeoutSeconds < 0) {
            timeoutEnd = -1;
        } else {
            timeoutEnd = System.currentTimeMillis() + timeoutSeconds * 1000L;
        }
        final long __timeoutEnd = timeoutEnd;
        final PinVerifier verifier = new PinVerifier(
            new DialogFactory() {
                
                @Override
                public InputResult createDialog(Object activity) {
                    return ((AndroidSdkContext) SdkContext.instance).uiUtil
                        .showTextAuthenticateDialog(
                            title,
                            text,
                            __timeoutEnd,
                            true,
                            allowCancel
                        );
                }
                
                @Override
                public InputResult createDialog() {
                    throw new UnsupportedOperationException("showDeviceCredentialDialog Not supported yet.");
                }
            },
            this,
            new ProviderBinding(
                this,
                callback
            ),
            __timeoutEnd
        );
        // The finally block resets the flag even when start throws.
        showing = true;
        try {
            verifier.start();
        } finally {
            showing = false;
        }
    }

    /** True while requestAuthentication's PIN dialog is open (the verifier runs on the caller's thread). */
    private volatile boolean showing;

    public boolean isShowing() {
        return showing;
    }
    
    /**
     * Two chained requests: a nonce is fetched for the UUID, then a password grant is sent whose
     * secret is the Base64 of the nonce run through hmac with a key derived from the UUID and PIN.
     */
    public final void fetchNonceAndLogin(
        final char[] pin,
        final String credentials,
        final AuthCallback callback
    ) {
        final ApiCaller caller = createRequestHelper();
        String uuid = preferences.getUUID();
        caller.enqueue(caller
            .createService(UserAuthService.class)
            .getNonce(uuid), new ApiCaller.ApiCallback() {
            @Override
            public void onCallSuccessful(Object callBody) {
                NonceDto response = (NonceDto) callBody;
                String userUuid = preferences.getUUID();
                ApiCaller loginCaller = createRequestHelper();
                UserAuthService service = loginCaller.createService(UserAuthService.class);
                // The nonce reply picks the mechanism: AES_GCM_AUTH gets a 128-bit tag spec with
                // the sent IV, and any other kind gets a null spec.
                GCMParameterSpec spec = NonceDto.SignMechanismType.AES_GCM_AUTH.equals(response.getSignMechanismType())
                    ? new GCMParameterSpec(128, org.bouncycastle.util.encoders.Base64.decode(response.getIvBase64()))
                    : null;
                // The token response goes to PinVerifyCallback together with this caller, the
                // credentials, the PIN and the outer callback.
                loginCaller.enqueue(
                    service.getJWTToken(
                        "password",
                        userUuid,
                        encoding.Base64Utils.encode(
                            AesGcmCipher.deriveKeyFromPassword(userUuid, pin)
                                .hmac(org.bouncycastle.util.encoders.Base64.decode(response.getNonceBase64()), spec)
                        ),
                        credentials
                    ),
                    new PinVerifyCallback(AuthManager.this, loginCaller, callback, credentials, pin)
                );
            }
            
            @Override
            public void onCallFailed(Throwable t) {
                // Network and HTTP failures of the nonce call are handled alike: the session is
                // cleared, socket credentials too only when the server reports PINCODE_LOCKED, and
                // then the error is passed on.
                MSAUSDKException sdkException = caller.toException(t);
                AuthManager.this.clearSession(isPincodeLocked(AuthManager.this, sdkException.getExceptionType()));
                notifyError(AuthManager.this, callback, sdkException);
            }
    
            @Override
            public void onCallHttpError(int  httpErrorCode, String errorResponse) {
                MSAUSDKException sdkException = caller.httpErrorToException(httpErrorCode, errorResponse);
                AuthManager.this.clearSession(isPincodeLocked(AuthManager.this, sdkException.getExceptionType()));
                notifyError(AuthManager.this, callback, sdkException);
            }
        });
    }
    
    /**
     * This is an equality test, so a null type gives false.
     */
    public static boolean isPincodeLocked(AuthManager authManager, MSAUExceptionType sdkException) {
        return MSAUExceptionType.PINCODE_LOCKED.equals(sdkException);
    }
    
    /**
     * Asks the server to send an OTP for this UUID, tagged with the first app hash of the device
     * context.
     */
    public void requestOtp(final UserManagerImpl.OtpRequestListener listener) {
        MsauOtpReqDto otpReqDto = new MsauOtpReqDto();
        otpReqDto.setUuid(preferences.getUUID());
        otpReqDto.setAppHashCode(
            ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext)
                .getAppHashes()
                .get(0)
        );
        
        final ApiCaller caller = createRequestHelper();
        caller.enqueue(caller
            .createService(UserAuthService.class)
            .receiveOtpForAuthentication(otpReqDto), new ApiCaller.ApiCallback() {
            @Override
            public void onCallSuccessful(Object callBody) {
                MsauOtpResultDto response = (MsauOtpResultDto) callBody;
                // Only the validity minutes of the reply reach the listener.
                listener.otpRequestSentSuccessfully(response.getValidityMinutes());
            }
            
            @Override
            public void onCallFailed(Throwable t) {
                listener.otpRequestFailed(caller.toException(t));
            }
    
            @Override
            public void onCallHttpError(int  httpErrorCode, String errorResponse) {
                listener.otpRequestFailed(caller.httpErrorToException(httpErrorCode, errorResponse));
            }
        });
    }
    
    /**
     * The PIN hash and API token are always dropped; true also drops the socket token and a secure
     * value, as after a locked PIN.
     */
    public final void clearSession(boolean clearSocketCreds) {
        storePinHash(null);
        preferences.setApiJwtEnvelop(null);
        if (clearSocketCreds) {
            preferences.setSocketJwtEnvelop(null);
            ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext)
                .putSecureValue("", null);
        }
    }
}
