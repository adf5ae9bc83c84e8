/*
 * Answers a socket request to create a key pair of the requested KeyType after authentication
 * succeeds. onSuccess picks a key store that supports the type, takes a free key id and asks that
 * store to generate the key, and kCallback completes the work. On success kCallback stores and
 * saves a new KeyInfo and signs the message id with an HMAC from the provider's authentication
 * crypto. It then builds a reply with the public key and platform details, makes the provider and
 * key id the manager's current entry, replies, and notifies the listeners. Failures become error
 * replies on the same callback.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import android.util.Log;

import java.security.PublicKey;

import org.elvatro.AesGcmCipher;
import org.elvatro.CryptoCallback;
import org.elvatro.CryptoProvider;
import org.elvatro.Crypto;
import org.elvatro.AuthResult;
import org.elvatro.SignCallback;
import org.elvatro.SocketErrorResponder;
import org.elvatro.SocketResponseMarker;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MsauCrashReporter;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairRes;

import codec.Base64Utils;

public class GenerateKeyPairHandler implements SocketRequestHandler.ResultCallback {
    public final SocketRequestHandler manager;
    public final SocketGenerateKeyPairReq request;
    public final SocketResponseMarker callback;

    public GenerateKeyPairHandler(SocketRequestHandler manager, SocketGenerateKeyPairReq socketGenerateKeyPairReq, SocketResponseMarker callback) {
        this.manager = manager;
        this.request = socketGenerateKeyPairReq;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final IUserCryptoCreator provider, Object result) {
        try {
            KeyType keyType = request.getKeyType();
            final CryptoProvider authenticationCrypto = SocketRequestHandler.findSupportedKeyStore(manager, keyType);
            // When no key store supports the type, no key id is taken and no generation is
            // attempted; the peer gets KEY_ALG_NOT_SUPPORT.
            if (authenticationCrypto == null) {
                ((SocketErrorResponder) callback).sendError(ErrorCode.KEY_ALG_NOT_SUPPORT, "Any keyStore found");
                return;
            }
            CryptoCallback kCallback = new CryptoCallback() {
                @Override
                public void onError(ErrorCode errorCode, String errorMessage) {
                    for (SignCallback l : manager.listeners) {
                        l.showMessage("get key id failed");
                    }
                    // Unlike the delete and decrypt handlers, the generator's own error code is
                    // kept, because buildErrorResponse carries it with the message into the reply.
                    SocketErrorResponder responder = (SocketErrorResponder) callback;
                    SocketErrorRes res = SocketRequestHandler.buildErrorResponse(errorCode, errorMessage, responder.request);
                    responder.responder.sendResponse(responder.request, res);
                }

                @Override
                public void onKeyReceived(String keyId, PublicKey publicKey) {
                    // The provider's authentication crypto must be an AesGcmCipher. Its HMAC over
                    // the message id bytes, taken in the platform default charset and then
                    // Base64-encoded, is sent as signedMessageId.
                    Crypto crypto = provider.createAuthenticationCrypto();
                    String signedMessageId = Base64Utils.encode(((AesGcmCipher) crypto).hmac(
                            request.getMessageId().getBytes()
                            , null));

                    String encodedPublicKey = Base64Utils.encode(publicKey.getEncoded());

                    // The KeyInfo records the algorithm name and key length from the request's
                    // KeyType, the creation time in epoch milliseconds, and the chosen store's
                    // protection type. Its key-store type is what the other handlers pass to
                    // createKeyProtector.
                    KeyInfo keyInfo = new KeyInfo(keyId, encodedPublicKey, keyType.getAlgorithm().name(),
                            keyType.getKeyLen(), System.currentTimeMillis(), authenticationCrypto.getKeyProtectionType());
                    UserRepoImpl userRepo = manager.userRepo;
                    userRepo.preference.addKeyInfo(keyInfo);
                    userRepo.context.savePreference();
                    // Create the response
                    PlatformSpec spec = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).getPlatformSpec();
                    // The reply carries the key id as an int, so the id that the store returns
                    // must be a decimal integer string such as "3".
                    SocketGenerateKeyPairRes res = new SocketGenerateKeyPairRes(request.getMessageId(),
                            Integer.parseInt(keyId),
                            encodedPublicKey);
                    res.setApplicationId(spec.getApplicationId());
                    res.setDeviceId(spec.getDeviceId());
                    res.setDeviceInfo(spec.getDeviceInfo());
                    res.setSignedMessageId(signedMessageId);
                    res.setKeyProtectionType(keyInfo.getKeyStoreType());

                    // The current entry is replaced before the reply is sent, pairing this
                    // provider with the new key id.
                    manager.currentEntry = manager.new CryptoCreatorEntry(provider, keyId);
                    SocketErrorResponder responder = (SocketErrorResponder) callback;
                    responder.responder.sendResponse(responder.request, res);

                    for (SignCallback l : manager.listeners) {
                        l.showKey(keyInfo);
                    }
                }
            };

            // findFreeKeyId supplies the id to generate under, and the outcome arrives only
            // through kCallback.
            authenticationCrypto.generateKeyOfType(SocketRequestHandler.findFreeKeyId(manager), keyType, provider, kCallback);

        } catch (Throwable e) {
            Log.e(manager.logTag, "Error ", e);
            ((SocketErrorResponder) callback).sendError(ErrorCode.INTERNAL_ERROR, e.getMessage());
            // Unexpected exceptions are also sent to the crash reporter, after the peer has been
            // answered.
            new MsauCrashReporter().report(e, false);
        }

    }

    @Override
    public void onFailure(AuthResult outcome) {
        final boolean sendErrorIfExpired = false;
        manager.reportPincodeError(outcome, callback, sendErrorIfExpired);
    }
}
