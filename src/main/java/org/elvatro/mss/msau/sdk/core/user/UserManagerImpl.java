/*
 * Manages the single local user of the SDK: OTP request and check, registration by OTP or by
 * signed phone number, pincode change and reset, account deletion and OTP text parsing. Server
 * calls go through ApiCaller and finish in callback objects that report to the listener interfaces
 * declared at the end. The user's state is a UserPreference read from and written to a JSON file.
 * repo and authenticator are built from that preference by initRepositories and stay null until it
 * runs. Most operations first test isUserRegistered, which only checks that a preference is held
 * in memory.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;

import encoding.Base64Utils;
import encoding.EncodingUtils;
import io.IoUtils;
import org.elvatro.CryptoProvider;

import org.elvatro.AesGcmCipher;
import org.elvatro.ApiCaller;
import org.elvatro.AuthManager;
import org.elvatro.AuthResult;
import org.elvatro.InputValidator;
import org.elvatro.MessageBundle;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.RsaEncryptionKeyStore;
import org.elvatro.SocketManager;
import org.elvatro.UserManagerDelegate;
import org.elvatro.UserPreferenceWrapper;
import org.elvatro.UserRepoWrapper;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserAuthenticationObserver;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.config.PincodePolicy;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpResultDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpSendReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauRegistrationDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauResetPinDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauUserDTO;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;
import org.elvatro.mss.msau.sdk.network.service.EkycRAService;
import org.elvatro.mss.msau.sdk.network.service.UserAuthService;

import retrofit2.Call;

public final class UserManagerImpl implements IMSAUUserManager {
    /**
     * Shared instance set by getInstance; getUserManager returns it directly, while getInstance
     * hands out a UserManagerDelegate wrapping it.
     */
    public static UserManagerImpl instance;
    public final String tag = UserManagerImpl.class.getName();
    /**
     * This list is passed to each AuthManager built by initRepositories, and completeRegistration
     * notifies every entry when a user registers.
     */
    public final List<IUserOperationObserver> observers = new ArrayList<>();
    /**
     * Null when no user is stored or after deleteAccount; this null test is the whole of
     * isUserRegistered.
     */
    public UserPreference preference;
    public UserRepoImpl repo;
    public AuthManager authenticator;
    /**
     * AUTH-service client, also used by the callback classes to turn failures into
     * MSAUSDKException.
     */
    public final ApiCaller apiClient;
    /**
     * Created with this manager in the constructor, so it exists even before any user is
     * registered.
     */
    public final UserRaClient certIssuer;

    static {
        // Registers Bouncy Castle as a JCA provider once, when the class is first loaded, before
        // any key or cipher work in this class can run.
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
    }

    /**
     * Reads any stored preference before building the API client; repositories are not opened
     * here, and getInstance opens them when a preference was found.
     */
    public UserManagerImpl() {
        loadPreference();
        apiClient = new ApiCaller(ApiCaller.ServiceType.AUTH);
        certIssuer = new UserRaClient(this);
    }

    /**
     * Runs when a registration request succeeds. It replaces any preference with a fresh one that
     * holds only the phone number and user name, with both JWT envelopes cleared. It then persists
     * that preference and rebuilds repo and authenticator from it. Observers hear of the new user
     * before the login starts, so they are told even if the login later fails. The login result
     * reaches the listener through RegistrationAuthCallback.
     */
    public static void completeRegistration(UserManagerImpl manager, char[] pincode, MsauUserDTO dto, RegistrationListener listener) {
        UserPreference preference = new UserPreference();
        preference.setPhoneNum(dto.getMsisdn());
        preference.setUserName(dto.getUserName());
        preference.setSocketJwtEnvelop(null);
        preference.setApiJwtEnvelop(null);
        manager.preference = preference;
        manager.savePreference();
        manager.initRepositories();
        for (IUserOperationObserver observer : manager.observers) {
            observer.onUserRegistered(new UserPreferenceWrapper(manager.preference));
        }
        // The login needs the authenticator that initRepositories created a few lines above; on a
        // first registration it would otherwise still be null.
        manager.authenticator.login(pincode, new RegistrationAuthCallback(manager, listener, preference));
    }

    /**
     * Creates the singleton lazily, and opens repositories only when a stored user was found. The
     * registered check below reads the instance directly, so it does not create a second one.
     */
    public static IUserManager getInstance() {
        if (instance == null) {
            instance = new UserManagerImpl();
            // Setup below runs only on the first call, and only when loadPreference found a stored
            // user.
            if (instance.preference != null) {
                instance.initRepositories();
                SocketManager socketManager = SocketManager.INSTANCE;
                UserRepoImpl userRepo = instance.repo;
                UserPreference userPreference = instance.preference;
                Thread socketThread = socketManager.heartbeatThread;
                // A request handler is only created while no socket thread is running
                if ((socketThread == null || !socketThread.isAlive()) && instance.isUserRegistered()) {
                    RemoteConfiguration configuration = RemoteConfigHolder.loadInstance().getConfiguration();
                    // An existing provider on the socket manager is kept; a new one is built from
                    // the stored preference and repo only when remote configuration has been
                    // loaded.
                    if (configuration != null && socketManager.provider == null) {
                        socketManager.provider = new SocketRequestHandler(userPreference, userRepo);
                    }
                }
            }
        }
        try {
            // Validation runs on every call, not only the first; on failure the caller gets null
            // while the instance stays created and reusable.
            RemoteConfigHolder.validateConfiguration();
        } catch (MSAUSDKException e) {
            ((AndroidSdkContext) SdkContext.instance).getClass();
            Log.e("", "Error ", e);
            return null;
        }
        // Each call wraps the same instance in a new UserManagerDelegate.
        return new UserManagerDelegate(instance);
    }

    /**
     * Rebuilds both objects from the current preference and drops any earlier ones, so it must run
     * again whenever preference is replaced, as completeRegistration does.
     */
    public final void initRepositories() {
        repo = new UserRepoImpl(this, preference);
        authenticator = new AuthManager(preference, repo, observers);
    }

    @Override
    public void sendOtpRequest(String phoneNumber, OtpRequestListener listener) {
        // Checks run in order: an existing user, then the format of the raw number; only then is
        // the number normalized, so validation sees the caller's original form.
        if (isUserRegistered()) {
            listener.otpRequestFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
        } else if (!InputValidator.isValidMobileNumber(phoneNumber)) {
            listener.otpRequestFailed(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID));
        } else {
            phoneNumber = normalizePhoneNum(phoneNumber);
            UserAuthService service = apiClient.createService(UserAuthService.class);
            MsauOtpSendReqDto dto = new MsauOtpSendReqDto();
            dto.setMsisdn(phoneNumber);
            // The app hash code and platform type from the device platform spec travel with the
            // normalized number.
            dto.setAppHashCode(((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).getPlatformSpec().getAppHashCode());
            dto.setPlatformType(((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).getPlatformSpec().getPlatformType());
            Call call = service.receiveOtp(dto);
            apiClient.enqueue(call, new ApiCaller.ApiCallback() {
                @Override
                public void onCallFailed(Throwable t) {
                    listener.otpRequestFailed(apiClient.toException(t));
                }

                @Override
                public void onCallHttpError(int httpCode, String msg) {
                    listener.otpRequestFailed(apiClient.httpErrorToException(httpCode, msg));
                }

                @Override
                public void onCallSuccessful(Object result) {
                    MsauOtpResultDto res = (MsauOtpResultDto) result;
                    // Only the validity period in minutes is passed back to the listener.
                    listener.otpRequestSentSuccessfully(res.getValidityMinutes());
                }
            });
        }
    }

    @Override
    public boolean isUserRegistered() {
        // A new wrapper is built on each check just to test it for null.
        return getRegisteredUserPreference() != null;
    }

    @Override
    public IUserPreference getRegisteredUserPreference() {
        return preference == null ? null : new UserPreferenceWrapper(preference);
    }

    @Override
    public String getTosLink() {
        // The page name is appended with no separator, so the result is the AUTH base URL
        // immediately followed by terms-and-conditions.html.
        String env = ApiCaller.ServiceType.AUTH.baseUrl;
        return env + "terms-and-conditions.html";
    }

    @Override
    public void checkOtp(String otp, String phoneNumber, OtpCheckListener listener) {
        if (isUserRegistered()) {
            listener.onOtpCheckFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }
        // Unlike registerByOtp, this path rejects a badly formatted number before normalizing it.
        if (!InputValidator.isValidMobileNumber(phoneNumber)) {
            listener.onOtpCheckFailed(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID));
            return;
        }
        phoneNumber = normalizePhoneNum(phoneNumber);
        UserAuthService service = apiClient.createService(UserAuthService.class);
        // The OTP is not placed in the request. A key derived by deriveKeyFromPassword from a
        // fixed string and the OTP characters computes an HMAC over the normalized phone number.
        // Only the Base64 form of that HMAC is sent.
        String hashMsisdn = Base64Utils.encode(AesGcmCipher.deriveKeyFromPassword("examplecorp", otp.toCharArray()).hmac(phoneNumber.getBytes(), null));
        MsauCheckOtpReqDto dto = new MsauCheckOtpReqDto();
        dto.setMsisdn(phoneNumber);
        dto.setSignedMsisdnBase64(hashMsisdn);
        Call call = service.checkOtp(dto);
        // The result arrives in CheckOtpCallback, which forwards the server-returned uuid to the
        // listener.
        apiClient.enqueue(call, new CheckOtpCallback(this, listener));
    }

    @Override
    public void registerByOtp(String phoneNumber, String otp, char[] pincode, RegistrationListener listener) {
        // Only registration state and the pincode policy are checked here before the number is
        // normalized; checkPincodeValid reports its own failure to the listener.
        if (isUserRegistered()) {
            listener.registrationFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }
        if (!checkPincodeValid(pincode, listener)) return;
        phoneNumber = normalizePhoneNum(phoneNumber);
        UserAuthService service = apiClient.createService(UserAuthService.class);
        // The uuid must exist before encryption because it is the first argument of both key
        // derivations in encryptCredentials.
        String uuid = deriveUuid(phoneNumber);
        EncryptedCredentials encCredentials = encryptCredentials(uuid, phoneNumber, otp, pincode);
        AndroidSdkContext context = (AndroidSdkContext) SdkContext.instance;
        PlatformSpec platformSpec = ((AndroidDeviceContext) context.deviceContext).getPlatformSpec();
        MsauRegistrationDto dto = new MsauRegistrationDto(uuid, phoneNumber, encCredentials.encryptedKey, encCredentials.encryptedPayload);
        // The random 12-byte nonce used to encrypt the key is sent Base64-encoded with the
        // request; the cast holds because encryptCredentials always builds a GCMParameterSpec.
        dto.setIvBase64(Base64Utils.encode(((GCMParameterSpec) encCredentials.ivSpec).getIV()));
        dto.setApplicationId(platformSpec.getApplicationId());
        dto.setDeviceInfo(platformSpec.getDeviceInfo());
        dto.setDeviceId(platformSpec.getDeviceId());
        Call call = service.register(dto);

        // RegistrationCallback receives the pincode array together with the listener.
        apiClient.enqueue(call, new RegistrationCallback(this, listener, pincode));
    }

    @Override
    public void registerBySignedMsisdn(String phoneNumber, String signedMsisdn, char[] pincode, RegistrationListener listener) {
        // This path validates the number before the registration check and sends the number
        // exactly as given, without normalizePhoneNum.
        if (!InputValidator.isValidMobileNumber(phoneNumber)) {
            listener.registrationFailed(new MSAUSDKException(MSAUExceptionType.PHONE_NUM_NOT_VALID));
            return;
        }
        if (isUserRegistered()) {
            listener.registrationFailed(new MSAUSDKException(MSAUExceptionType.USER_REGISTERED_PREVIOUSLY));
            return;
        }
        if (!checkPincodeValid(pincode, listener)) return;
        try {
            UserAuthService service = apiClient.createService(UserAuthService.class);
            PublicKey serverPublicKey = getServerPublicKey();
            String uuid = deriveUuid(phoneNumber);
            // The pincode-derived key is encrypted for the server with the RSA public key from
            // remote configuration rather than with an OTP-derived key. signedMsisdn takes the
            // place of the HMAC payload.
            byte[] symKey = AesGcmCipher.pbkdf2Key(uuid, pincode, RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().getPBKDFIterationCount());
            RsaEncryptionKeyStore cipher = new RsaEncryptionKeyStore();
            String encryptedSymKeyB64 = EncodingUtils.encodeToString(cipher.encryptWithPublicKey(symKey, serverPublicKey));
            AndroidSdkContext context = (AndroidSdkContext) SdkContext.instance;
            PlatformSpec platformSpec = ((AndroidDeviceContext) context.deviceContext).getPlatformSpec();
            MsauRegistrationDto dto = new MsauRegistrationDto(uuid, phoneNumber, encryptedSymKeyB64, signedMsisdn);
            dto.setApplicationId(platformSpec.getApplicationId());
            dto.setDeviceInfo(platformSpec.getDeviceInfo());
            dto.setDeviceId(platformSpec.getDeviceId());
            Call call = service.registerByNonceSign(dto);
            apiClient.enqueue(call, new RegisterBySignedMsisdnCallback(this, listener, pincode));
        } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException e) {
            ((AndroidSdkContext) SdkContext.instance).getClass();
            Log.e(tag, "Error ", e);
            listener.registrationFailed(new MSAUSDKException(MSAUExceptionType.GENRAL_ERROR));
        }
    }

    @Override
    public AuthManager getAuthenticator() {
        return authenticator;
    }

    @Override
    public boolean isUserLoggedIn() {
        // Registration is tested first because authenticator stays null until initRepositories has
        // run.
        return isUserRegistered() && authenticator.isLoggedIn();
    }

    @Override
    public String getHiddenUserPhoneNum() {
        // Needs a registered user, since preference is read without a null check.
        String phoneNum = preference.getPhoneNum();
        StringBuilder hiddenPhoneNum = new StringBuilder();
        // Skips the first two characters, keeps the next three and the last four, and masks the
        // rest with '-'. It then prefixes '0', so 989121234567 becomes 0912---4567.
        for (int i = 0; i < phoneNum.length(); i++) {
            if (i < 2) continue;
            if (i >= phoneNum.length() - 4 || i < 5) {
                hiddenPhoneNum.append(phoneNum.charAt(i));
            } else {
                hiddenPhoneNum.append("-");
            }
        }
        hiddenPhoneNum.insert(0, '0');
        return hiddenPhoneNum.toString();
    }

    @Override
    public void logout() {
        authenticator.logout();
    }

    @Override
    public IUserRepo getUserRepo() {
        // A new wrapper is returned on each call, or null when no repo exists.
        return repo == null ? null : new UserRepoWrapper(repo);
    }

    @Override
    public UserRaClient getUserCertIssuer() {
        return certIssuer;
    }

    @Override
    public boolean addUserOperationObserver(IUserOperationObserver observer) {
        // The list is an ArrayList, so the same observer can be added twice and is then notified
        // twice; remove drops only the first matching entry.
        return observers.add(observer);
    }

    @Override
    public boolean removeUserOperationObserver(IUserOperationObserver o) {
        return observers.remove(o);
    }

    @Override
    public void getResetPinCommitmentStatus(KycResetPinListener listener) {
        if (!isUserRegistered()) {
            listener.onFailed(new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
            return;
        }
        // A separate ApiCaller for the eKYC wrapper service is created on each call, and the query
        // is keyed by the stored uuid.
        ApiCaller eKycWrapperClient = new ApiCaller(ApiCaller.ServiceType.EKYC_WRAPPER);
        EkycRAService service = eKycWrapperClient.createService(EkycRAService.class);
        Call call = service.getResetPinCommitmentStatus(preference.getUUID());
        eKycWrapperClient.enqueue(call, new KycResetPinCallback(this, listener));
    }

    @Override
    public void resetPincode(String otp, char[] newPassword, String ekycTrackingCode, ResetPinListener listener) {
        if (!isUserRegistered()) {
            listener.resetPinFailed(new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
        } else if (!InputValidator.isValidPincode(newPassword)) {
            // The rejection message is filled with the remote pincode policy's minimum and maximum
            // length, using the policy type's message resource.
            PincodePolicy pp = RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy();
            MessageBundle messageProvider = ((AndroidSdkContext) SdkContext.instance).messageProvider;
            listener.resetPinFailed(new MSAUSDKException(MSAUExceptionType.PINCODE_NOT_VALID, ((AndroidMessageProvider) messageProvider).getMessage(pp.getPincodePolicyType().detailsRes, new Object[]{pp.getMinLen(), pp.getMaxLen()})));
        } else {
            // Reuses the registration encryption with the stored uuid and phone number, so the key
            // derived from the new pincode is protected by a key derived from the OTP.
            EncryptedCredentials encryptedCredentials = encryptCredentials(preference.getUUID(), preference.getPhoneNum(), otp, newPassword);
            MsauResetPinDto resetPinDto = new MsauResetPinDto();
            resetPinDto.setEkycTrackingCode(ekycTrackingCode);
            resetPinDto.setEncryptedSharedKey(encryptedCredentials.encryptedKey);
            // The GCM nonce must go with the encrypted key; encryptCredentials builds a fresh one
            // for every call.
            resetPinDto.setIvBase64(Base64Utils.encode(((GCMParameterSpec) encryptedCredentials.ivSpec).getIV()));
            UserAuthService userAuthService = apiClient.createService(UserAuthService.class);
            // The reset request is authorized with the stored API bearer token.
            Call call = userAuthService.resetPin(resetPinDto, preference.getApiBearerToken());
            apiClient.enqueue(call, new ResetPinCallback(this, listener, newPassword));
        }
    }

    @Override
    public void changePincode(char[] currentPincode, char[] newPincode, ChangePinListener listener) {
        if (!isUserRegistered()) {
            listener.changePinFailed(new MSAUSDKException(MSAUExceptionType.USER_NOT_REGISTERED));
        } else if (!InputValidator.isValidPincode(newPincode)) {
            PincodePolicy pp = RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy();
            MessageBundle messageProvider = ((AndroidSdkContext) SdkContext.instance).messageProvider;
            listener.changePinFailed(new MSAUSDKException(MSAUExceptionType.PINCODE_NOT_VALID, ((AndroidMessageProvider) messageProvider).getMessage(pp.getPincodePolicyType().detailsRes, new Object[]{pp.getMinLen(), pp.getMaxLen()})));
        } else if (authenticator.isLoggedIn()) {
            submitPinChange(currentPincode, newPincode, listener);
        } else {
            authenticator.login(currentPincode, new ChangePinCallback(this, listener, currentPincode, newPincode));
        }
    }

    @Override
    public void deleteAccount() {
        // Steps run as follows. The session is ended and each stored key entry and its certificate
        // file are removed. The emptied preference is saved and its file deleted. The socket JWT
        // and the secure store tables are cleared. Finally the in-memory user is dropped and the
        // socket disconnected.
        authenticator.logout();
        UserRepoImpl userRepo = repo;
        for (KeyInfo keyInfo : userRepo.preference.getKeyInfoList()) {
            userRepo.preference.removeKeyInfo(keyInfo);
            // Certificate file names are derived by the repo from each key id.
            String keyFile = userRepo.getCertFileName(keyInfo.getKeyID());
            ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).deleteFile(keyFile);
            AndroidDeviceContext deviceContext = (AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext);
            File tempDir = new File(deviceContext.context.getExternalCacheDir(), "msauTemp");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }
        }
        userRepo.context.savePreference();
        ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).deleteFile("msau_user_preference.json");
        ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).putSecureValue("msau_user_socket_jwt", null);
        ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).secureStore.database.clearAllTables();
        // After this, isUserRegistered returns false and getUserRepo returns null; authenticator
        // keeps its old object.
        preference = null;
        repo = null;
        SocketManager.INSTANCE.disconnect();
    }

    @Override
    public void requestAuthenticateDialog(String message, String ocspNonce, int type, IUserAuthenticationObserver observer) {
        // Adapts the socket handler's result callback to the observer. On success it forwards only
        // the crypto creator and ignores the returned object. On failure it forwards the reason
        // field of AuthResult.
        authenticator.requestAuthentication(message, ocspNonce, type, false, new SocketRequestHandler.ResultCallback() {
            @Override
            public void onSuccess(IUserCryptoCreator creator, Object dto) {
                observer.onUserSuccessRespond(creator);
            }

            @Override
            public void onFailure(AuthResult reason) {
                observer.onFailed(reason.reason);
            }
        });
    }

    @Override
    public int[] parseOtp(String input) {
        // The first alternative is empty, so the pattern matches six digits anywhere. The first
        // run of six digits wins, even inside a longer number: in "code 0123456789" it finds
        // 012345.
        String regex = "(|^)\\d{6}";
        if (input != null) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                String otp = matcher.group(0);
                try {
                    int otpInt = Integer.parseInt(otp);
                    // The array length comes from the matched text, not from the parsed int, so
                    // leading zeros are kept.
                    int[] otpList = new int[otp.length()];
                    // Digits are taken from the right: "012345" parses to 12345, and filling six
                    // slots from the end gives [0,1,2,3,4,5].
                    for (int i = otpList.length - 1; i >= 0; i--) {
                        otpList[i] = otpInt % 10;
                        otpInt = otpInt / 10;
                    }
                    return otpList;
                } catch (NumberFormatException e) {
                    ((AndroidSdkContext) SdkContext.instance).getClass();
                    Log.w(tag, "error in parsing otp");
                    return null;
                }
            } else {
                ((AndroidSdkContext) SdkContext.instance).getClass();
                Log.w(tag, "error in parsing otp -> " + input);
            }
        }
        // Null input and input with no six-digit run both return null; only the second is logged.
        return null;
    }

    public static EncryptedCredentials encryptCredentials(String uuid, String phoneNumber, String otp, char[] newPassword) {
        // The otp-derived cipher encrypts the pincode-derived key and signs the phone number
        AesGcmCipher cipher = AesGcmCipher.deriveKeyFromPassword(uuid, otp.toCharArray());
        // Every call makes a fresh random 12-byte nonce used with a 128-bit tag; callers must send
        // its IV with the encrypted key, as registerByOtp and resetPincode do.
        byte[] nonce = new byte[12];
        SecureRandom random = new SecureRandom();
        random.nextBytes(nonce);
        GCMParameterSpec ivSpec = new GCMParameterSpec(128, nonce);
        // The iteration count comes from remote configuration, so this needs loaded configuration,
        // and a different count gives a different key for the same pincode.
        byte[] symKey = AesGcmCipher.pbkdf2Key(uuid, newPassword, RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().getPBKDFIterationCount());
        String encryptedKey = EncodingUtils.encodeToString(cipher.encrypt(symKey, ivSpec));
        String encryptedPayload = EncodingUtils.encodeToString(cipher.hmac(phoneNumber.getBytes(), null));
        return new EncryptedCredentials(encryptedKey, encryptedPayload, ivSpec);
    }

    public final String deriveUuid(String phoneNumber) {
        // With isGenerateUniqueUuid on, the code is mixed deterministically from ANDROID_ID, phone
        // number and application id, so the same inputs always give the same uuid. Otherwise it
        // comes from a SecureRandom seeded with ANDROID_ID followed by the current milliseconds.
        if (RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().isGenerateUniqueUuid()) {
            return generateCode(false, Settings.Secure.getString(((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).context.getContentResolver(), Settings.Secure.ANDROID_ID), phoneNumber, ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).getPlatformSpec().getApplicationId());
        } else {
            return generateCode(true, Settings.Secure.getString(((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).context.getContentResolver(), Settings.Secure.ANDROID_ID) + System.currentTimeMillis());
        }
    }

    /*
     * Builds "SL" followed by 6 characters taken from capital letters and digits,
     * either randomly or derived from the byte values of the inputs.
     */
    public final String generateCode(boolean isRandom, String... inputs) {
        String result = "";
        // The generator is built in both modes but read only when isRandom is true; inputs must
        // hold at least one string.
        Random rand = new SecureRandom(inputs[0].getBytes());
        for (int i = 0; i < 6; i++) {
            int out = 0;
            if (isRandom) {
                out = Math.abs(rand.nextInt()) % 36;
            } else {
                // For position i, each input adds the sum of all its bytes plus its own byte at i,
                // but only while i is within that input's length. For the single input "AB" (sum
                // 131), i=0 gives 196, and 196 % 36 = 16 maps to 'Q'. i=1 gives 197, which maps to
                // 'R', and positions 2 to 5 stay 0, which maps to 'A', so the result is SLQRAAAA.
                for (String input : inputs) {
                    {
                        int sum = 0;
                        for (byte c : input.getBytes()) {
                            sum += c;
                        }
                        if (i < input.length())
                            out += sum + input.getBytes()[i];
                    }
                }
                out = Math.abs(out) % 36;
            }
            // Values 0 to 25 become letters A to Z, and 26 to 35 become digits 0 to 9, so 30 maps
            // to '4'.
            if (out < 26) {
                out += 'A';
            } else {
                out += '0' - 26;
            }
            result += (char) out;
        }
        return "SL" + result;
    }

    public final String normalizePhoneNum(String phoneNumber) {
        // Rewrites four accepted spellings to one form with no plus sign or leading zeros.
        // 00989121234567 and +989121234567 lose their prefix, 9121234567 gains 98, and 09121234567
        // swaps its 0 for 98, so all give 989121234567. Any other input is returned unchanged.
        if (phoneNumber.matches("00989[0-9]{9}")) {
            phoneNumber = phoneNumber.substring(2);
        } else if (phoneNumber.matches("\\+989[0-9]{9}")) {
            phoneNumber = phoneNumber.substring(1);
        } else if (phoneNumber.matches("9[0-9]{9}")) {
            phoneNumber = "98" + phoneNumber;
        } else if (phoneNumber.matches("09[0-9]{9}")) {
            phoneNumber = "98" + phoneNumber.substring(1);
        }
        return phoneNumber;
    }

    public final PublicKey getServerPublicKey() throws InvalidKeySpecException {
        try {
            // Reads a Base64 X.509 key from remote configuration. An invalid key surfaces as
            // InvalidKeySpecException, which registerBySignedMsisdn reports as a general error. A
            // missing RSA KeyFactory yields null instead.
            String base64KeyStr = RemoteConfigHolder.loadInstance().getConfiguration().getApplicationProviderConfig().getSoPublicKey();
            byte[] publicKeyBytes = Base64Utils.decode(base64KeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean checkPincodeValid(char[] pincode, RegistrationListener listener) {
        // Reports a policy violation to the listener itself and returns false, so callers only
        // need to return; the message carries the policy's minimum and maximum length.
        if (!InputValidator.isValidPincode(pincode)) {
            PincodePolicy pp = RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().getSecurityPolicy().getPincodePolicy();
            MessageBundle messageProvider = ((AndroidSdkContext) SdkContext.instance).messageProvider;
            listener.registrationFailed(new MSAUSDKException(MSAUExceptionType.PINCODE_NOT_VALID, ((AndroidMessageProvider) messageProvider).getMessage(pp.getPincodePolicyType().detailsRes, new Object[]{pp.getMinLen(), pp.getMaxLen()})));
            return false;
        }
        return true;
    }

    public final void loadPreference() {
        // Every Throwable is caught and only logged; if one occurs before the assignment,
        // preference stays null and the user counts as unregistered.
        try {
            InputStream is = ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).openFile("msau_user_preference.json");
            String data = IoUtils.readToString(is);
            preference = new Gson().fromJson(data, UserPreference.class);
            // The socket JWT is read from a separate shared-preferences entry and, when present,
            // replaces whatever envelope was deserialized from the JSON file.
            String jwtTokenString = ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).context.getSharedPreferences("MSAU_SECURE_PREFS", 0).getString("msau_user_socket_jwt", null);
            if (jwtTokenString != null) {
                JwtEnvelop socketJwt = new Gson().fromJson(jwtTokenString, JwtEnvelop.class);
                preference.setSocketJwtEnvelop(socketJwt);
            }
        } catch (Throwable e) {
            ((AndroidSdkContext) SdkContext.instance).getClass();
            Log.w(tag, "Warning: Problem in reading msau_user_preference.json file");
        }
    }

    public void savePreference() {
        try {
            ((AndroidSdkContext) SdkContext.instance).getClass();
            Log.d(tag, "Saving user preference");
            // Writes the whole preference, nulls included, as pretty-printed JSON and replaces the
            // file. IO errors are logged, not thrown, so callers cannot tell that a save failed.
            final UserPreference wPreference = preference;
            File appDir = ((AndroidDeviceContext) (((AndroidSdkContext) SdkContext.instance).deviceContext)).context.getDir("msau", Context.MODE_PRIVATE);
            File wpFile = new File(appDir, "msau_user_preference.json");
            try (FileOutputStream fos = new FileOutputStream(wpFile)) {
                IoUtils.writeString(new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(wPreference), fos);
                fos.flush();
            }
        } catch (IOException e) {
            ((AndroidSdkContext) SdkContext.instance).getClass();
            Log.e(tag, "Error ", e);
        }
    }

    public final void submitPinChange(char[] currentPincode, char[] newPincode, ChangePinListener listener) {
        ApiCaller apiCaller = new ApiCaller(ApiCaller.ServiceType.AUTH);
        UserAuthService service = apiCaller.createService(UserAuthService.class);
        // Two requests run in sequence: first a server nonce for the stored uuid, then the change
        // itself, built only inside this callback. Failures from either request reach the listener
        // through changePinFailed.
        Call call = service.getNonce(preference.getUUID());
        apiCaller.enqueue(call, new ApiCaller.ApiCallback() {
            @Override
            public void onCallFailed(Throwable t) {
                // The nonce request uses its own AUTH ApiCaller, while the change request below
                // uses the shared apiClient.
                MSAUSDKException ex = apiCaller.toException(t);
                listener.changePinFailed(ex);
            }

            @Override
            public void onCallHttpError(int httpCode, String msg) {
                MSAUSDKException ex = apiCaller.httpErrorToException(httpCode, msg);
                listener.changePinFailed(ex);
            }

            @Override
            public void onCallSuccessful(Object result) {
                NonceDto nonceDto = (NonceDto) result;
                byte[] nonce = new byte[12];
                SecureRandom random = new SecureRandom();
                random.nextBytes(nonce);
                GCMParameterSpec ivSpec = new GCMParameterSpec(128, nonce);
                UserAuthService service = apiClient.createService(UserAuthService.class);
                // When the server asks for AES_GCM_AUTH, the nonce is signed with the IV the
                // server supplied; for any other mechanism the HMAC gets a null parameter spec.
                boolean signByNonce = NonceDto.SignMechanismType.AES_GCM_AUTH.equals(nonceDto.getSignMechanismType());
                byte[] nonceData = Base64Utils.decode(nonceDto.getNonceBase64());
                GCMParameterSpec nonceIv = null;
                if (signByNonce) {
                    nonceIv = new GCMParameterSpec(128, Base64Utils.decode(nonceDto.getIvBase64()));
                }
                // A key from the current pincode encrypts the key derived from the new pincode
                // under a fresh local nonce. The same key also signs the server nonce.
                AesGcmCipher cipher = AesGcmCipher.deriveKeyFromPassword(preference.getUUID(), currentPincode);
                int pbkdfIterationCount = RemoteConfigHolder.loadInstance().getConfiguration().getSdkConfig().getPBKDFIterationCount();
                String encryptedSymKey = EncodingUtils.encodeToString(cipher.encrypt(AesGcmCipher.pbkdf2Key(preference.getUUID(), newPincode, pbkdfIterationCount), ivSpec));
                String encryptedPhoneNumber = EncodingUtils.encodeToString(cipher.hmac(nonceData, nonceIv));
                MsauUserDTO userDTO = new MsauUserDTO(preference.getUUID(), preference.getPhoneNum(), encryptedSymKey, encryptedPhoneNumber);
                userDTO.setIvBase64(Base64Utils.encode(ivSpec.getIV()));
                // The change request carries the stored API bearer token and the Base64 local IV
                // needed to decrypt the new key.
                Call pinCall = service.changePincode(preference.getApiBearerToken(), userDTO);
                // PinChangeCallHandler receives both pincodes and reports the outcome of this
                // second request.
                apiClient.enqueue(pinCall, new PinChangeCallHandler(UserManagerImpl.this, listener, newPincode, currentPincode));
            }
        });
    }

    public static IMSAUUserManager getUserManager() {
        // Runs getInstance for its setup and returns the raw instance, not the delegate, even when
        // configuration validation made getInstance return null.
        getInstance();
        return instance;
    }

    /**
     * Result of encryptCredentials: the encoded encrypted key, the encoded phone-number HMAC and
     * the GCM spec whose IV must accompany the key.
     */
    public static class EncryptedCredentials {
        public final String encryptedKey;
        public final String encryptedPayload;
        public final AlgorithmParameterSpec ivSpec;

        public EncryptedCredentials(String encryptedKey, String encryptedPayload, AlgorithmParameterSpec ivSpec) {
            this.encryptedKey = encryptedKey;
            this.encryptedPayload = encryptedPayload;
            this.ivSpec = ivSpec;
        }
    }

    public interface KycResetPinListener {
        void onSuccess(KycResetPinRes response);

        void onFailed(MSAUSDKException reason);
    }

    public interface RegistrationListener {
        void registrationDone(IUserPreference userPreference);

        void registrationFailed(MSAUSDKException e);
    }

    public interface ChangePinListener {
        void onPinChangedSuccessfully();

        void changePinFailed(MSAUSDKException e);
    }

    public interface ResetPinListener {
        void resetPinDone();

        void resetPinFailed(MSAUSDKException e);
    }

    public interface OtpRequestListener {
        void otpRequestSentSuccessfully(int validityMinutes);

        void otpRequestFailed(MSAUSDKException e);
    }

    public interface OtpCheckListener {
        /**
         * Receives the uuid returned by the server's OTP check.
         */
        void onOtpCheckSucceed(String uuid);

        void onOtpCheckFailed(MSAUSDKException e);
    }
}
