/*
 * Receives decoded socket requests, routes them by message type and answers each one either at
 * once or later through an authentication callback. Validation failures are turned into error
 * responses that carry the validator's error code. Any other failure becomes INTERNAL_ERROR. Most
 * cases read user data, keys, timeouts and listeners from the shared provider field, while
 * observers are told about key generation, signing and certificate import. Every answer goes
 * through sendResponse. It may record the outcome in the request history, then serializes the
 * response to JSON, reconnects if needed, sends it, drops the request from the pending list and
 * starts a watcher thread.
 */
package org.elvatro;

import android.util.Log;

import com.google.gson.GsonBuilder;

import org.bouncycastle.util.encoders.Base64;
import android.text.TextUtils;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.Key;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.AccountState;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.core.provider.DecryptHandler;
import org.elvatro.mss.msau.sdk.core.provider.DeleteKeyHandler;
import org.elvatro.mss.msau.sdk.core.provider.GenerateKeyPairHandler;
import org.elvatro.mss.msau.sdk.core.provider.ShowMessageHandler;
import org.elvatro.mss.msau.sdk.core.provider.SignRequestHandler;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.PhysicalSignImageLocation;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.CryptoAlgorithm;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteRequestRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketEchoRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketForceLogoutRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetAllPublicRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetKeyIdRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGetPublicKeyRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketLogReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignRes;
import org.elvatro.mss.msau.sdk.network.service.DssWrapperService;
import org.elvatro.mss.msau.sdk.network.socket.SocketActionObserver;

/**
 * Abstract base whose sendResponse casts this to SocketManager, so responses can only be sent from
 * an instance of that subclass; any other subclass fails with ClassCastException on the first
 * response.
 */
public abstract class SocketRequestHandler {

    /**
     * Passed to connect when sendResponse finds the socket closed, since SocketManager reaches
     * this inherited field as manager.userRepo.
     */
    public UserRepoImpl userRepo;
    /**
     * Provider-side handler that supplies the user's phone number, key repository, key parsing,
     * timeouts, listeners and the cached PIN entry used by the cases below; the cases that reach
     * it dereference it without a null check.
     */
    public org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler provider;
    /**
     * Taken from the runtime class, so each subclass logs under its own class name.
     */
    public String logTag;
    /**
     * Observers are notified for GENERATE_KEY_PAIR, SIGN and IMPORT_CERT before any validation
     * runs, so they also see requests that are then rejected.
     */
    public final List<SocketActionObserver> observers = new ArrayList<>();

    public SocketRequestHandler() {
        logTag = this.getClass().getName();
    }

    /**
     * Each case either builds a response and passes it to sendResponse, or hands a
     * SocketErrorResponder to a callback or to the provider, which answers later; connectionMode
     * is only read by SIGN, and unmatched types fall to default and receive no response.
     */
    public void dispatchRequest(SocketCommonReq req, org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.ConnectionMode connectionMode) {
        switch (req.getMessageType()) {
            case GENERATE_KEY_PAIR: {
                SocketGenerateKeyPairReq generateReq = (SocketGenerateKeyPairReq) req;
                for (SocketActionObserver observer : observers) {
                    observer.onGenrateKeyRequestReceived(generateReq);
                }
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketErrorResponder responder = new SocketErrorResponder(this, req);
                try {
                    // The inner try answers validation failures with their own error code, while
                    // anything thrown later in the outer try is reported as INTERNAL_ERROR and
                    // sent to the crash reporter.
                    try {
                        SocketRequestValidator.validateGenerateKeyPairReq(generateReq);
                    } catch (SocketRequestValidator.ValidationException e) {
                        responder.sendError(e.errorCode, e.getMessage());
                        break;
                    }
                    // The stored phone number must equal the request's msisdn, and the error text
                    // includes both values; if the stored number is null, equals throws here and
                    // the outer catch answers INTERNAL_ERROR.
                    if (!handler.userPreference.getPhoneNum().equals(generateReq.getMsisdn())) {
                        responder.sendError(ErrorCode.BAD_INPUT,
                                "msisdn is wrong - User Phone Num: " + handler.userPreference.getPhoneNum() + " - Request Msisdn: "
                                + generateReq.getMsisdn());
                        break;
                    }
                    // The key pair is produced by this callback only once the user passes the PIN
                    // dialog, so this case returns without sending anything itself.
                    GenerateKeyPairHandler generateCallback = new GenerateKeyPairHandler(handler, generateReq, responder);
                    UserManagerImpl.getInstance();
                    AuthManager pinDialog = UserManagerImpl.instance.authenticator;
                    MessageBundle resources = ((AndroidSdkContext) SdkContext.instance).messageProvider;
                    // The timeout comes from computeTimeout for this request; the fourth argument
                    // is false here, whereas SIGN passes whether the request is delayed.
                    pinDialog.requestAuthentication(((AndroidMessageProvider) resources).getMessage(MsauMessage.msau_socket_request_key_generation_title, new Object[0]),
                            generateReq.getDisplayMessage(), handler.computeTimeout(generateReq), false, generateCallback);
                    break;
                } catch (Throwable e) {
                    Log.e(handler.logTag, "Error ", e);
                    responder.sendError(ErrorCode.INTERNAL_ERROR, e.getMessage());
                    new MsauCrashReporter().report(e, false);
                    break;
                }
            }
            case ALL_PUBLIC_KEYS: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketCommonReq allPublicReq = (SocketGetAllPublicReq) req;
                SocketCommonRes res;
                // The labeled block lets break response skip the lookup with res already holding
                // the validation error, so exactly one sendResponse call follows, whichever branch
                // set res.
                response: {
                    try {
                        SocketRequestValidator.validateCommonReq(allPublicReq);
                    } catch (SocketRequestValidator.ValidationException e) {
                        res = new SocketErrorRes(allPublicReq.getMessageType(), e.errorCode.getCodeValue(), e.getMessage(),
                                allPublicReq.getMessageId());
                        break response;
                    }
                    try {
                        List<IKeyInfo> keyInfos = handler.userRepo.listKeyInfos();
                        ArrayList<Integer> keyIds = new ArrayList<>();
                        for (IKeyInfo info : keyInfos) {
                            // Key ids are stored as strings but sent as integers; one non-numeric
                            // id throws NumberFormatException, and the whole list is then replaced
                            // by an INTERNAL_ERROR response.
                            keyIds.add(Integer.valueOf(Integer.parseInt(info.getKeyID())));
                        }
                        res = new SocketGetAllPublicRes(keyIds, allPublicReq.getMessageId());
                    } catch (Throwable e) {
                        Log.e(handler.logTag, "Error ", e);
                        res = new SocketErrorRes(allPublicReq.getMessageType(), ErrorCode.INTERNAL_ERROR.getCodeValue(),
                                e.getMessage(), allPublicReq.getMessageId());
                    }
                }
                sendResponse(req, res);
                break;
            }
            case PUBLIC_KEY: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketGetPublicKeyReq publicKeyReq = (SocketGetPublicKeyReq) req;
                SocketCommonRes res;
                response: {
                    try {
                        SocketRequestValidator.validateCommonReq(publicKeyReq);
                        // The common validation does not cover the key id, so a null id is
                        // rejected here as MISSING_PARAM before the repository is queried.
                        if (publicKeyReq.getKeyId() == null) {
                            throw new SocketRequestValidator.ValidationException(ErrorCode.MISSING_PARAM, "KEY id is missing");
                        }
                    } catch (SocketRequestValidator.ValidationException e) {
                        res = new SocketErrorRes(publicKeyReq.getMessageType(), e.errorCode.getCodeValue(), e.getMessage(),
                                publicKeyReq.getMessageId());
                        break response;
                    }
                    try {
                        IKeyInfo keyInfo = handler.userRepo.getKeyInfoByID(publicKeyReq.getKeyId());
                        // A missing key is answered as NO_ENTITY rather than as an internal error.
                        if (keyInfo == null) {
                            res = new SocketErrorRes(publicKeyReq.getMessageType(), ErrorCode.NO_ENTITY.getCodeValue(),
                                    "Cannot find the requested KeyID", publicKeyReq.getMessageId());
                        } else {
                            PublicKey key = handler.parsePublicKey(keyInfo);
                            if (key instanceof RSAPublicKey) {
                                RSAPublicKey rsaKey = (RSAPublicKey) key;
                                // The id is read through the KeyInfoAdapter delegate, so this cast
                                // requires repository entries to be KeyInfoAdapter instances.
                                // Exponent and modulus are base64 of BigInteger.toByteArray, which
                                // is two's complement: a modulus whose top bit is set gains a
                                // leading zero byte, e.g. 0x80 is sent as the bytes 00 80.
                                res = new SocketGetPublicKeyRes(Integer.parseInt(((KeyInfoAdapter) keyInfo).delegate.getKeyID()),
                                        Base64.toBase64String(rsaKey.getPublicExponent().toByteArray()),
                                        Base64.toBase64String(rsaKey.getModulus().toByteArray()), publicKeyReq.getMessageId());
                            } else {
                                // Every key that is not RSA is cast to ECPublicKey. The exponent
                                // is sent as null and the modulus field carries the key's whole
                                // encoded form. A key of another type throws here and ends in the
                                // INTERNAL_ERROR branch.
                                Key ecKey = (ECPublicKey) key;
                                res = new SocketGetPublicKeyRes(Integer.parseInt(((KeyInfoAdapter) keyInfo).delegate.getKeyID()),
                                        null, Base64.toBase64String(ecKey.getEncoded()), publicKeyReq.getMessageId());
                            }
                        }
                    } catch (Throwable e) {
                        Log.e(handler.logTag, "Error ", e);
                        res = new SocketErrorRes(publicKeyReq.getMessageType(), ErrorCode.INTERNAL_ERROR.getCodeValue(),
                                e.getMessage(), publicKeyReq.getMessageId());
                    }
                }
                sendResponse(req, res);
                break;
            }
            case KEY_ID: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketGetKeyIdReq keyIdReq = (SocketGetKeyIdReq) req;
                SocketCommonRes res;
                response: {
                    try {
                        SocketRequestValidator.validateCommonReq(keyIdReq);
                        // TextUtils.isEmpty treats both null and "" as missing, and both are
                        // answered MISSING_PARAM.
                        if (TextUtils.isEmpty(keyIdReq.getModulus())) {
                            throw new SocketRequestValidator.ValidationException(ErrorCode.MISSING_PARAM, "modulus is missing");
                        }
                    } catch (SocketRequestValidator.ValidationException e) {
                        res = new SocketErrorRes(keyIdReq.getMessageType(), e.errorCode.getCodeValue(), e.getMessage(),
                                keyIdReq.getMessageId());
                        break response;
                    }
                    try {
                        Log.d(handler.logTag, "Finding the key with given details of " + keyIdReq);
                        // The decoded bytes are read as a signed BigInteger. Leading zero bytes do
                        // not change the value, but bytes starting with the top bit set and no
                        // zero prefix read as negative, e.g. 80 gives -128, and then match no RSA
                        // modulus, which is always positive.
                        BigInteger modulus = new BigInteger(Base64.decode(keyIdReq.getModulus()));
                        String foundKeyId = null;
                        List<IKeyInfo> keyInfos = handler.userRepo.listKeyInfos();
                        // Every key is parsed and compared, and the loop does not stop at a match,
                        // so if several keys match, the last one in the repository's order wins;
                        // keys whose algorithm is neither RSA nor EC are parsed but never matched.
                        for (IKeyInfo info : keyInfos) {
                            PublicKey key = handler.parsePublicKey(info);
                            if (CryptoAlgorithm.RSA.name().equals(info.getAlgorithm())) {
                                if (((RSAPublicKey) key).getModulus().equals(modulus)) {
                                    foundKeyId = info.getKeyID();
                                }
                                continue;
                            }
                            // EC keys are matched on their encoded form
                            if (CryptoAlgorithm.EC.name().equals(info.getAlgorithm())
                                    && new BigInteger(((ECPublicKey) key).getEncoded()).equals(modulus)) {
                                foundKeyId = info.getKeyID();
                            }
                        }
                        // foundKeyId stays null when nothing matched, and that becomes a NO_ENTITY
                        // response.
                        if (TextUtils.isEmpty(foundKeyId)) {
                            res = new SocketErrorRes(keyIdReq.getMessageType(), ErrorCode.NO_ENTITY.getCodeValue(),
                                    "Cannot find the key", keyIdReq.getMessageId());
                        } else {
                            // The stored id string is parsed to an integer here, so a non-numeric
                            // id ends in the INTERNAL_ERROR branch.
                            res = new SocketGetKeyIdRes(Integer.parseInt(foundKeyId), keyIdReq.getMessageId());
                        }
                    } catch (Throwable e) {
                        Log.e(handler.logTag, "Error ", e);
                        res = new SocketErrorRes(keyIdReq.getMessageType(), ErrorCode.INTERNAL_ERROR.getCodeValue(),
                                e.getMessage(), keyIdReq.getMessageId());
                    }
                }
                sendResponse(req, res);
                break;
            }
            case SHOW_MESSAGE: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketShowMessageReq showMessageReq = (SocketShowMessageReq) req;
                SocketErrorResponder responder = new SocketErrorResponder(this, req);
                try {
                    SocketRequestValidator.validateShowMessageReq(showMessageReq);
                } catch (SocketRequestValidator.ValidationException e) {
                    responder.sendError(e.errorCode, e.getMessage());
                    break;
                }
                MessageBundle resources = ((AndroidSdkContext) SdkContext.instance).messageProvider;
                String title = ((AndroidMessageProvider) resources)
                        .getMessage(MsauMessage.msau_socket_request_display_message_title, new Object[0]);
                // With a PIN required, ShowMessageHandler answers after authentication; without
                // one, the dialog is opened and the success response is sent at once, without
                // waiting for the user to react.
                if (showMessageReq.isPinRequired()) {
                    ShowMessageHandler showCallback = new ShowMessageHandler(handler, responder, showMessageReq);
                    UserManagerImpl.getInstance();
                    // A timeout of -1 is passed here instead of a value from computeTimeout.
                    UserManagerImpl.instance.authenticator.requestAuthentication(title, showMessageReq.getDisplayMessage(), -1, false, showCallback);
                    break;
                }
                handler.uiUtil.showTextAuthenticateDialog(title, showMessageReq.getDisplayMessage(), -1L, false, false);
                sendResponse(req, new SocketShowMessageRes(showMessageReq.getMessageId()));
                break;
            }
            case ECHO:
                // Echo is answered without validation and without touching the provider.
                sendResponse(req, new SocketEchoRes(req.getMessageId()));
                break;
            case DELETE_KEY: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketDeleteKeyReq deleteKeyReq = (SocketDeleteKeyReq) req;
                SocketErrorResponder responder = new SocketErrorResponder(this, req);
                try {
                    SocketRequestValidator.validateDeleteKeyReq(deleteKeyReq);
                } catch (SocketRequestValidator.ValidationException e) {
                    responder.sendError(e.errorCode, e.getMessage());
                    break;
                }
                DeleteKeyHandler deleteCallback = new DeleteKeyHandler(handler, deleteKeyReq, responder);
                UserManagerImpl.getInstance();
                AuthManager pinDialog = UserManagerImpl.instance.authenticator;
                // Only when the request asks for a PIN is the dialog shown, with a timeout of -1,
                // and DeleteKeyHandler answers after authentication.
                if (deleteKeyReq.getIsPinRequired()) {
                    MessageBundle resources = ((AndroidSdkContext) SdkContext.instance).messageProvider;
                    pinDialog.requestAuthentication(((AndroidMessageProvider) resources).getMessage(MsauMessage.msau_socket_request_delete_key_title, new Object[0]),
                            deleteKeyReq.getDisplayMessage(), -1, false, deleteCallback);
                    break;
                }
                // Without a PIN requirement, the callback's success path is invoked directly with
                // null arguments, so the deletion proceeds with no authentication step.
                deleteCallback.onSuccess(null, null);
                break;
            }
            case DECRYPT: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketDecryptReq decryptReq = (SocketDecryptReq) req;
                SocketErrorResponder responder = new SocketErrorResponder(this, req);
                try {
                    SocketRequestValidator.validateDecryptReq(decryptReq);
                } catch (SocketRequestValidator.ValidationException e) {
                    responder.sendError(e.errorCode, e.getMessage());
                    break;
                }
                DecryptHandler decryptCallback = new DecryptHandler(handler, decryptReq, responder);
                MessageBundle resources = ((AndroidSdkContext) SdkContext.instance).messageProvider;
                String title = ((AndroidMessageProvider) resources).getMessage(MsauMessage.msau_socket_request_decryption_title, new Object[0]);
                UserManagerImpl.getInstance();
                // Once validation passes, decryption always goes through the authentication
                // dialog, using the timeout from computeTimeout; DecryptHandler sends the result.
                UserManagerImpl.instance.authenticator.requestAuthentication(title, decryptReq.getDisplayMessage(), handler.computeTimeout(decryptReq), false, decryptCallback);
                break;
            }
            case SIGN: {
                SocketSignReq signReq = (SocketSignReq) req;
                for (SocketActionObserver observer : observers) {
                    observer.onSignRequestReceived(signReq);
                }
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketErrorResponder responder = new SocketErrorResponder(this, req);
                try {
                    try {
                        SocketRequestValidator.validateSignReq(signReq);
                    } catch (SocketRequestValidator.ValidationException e) {
                        responder.sendError(e.errorCode, e.getMessage());
                        break;
                    }
                    // buildSignInfo resolves the key for the request, and a missing key is
                    // answered as NO_ENTITY before any archiving or dialog.
                    SignInfo signInfo = handler.buildSignInfo(signReq);
                    if (signInfo.getKeyInfo() == null) {
                        responder.sendError(ErrorCode.NO_ENTITY, "Key not found!");
                        break;
                    }
                    SignRequestHandler signCallback = new SignRequestHandler(handler, responder, signReq, signInfo, connectionMode);
                    UserManagerImpl.getInstance();
                    AuthManager pinDialog = UserManagerImpl.instance.authenticator;
                    SocketSignReq.RequestMode delayed = SocketSignReq.RequestMode.DELAYED;
                    // Delayed requests are archived and answered with POSTPONE unless handled offline
                    if (delayed.equals(signReq.getRequestMode())
                            && connectionMode != org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.ConnectionMode.LOCAL_OFFLINE) {
                        // For a delayed request outside LOCAL_OFFLINE mode, listeners see the
                        // archived request only when archiving returns one, but the POSTPONE
                        // report is sent either way and no dialog is shown.
                        ArchivedRequest archived = handler.userRepo.archiveRequest(signReq);
                        if (archived != null) {
                            for (SignCallback listener : handler.listeners) {
                                listener.showArchivedRequest(archived);
                            }
                        }
                        handler.reportPincodeError(AuthResult.POSTPONE, responder, true);
                        break;
                    }
                    ContentType contentType = signReq.getDisplayMessageContentType();
                    ContentType pdfType = ContentType.FILE_PDF;
                    // Only FILE_PDF and URL_LINK take the document path below; every other content
                    // type, including null, goes to the plain text PIN dialog.
                    if (!pdfType.equals(contentType)
                            && !ContentType.URL_LINK.equals(contentType)) {
                        MessageBundle resources = ((AndroidSdkContext) SdkContext.instance).messageProvider;
                        String title = ((AndroidMessageProvider) resources).getMessage(MsauMessage.msau_socket_request_sign_title, new Object[0]);
                        // sendResponse records these origin fields in the history for a successful
                        // REAL_TIME sign, so they must be set before the callback can answer.
                        signReq.setOriginDisplayMessage(signReq.getDisplayMessage());
                        signReq.setOriginDisplayMessageContentType(signReq.getDisplayMessageContentType());
                        // Reuse a cached PIN for the same key
                        if (handler.currentEntry != null && !pinDialog.isShowing() && handler.currentEntry.name.equals(signInfo.getKeyInfo().getKeyID())) {
                            // The cached entry is used only when no PIN dialog is open and its
                            // name equals the key id; it is cleared after this single use, so the
                            // next request asks for the PIN again.
                            signCallback.onSuccess(handler.currentEntry.creator, null);
                            handler.currentEntry = null;
                            break;
                        }
                        // The dialog receives the computed timeout and whether the request is
                        // delayed, and SignRequestHandler answers once the user is done.
                        pinDialog.requestAuthentication(title, signReq.getDisplayMessage(), handler.computeTimeout((SocketCommonReq) signReq),
                                delayed.equals(signReq.getRequestMode()), signCallback);
                        break;
                    }
                    // PDF content or a link to it is shown as a document to sign
                    ContentType documentType = signReq.getDisplayMessageContentType();
                    byte[] document;
                    // For URL_LINK the display message is a path appended to the DSS wrapper base
                    // URL, and the downloaded body becomes the document; an IOException answers
                    // BAD_INPUT, hands the request to handleDelayedSign and shows no dialog.
                    if (ContentType.URL_LINK.equals(documentType)) {
                        try {
                            ApiCaller.ServiceType endpoint;
                            ApiCaller client = new ApiCaller(endpoint = ApiCaller.ServiceType.DSS_WRAPPER);
                            document = client.execute(client.createService(DssWrapperService.class).downloadFile(endpoint.baseUrl + signReq.getDisplayMessage()))
                                    .bytes();
                        } catch (IOException e) {
                            Log.e(handler.logTag, "Error ", e);
                            responder.sendError(ErrorCode.BAD_INPUT, "IOException communicate with dss wrapper");
                            handler.handleDelayedSign(signReq);
                            break;
                        }
                    } else {
                        // For FILE_PDF the display message itself holds the PDF bytes in base64.
                        document = Base64.decode(signReq.getDisplayMessage());
                    }
                    // The origin message is replaced by base64 of the actual document bytes and
                    // typed as FILE_PDF, so a URL request is recorded in history as the downloaded
                    // PDF rather than the link.
                    signReq.setOriginDisplayMessage(Base64.toBase64String(document));
                    signReq.setOriginDisplayMessageContentType(pdfType);
                    AndroidDeviceContext deviceContext = (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
                    // The temporary PDF goes under the app's external cache directory; mkdir
                    // creates only one level, which is why msauTemp is created before pdfs.
                    File tempDir = new File(deviceContext.context.getExternalCacheDir(), "msauTemp");
                    if (!tempDir.exists()) {
                        tempDir.mkdir();
                    }
                    File pdfDir = new File(tempDir, "pdfs");
                    if (!pdfDir.exists()) {
                        pdfDir.mkdir();
                    }
                    File pdfFile;
                    try {
                        // The name is the current time in milliseconds in uppercase hex, e.g. 1000
                        // ms gives temp_3E8.pdf. Two requests in the same millisecond share one
                        // file, and because append is false the second write replaces the first.
                        pdfFile = new File(pdfDir,
                                String.format(Locale.ENGLISH, "temp_%X.pdf",
                                Long.valueOf(System.currentTimeMillis())));
                        FileOutputStream stream = new FileOutputStream(pdfFile, false);
                        try {
                            stream.write(document);
                        } finally {
                            // Closing in finally releases the stream even when the write throws;
                            // that IOException then reaches the catch below.
                            stream.close();
                        }
                    } catch (IOException e) {
                        Log.e("save temp file error", "Error ", e);
                        // A failed save does not stop signing: the verifier is still started, with
                        // a null file.
                        pdfFile = null;
                    }
                    MessageBundle resources = ((AndroidSdkContext) SdkContext.instance).messageProvider;
                    String title = ((AndroidMessageProvider) resources).getMessage(MsauMessage.msau_socket_request_sign_doc_title, new Object[0]);
                    List<String> previousSigners = signReq.getPreviousSigners();
                    PhysicalSignImageLocation physicalSignImageLocation = signReq.getPhysicalSignImageLocation();
                    int timeout = handler.computeTimeout((SocketCommonReq) signReq);
                    boolean isDelayed = delayed.equals(signReq.getRequestMode());
                    // A negative timeout means the dialog never expires
                    long deadline;
                    if (timeout < 0) {
                        deadline = -1L;
                    } else {
                        // The timeout is converted from seconds to an absolute time in
                        // milliseconds, e.g. a timeout of 30 at now = 1,000,000 gives a deadline
                        // of 1,030,000. Multiplying by 1000L widens to long before the
                        // multiplication, so large timeouts do not overflow int.
                        deadline = timeout * 1000L + System.currentTimeMillis();
                    }
                    // The request and PinVerifier share one deadline, and ProviderBinding ties the
                    // PIN dialog to signCallback; the verifier runs on its own thread once
                    // started, and the dispatcher returns without answering.
                    new PinVerifier(new FileAuthenticateRequest(pinDialog, title, previousSigners, physicalSignImageLocation, pdfFile, deadline, isDelayed), pinDialog,
                            new ProviderBinding(pinDialog, signCallback), deadline).start();
                    break;
                } catch (Throwable e) {
                    // Any unexpected failure in signing is answered with INTERNAL_ERROR, passed to
                    // handleDelayedSign and sent to the crash reporter.
                    Log.e(handler.logTag, "Error ", e);
                    responder.sendError(ErrorCode.INTERNAL_ERROR, e.getMessage());
                    handler.handleDelayedSign(signReq);
                    new MsauCrashReporter().report(e, false);
                    break;
                }
            }
            case LOG_DETAILS:
                // Log requests are not validated here; the provider does all the work and answers
                // through the responder.
                provider.handleLogRequest((SocketLogReq) req, new SocketErrorResponder(this, req));
                break;
            case FORCE_LOGOUT: {
                SocketCommonReq logoutReq = (SocketForceLogoutReq) req;
                SocketCommonRes res;
                response: {
                    try {
                        SocketRequestValidator.validateCommonReq(logoutReq);
                    } catch (SocketRequestValidator.ValidationException e) {
                        res = new SocketErrorRes(logoutReq.getMessageType(), e.errorCode.getCodeValue(), e.getMessage(),
                                logoutReq.getMessageId());
                        break response;
                    }
                    try {
                        // The user status observer is optional; when it is absent the logout is
                        // still answered with success.
                        if (MSAU.getInstance().getUserStatusObserver() != null) {
                            MSAU.getInstance().getUserStatusObserver()
                                    .onStatusChanged(AccountState.LOGGED_OUT);
                        }
                        res = new SocketForceLogoutRes(logoutReq.getMessageId());
                    } catch (Throwable e) {
                        res = new SocketErrorRes(logoutReq.getMessageType(), ErrorCode.INTERNAL_ERROR.getCodeValue(),
                                e.getMessage(), logoutReq.getMessageId());
                    }
                }
                sendResponse(req, res);
                break;
            }
            case IMPORT_CERT: {
                SocketImportCertReq importCertReq = (SocketImportCertReq) req;
                for (SocketActionObserver observer : observers) {
                    observer.onImportCertRequestReceived(importCertReq);
                }
                provider.handleImportCert(importCertReq, new SocketErrorResponder(this, req));
                break;
            }
            case DELETE_REQUEST: {
                org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler handler = provider;
                SocketDeleteRequestReq deleteRequestReq = (SocketDeleteRequestReq) req;
                try {
                    handler.userRepo.isMessageArchived(deleteRequestReq.getArchivedRequestId());
                    // The success response is sent before listeners receive showError with the
                    // archived request id.
                    sendResponse(req, new SocketDeleteRequestRes(deleteRequestReq.getMessageId()));
                    String archivedRequestId = deleteRequestReq.getArchivedRequestId();
                    for (SignCallback listener : handler.listeners) {
                        listener.showError(archivedRequestId);
                    }
                    break;
                } catch (Throwable e) {
                    // The message is "general exception" joined directly to the exception text
                    // with no separator, e.g. "general exceptionboom" for a message of "boom".
                    sendResponse(req, org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.buildErrorResponse(ErrorCode.INTERNAL_ERROR,
                            "general exception" + e.getMessage(), req));
                    Log.e(handler.logTag, "Error ", e);
                    new MsauCrashReporter().report(e, false);
                    break;
                }
            }
            // Unknown message types are ignored and get no response at all.
            default:
                break;
        }
    }

    public void sendResponse(SocketCommonReq req, SocketCommonRes res) {
        // The response id is overwritten with the request's id, whatever id the response was built
        // with.
        res.setMessageId(req.getMessageId());
        Log.d(this.logTag, "response to server = " + req.getMessageType());
        DialogEventListener dc = ((AndroidSdkContext) SdkContext.instance).deviceContext;
        // keyId starts at -1 and is logged as -1 when the request has no key id; e.g. a successful
        // IMPORT_CERT with a null key id is logged with -1, while a DELETE_KEY for key 7 is logged
        // with 7.
        Integer keyId = -1;
        // Only successful responses can be recorded. The failure branch sets record to false and
        // fills the other locals only so they are definitely assigned, and types outside the
        // listed cases leave the block through break history without any logging.
        history: {
            boolean record;
            Integer requestKeyId;
            String data;
            ContentType contentType;
            String desc;
            if (res.isSuccess()) {
                record = true;
                switch (req.getMessageType()) {
                    case GENERATE_KEY_PAIR: {
                        SocketGenerateKeyPairReq generateKeyPairReq = (SocketGenerateKeyPairReq) req;
                        desc = generateKeyPairReq.getDisplayMessage();
                        contentType = generateKeyPairReq.getDisplayMessageContentType();
                        SocketGenerateKeyPairRes generateKeyPairRes = (SocketGenerateKeyPairRes) res;
                        requestKeyId = generateKeyPairRes.getKeyId();
                        data = generateKeyPairRes.getPublicKeyEncodedBase64();
                        break;
                    }
                    case SIGN: {
                        SocketSignReq signReq = (SocketSignReq) req;
                        // A successful sign is recorded only for REAL_TIME requests. The entry
                        // uses the origin display fields that dispatchRequest set, so a document
                        // sign is logged as its PDF.
                        record = SocketSignReq.RequestMode.REAL_TIME.equals(signReq.getRequestMode());
                        desc = signReq.getOriginDisplayMessage();
                        contentType = signReq.getOriginDisplayMessageContentType();
                        requestKeyId = signReq.getKeyId();
                        data = ((SocketSignRes) res).getSign();
                        break;
                    }
                    case DELETE_KEY: {
                        SocketDeleteKeyReq deleteKeyReq = (SocketDeleteKeyReq) req;
                        desc = deleteKeyReq.getDisplayMessage();
                        requestKeyId = deleteKeyReq.getKeyId();
                        data = null;
                        contentType = null;
                        break;
                    }
                    case DECRYPT: {
                        SocketDecryptReq decryptReq = (SocketDecryptReq) req;
                        desc = decryptReq.getDisplayMessage();
                        requestKeyId = decryptReq.getKeyId();
                        data = ((SocketDecryptRes) res).getDecryptedData();
                        contentType = null;
                        break;
                    }
                    case IMPORT_CERT:
                        requestKeyId = ((SocketImportCertReq) req).getKeyId();
                        data = null;
                        contentType = null;
                        desc = null;
                        break;
                    default:
                        // other request types are not recorded
                        break history;
                }
            } else {
                record = false;
                data = null;
                contentType = null;
                desc = null;
                requestKeyId = keyId;
            }
            if (requestKeyId != null) {
                keyId = requestKeyId;
            }
            // The request's datetime is given to Date(long), which reads it as milliseconds since
            // the epoch.
            if (record) {
                ((AndroidDeviceContext) dc).requestLogger
                        .log(req.getMessageId(), new Date(req.getDatetime()), req.getMessageType(), res.isSuccess(),
                        keyId.intValue(), data, contentType, desc);
            }
        }
        // This cast is why every response must come from a SocketManager instance.
        SocketManager manager = (SocketManager) this;
        String messageStr = manager.toJson(res);
        // A closed connection is reopened before the send, using the inherited userRepo and the
        // manager's userPreference.
        if (!manager.isConnected()) {
            manager.connect(manager.userRepo, manager.userPreference);
        }
        manager.sendMessage(messageStr);
        // The request leaves the pending list only after its response is sent, and every response
        // starts a new PendingRequestWatcher thread over the manager.
        manager.pendingRequests.remove(req);
        new Thread(new PendingRequestWatcher(manager)).start();
    }

    public <T> T fromJson(String json, Class<T> type) {
        // A new Gson is built on each call; serializeNulls only changes how objects are written,
        // so parsing behaves as with a default Gson.
        return new GsonBuilder().serializeNulls().create().fromJson(json, type);
    }

    public <T> String toJson(T object) {
        // The same settings as fromJson apply, so null fields are written out explicitly.
        return new GsonBuilder().serializeNulls().create().toJson(object);
    }
}
