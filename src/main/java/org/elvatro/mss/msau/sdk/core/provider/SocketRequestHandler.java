/*
 * Serves socket requests from a remote party. It imports a certificate after matching it against a
 * stored key, returns a stored transaction log as JSON, flags archived delayed sign requests and
 * maps pincode outcomes to error codes. Each handler casts its SocketResponseMarker to
 * SocketErrorResponder and uses it to send either an error or a response carrying the request's
 * message id. Key stores are built from the remote configuration on every call, with
 * KeySplittingKeyStore as the fallback. The constructor registers an observer that re-imports keys
 * into those stores when the user's credential changes, and registered SignCallback listeners are
 * told of archived messages and imported certificates.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import android.util.Log;

import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.elvatro.AuthResult;
import org.elvatro.CryptoCallback;
import org.elvatro.CryptoProvider;
import org.elvatro.KeySplittingKeyStore;
import org.elvatro.RemoteConfigHolder;
import org.elvatro.SignCallback;
import org.elvatro.SocketErrorResponder;
import org.elvatro.SocketRequestValidator;
import org.elvatro.SocketResponseMarker;
import org.elvatro.TransactionEntity;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeySpec;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IMSAUUserManager;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import encoding.Base64Utils;

/**
 * Handles socket requests such as certificate import and transaction log lookup, and selects the key stores in use.
 */
public final class SocketRequestHandler {

    /**
     * This class name is the tag for every log line here, including those from the static
     * findSupportedKeyStore.
     */
    public final String logTag  = SocketRequestHandler.class.getName();

    public final IUIUtil uiUtil;
    /**
     * These listeners are notified on the ARCHIVE thread by handleDelayedSign and on the calling
     * thread by handleImportCert.
     */
    public final List<SignCallback> listeners = new ArrayList<>();

    // SDK core components
    public final UserPreference userPreference;
    public final UserRepoImpl userRepo;

    public SocketRequestHandler(UserPreference userPreference, UserRepoImpl userRepo) {
        // SdkContext.getInstance() must already be set, normally by SdkContext.init. Otherwise
        // calling getUIUtil on null throws during construction.
        this.uiUtil = SdkContext.getInstance().getUIUtil();
        this.userRepo = userRepo;
        this.userPreference = userPreference;

        // SDK core components
        IMSAUUserManager userManager = UserManagerImpl.getUserManager();

        // apply user operation listener
        IUserOperationObserver userOperationListener = new IUserOperationObserver() {
            @Override
            public void onUserAuthenticationChanged(IUserCryptoCreator oldCredential, IUserCryptoCreator newCredential) {
                // Every configured key store re-imports its keys under the new credential. The
                // loop continues whatever one store reports, and reported errors are dropped. The
                // PIN kept for the last generated key is the old one: the next signature asks again.
                currentEntry = null;
                for (CryptoProvider keyStore : getKeyStores()) {
                    keyStore.importKeys(oldCredential, newCredential, new CryptoCallback() {
                        @Override
                        public void onError(ErrorCode errorCode, String message) {
                            // errors while re-importing keys are ignored
                        }
                    });
                }
            }

            @Override
            public void onKeyGenerated(KeyInfo keyInfo) {
                // nothing yet to do
            }

            @Override
            public void onKeyDeleted(KeyInfo keyInfo) {
                // nothing yet to do
            }

            @Override
            public void onCertIssued(CertInfo certInfo) {
                // nothing yet to do
            }

            @Override
            public void onSignSucceed() {
                // nothing yet to do
            }

            @Override
            public void onUserLocked() {
                // nothing yet to do
            }

            @Override
            public void onUserRegistered(IUserPreference userPreference) {
                // nothing yet to do
            }

            @Override
            public void onUserLoggedIn(IUserCryptoCreator userCryptoCreator) {
                // nothing yet to do
            }

            @Override
            public void onUserLoggedOut() {
                // nothing yet to do
            }
        };

        ((UserManagerImpl) userManager).addUserOperationObserver(userOperationListener);
    }

    /** Room refuses the main thread, where the sign results arrive; one thread keeps the archive's deletions in order. */
    private static final Executor ARCHIVE = Executors.newSingleThreadExecutor();

    public final void handleDelayedSign(SocketSignReq signReq) {
        // Requests in any other mode are ignored. For a DELAYED request the message id is read
        // now, and the archive lookup runs later on ARCHIVE.
        if (SocketSignReq.RequestMode.DELAYED.equals(signReq.getRequestMode())) {
            final String messageId = signReq.getMessageId();
            ARCHIVE.execute(() -> {
                // Listeners are notified only when the message id is archived, and each one
                // receives showError with that id.
                if (userRepo.isMessageArchived(messageId)) {
                    for (final SignCallback observer : listeners) {
                        observer.showError(messageId);
                    }
                }
            });
        }
    }

    public final void handleImportCert(SocketImportCertReq importCertReq, SocketResponseMarker marker) {

        try {
            // The structural checks come first. A ValidationException supplies the error code to
            // send back, and nothing is looked up or stored when it is thrown.
            SocketRequestValidator.validateImportCertReq(importCertReq);
        } catch (SocketRequestValidator.ValidationException e) {
            ((SocketErrorResponder) marker).sendError(e.errorCode, e.getMessage());
            return;
        }
        // logical validations

        try {


            // The id is turned into text with string concatenation. The same form is used for the
            // CertInfo and the import below, so all three refer to one key.
            IKeyInfo keyInfo = userRepo.getKeyInfoByID("" + importCertReq.getKeyId());
            if (keyInfo == null) {
                ((SocketErrorResponder) marker).sendError(ErrorCode.NO_ENTITY, "can not find any key with id = " + importCertReq.getKeyId());
                return;
            }
            PublicKey keyPublicKey = parsePublicKey(keyInfo);
            CertInfo certInfo = new CertInfo("" + importCertReq.getKeyId(), importCertReq.getCertificateBase64());
            // The certificate must carry the public key already stored for this id. Otherwise
            // BAD_PARAM is sent and nothing is imported.
            if (!certInfo.getPublicKey().equals(keyPublicKey)) {
                ((SocketErrorResponder) marker).sendError(ErrorCode.BAD_PARAM, "public key of key id and public key of cert was not equal");
                return;
            }
            // The certificate is stored before the reply is sent, so a success response follows a
            // completed import. If importCertificate throws, the catch blocks send an error
            // instead.
            userRepo.importCertificate("" + importCertReq.getKeyId(), importCertReq.getCertificateBase64(), importCertReq.getIssuerCertificateBase64());

            SocketImportCertRes importCertRes = new SocketImportCertRes(importCertReq.getMessageId());
            SocketErrorResponder responder = (SocketErrorResponder) marker;
            responder.responder.sendResponse(importCertReq, importCertRes);
            // Listeners are notified only after the response has gone out.
            for (SignCallback observer : listeners) {
                observer.showCertificate(certInfo);
            }
        } catch (CertificateException e) {
            ((SocketErrorResponder) marker).sendError(ErrorCode.BAD_CERT, "certificate was not parsed.");
            // A CertificateException thrown anywhere in the try block maps to BAD_CERT. It is only
            // logged and never reaches the crash reporter.
            Log.e(logTag, "Error ", e);
        } catch (Throwable t) {

            ((SocketErrorResponder) marker).sendError(ErrorCode.INTERNAL_ERROR, "general exception" + t.getMessage());
            Log.e(logTag, "Error ", t);
            // Any other failure, such as an unknown algorithm in parsePublicKey or a non-RSA key
            // failing its cast, is answered with INTERNAL_ERROR plus the throwable's message. It
            // is logged and then passed to MsauCrashReporter.
            new MsauCrashReporter().report(t, false);
        }
    }

    public void handleLogRequest(SocketLogReq socketLogReq, SocketResponseMarker<SocketLogRes> marker) {

        try {
            // The casts below require the installed SdkContext to be an AndroidSdkContext whose
            // deviceContext is an AndroidDeviceContext. Any other type throws ClassCastException,
            // which the catch turns into INTERNAL_ERROR.
            String id = socketLogReq.getId();
            // look up the stored transaction in the device database
            TransactionEntity transactionEntity = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext)
                    .secureStore.database.transactionDao().findById(id);
            if (transactionEntity == null) {
                ((SocketErrorResponder)marker).sendError(ErrorCode.NO_ENTITY, "transaction no found for id = " + socketLogReq.getId());
            } else {
                // Gson serializes the whole entity to JSON, and the result is sent back with the
                // request's message id.
                SocketLogRes logRes = new SocketLogRes(new Gson().toJson(transactionEntity), socketLogReq.getMessageId());
                SocketErrorResponder responder = (SocketErrorResponder) marker;
                responder.responder.sendResponse(socketLogReq, logRes);
            }
        } catch (Throwable t) {
            Log.e(logTag, "Error ", t);
            ((SocketErrorResponder)marker).sendError(ErrorCode.INTERNAL_ERROR, t.getMessage());
        }
    }

    public final int computeTimeout(SocketCommonReq request) {
        // The timeout is the time left after the server-side delay, and any result below 15 is
        // replaced by 60. For example, 40 - 10 gives 30, while 20 - 10 gives 10 and becomes 60; a
        // negative difference also becomes 60.
        int timeout = request.getTimeout() - request.getServerSideDelay();
        if (timeout < 15)
            timeout = 60;
        return timeout;
    }


    public static SocketErrorRes buildErrorResponse(ErrorCode errorCode, String errorMessage, SocketCommonReq request) {
        // The reply copies the request's message type and message id so the other side can match
        // it to the request, and the error is sent as errorCode.getCodeValue().
        return new SocketErrorRes(request.getMessageType(), errorCode.getCodeValue(), errorMessage, request.getMessageId());
    }

    public enum ConnectionMode {
        NETWORK_ONLINE, LOCAL_OFFLINE
    }

    /**
     * Sends exactly one error for each failed pincode outcome, and unlisted results map to
     * INTERNAL_ERROR. SUCCESS (a verified pincode) sends nothing unless sendPostponed is true, in
     * which case the postponed-response code is sent.
     */
    public final void reportPincodeError(AuthResult pincodeResult, SocketResponseMarker marker, boolean sendPostponed) {
        switch (pincodeResult) {
            case CANCEL:
                ((SocketErrorResponder)marker).sendError(ErrorCode.USER_DECLINE, "User declined the operation.");
                break;
            case PIN_LOCKED:
                ((SocketErrorResponder)marker).sendError(ErrorCode.LOCKED, "User did not authorize the operation because of pincode lock");
                break;
            case TIMEOUT:
                ((SocketErrorResponder)marker).sendError(ErrorCode.TIMEOUT, "User did not response and its timeout");
                break;
            case UNAUTHORIZED:
                ((SocketErrorResponder)marker).sendError(ErrorCode.USER_UNAUTHORIZED, "User did not authorize the operation.");
                break;
            case SUCCESS:
            // POSTPONE shares the SUCCESS path: it sends the postponed code only when
            // sendPostponed is true, and nothing otherwise.
            case POSTPONE:
                if (sendPostponed)
                    ((SocketErrorResponder)marker).sendError(ErrorCode.USER_RECEIVED_REQUEST_BUT_POSTPONED_RESPONSE, "postponed");
                break;
            default:
                ((SocketErrorResponder)marker).sendError(ErrorCode.INTERNAL_ERROR, "General error in user get pincode");
        }
    }

    public SignInfo buildSignInfo(SocketSignReq signReq) {
        SignInfo signInfo = new SignInfo();
        signInfo.setTbsBase64(signReq.getDtbs());
        // getKeyInfoByID can return null, as handleImportCert shows. An unknown key id then leaves
        // a null key info in the result.
        signInfo.setKeyInfo(userRepo.getKeyInfoByID("" + signReq.getKeyId()));
        signInfo.setSignMechanism(signReq.getSignMechanism());
        return signInfo;
    }

    public final PublicKey parsePublicKey(IKeyInfo key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The stored key is Base64-encoded X.509 SubjectPublicKeyInfo. The factory uses the key's
        // own algorithm name, but the result must be an RSA key or the cast throws
        // ClassCastException.
        byte[] encodedKey = Base64Utils.decode(key.getPublicKeyBase64());
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory kf = KeyFactory.getInstance(key.getAlgorithm());
        return (RSAPublicKey) kf.generatePublic(keySpec);
    }

    public final List<CryptoProvider> getKeyStores() {
        RemoteConfigHolder configHolder = RemoteConfigHolder.loadInstance();
        RemoteConfiguration config;
        // Only the configuration reference is read under the holder's lock; the configuration is
        // then used outside the lock.
        synchronized (configHolder) {
            config = configHolder.configuration;
        }
        List<CryptoProvider> result = new ArrayList<>();
        // One store is built per configured name, in the configured order. A name that is not a
        // KeyProtectionType constant makes valueOf throw IllegalArgumentException out of this
        // method.
        if (config.getSdkConfig().getSupportedKeyStores() != null && config.getSdkConfig().getSupportedKeyStores().length > 0) {
            for (String sc : config.getSdkConfig().getSupportedKeyStores()) {
                KeyProtectionType keyProtectionType = KeyProtectionType.valueOf(sc);
                if (keyProtectionType != null) {
                    result.add(userRepo.createKeyProtector(keyProtectionType));
                }
            }
        }
        // When no store is configured, the fallback makes sure a normal return always holds at
        // least one store.
        if (result.isEmpty())
            result.add(new KeySplittingKeyStore(userPreference));
        return result;
    }

    public static CryptoProvider findSupportedKeyStore(SocketRequestHandler requestHandler, KeyType keyType) {
        // This returns the first store, in configuration order, that reports SUPPORTED for the key
        // type. Because getKeyStores rebuilds the list, each call asks the repo for its stores
        // again.
        for (CryptoProvider ks : requestHandler.getKeyStores()) {
            try {
                if (ks != null && KeySpec.KeySupportStatus.SUPPORTED.equals(ks.queryKeySupport(keyType)))
                    return ks;
            } catch (Exception e) {
                // A store that throws while being queried is logged as a warning and skipped, and
                // the search goes on to the next store.
                Log.w(requestHandler.logTag, "Warning ", e);
            }
        }
        // The result is null when no store reports SUPPORTED, including when every store threw.
        return null;
    }

    public static String findFreeKeyId(SocketRequestHandler socketRequestHandler) {
        // This returns the smallest id from 1 to 127 whose decimal text no stored key uses; for
        // example, keys "1", "2" and "4" give "3". It returns null when all 127 ids are taken.
        // Each candidate scans the whole list, and an id like "01" never blocks "1".
        List<IKeyInfo> list = socketRequestHandler.userRepo.listKeyInfos();
        for (int i = 1; i < 128 ; i++) {
            boolean found = false;
            for (IKeyInfo k : list) {
                if (k.getKeyID().equals(String.valueOf(i))) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return String.valueOf(i);
        }
        return null;
    }

    /**
     * This class is inner rather than static, so each instance keeps a reference to the handler
     * that created it. It pairs a crypto creator with a name.
     */
    public class CryptoCreatorEntry {
        public final IUserCryptoCreator creator;
        public final String name;

        public CryptoCreatorEntry(IUserCryptoCreator creator, String name) {
            this.creator = creator;
            this.name = name;
        }
    }



    /**
     * The callback receives either the creator plus a result object, or the AuthResult that ended
     * the operation.
     */
    public static interface ResultCallback {
        void onSuccess(IUserCryptoCreator creator, Object object);

        void onFailure(AuthResult authResult);
    }

    /**
     * The credential-change observer in the constructor resets this field to null. No other code
     * in this class assigns it.
     */
    public CryptoCreatorEntry currentEntry;}
