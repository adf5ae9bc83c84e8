/*
 * Answers a socket decrypt request once authentication succeeds. onSuccess looks up the stored
 * KeyInfo for the request's key id, gets the key protector for its key-store type, and hands that
 * protector the encrypted data through generateKey. The protector's CryptoCallback then sends
 * either a Base64 reply tagged with the message id or an error, always through callback cast to
 * SocketErrorResponder. Authentication failures go to the manager's reportPincodeError.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import android.util.Log;

import org.elvatro.CryptoCallback;
import org.elvatro.KeyInfoAdapter;
import org.elvatro.AuthResult;
import org.elvatro.SocketErrorResponder;
import org.elvatro.SocketResponseMarker;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDecryptRes;

import codec.Base64Utils;

public class DecryptHandler implements SocketRequestHandler.ResultCallback {
    public final SocketRequestHandler manager;
    public final SocketDecryptReq request;
    public final SocketResponseMarker callback;

    public DecryptHandler(SocketRequestHandler manager, SocketDecryptReq socketDecryptReq, SocketResponseMarker callback) {
        this.manager = manager;
        this.request = socketDecryptReq;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final IUserCryptoCreator provider, Object result) {
        try {
            // The key id is turned into a string with +"" because the repository and the protector
            // are called with string ids.
            KeyInfo keyInfo = manager.userRepo.findKeyInfo(request.getKeyId()+"");

            manager.userRepo
                    .createKeyProtector((keyInfo == null ? null : new KeyInfoAdapter(keyInfo)).delegate.getKeyStoreType())
                    .generateKey(request.getKeyId()+"", provider,
                    request.getEncryptedData(),
                    new CryptoCallback() {
                        @Override
                    public void onDataReceived(byte[] data) {
                        // The raw bytes from the protector are Base64-encoded and sent with the
                        // request's message id so the peer can match the reply to its request.
                        SocketDecryptRes res = new SocketDecryptRes(
                                Base64Utils.encode(data),
                                request.getMessageId());
                        SocketErrorResponder responder = (SocketErrorResponder) callback;
                        responder.responder.sendResponse(responder.request, res);
                    }

                    // The protector's own error code is dropped; the peer always receives
                    // INTERNAL_ERROR with the protector's message.
                    @Override
                    public void onError(ErrorCode errorCode, String errorMessage) {
                        ((SocketErrorResponder) callback).sendError(ErrorCode.INTERNAL_ERROR, errorMessage);
                    }
                });
        } catch (Throwable e) {
            Log.e(manager.logTag, "Error ", e);
            ((SocketErrorResponder) callback).sendError(ErrorCode.INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void onFailure(AuthResult outcome) {
        // Fixed at false here; only SignRequestHandler derives this flag from the connection and
        // request mode.
        final boolean sendErrorIfExpired = false;
        manager.reportPincodeError(outcome, callback, sendErrorIfExpired);
    }
}
