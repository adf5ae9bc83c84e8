/*
 * Answers a socket delete-key request after authentication succeeds. It resolves the key's
 * protector from the stored key-store type and asks it to delete the key, and the protector's
 * onReset then cleans up locally. That path drops the KeyInfo from the preferences, saves them,
 * deletes the key's certificate file, shows the removed KeyInfo to every SignCallback listener,
 * and finally acknowledges the request by message id. Protector errors and thrown exceptions are
 * answered as INTERNAL_ERROR, and authentication failures are left to reportPincodeError.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import android.util.Log;

import org.elvatro.CryptoCallback;
import org.elvatro.KeyInfoAdapter;
import org.elvatro.AuthResult;
import org.elvatro.SignCallback;
import org.elvatro.SocketErrorResponder;
import org.elvatro.SocketResponseMarker;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketDeleteKeyRes;

public class DeleteKeyHandler implements SocketRequestHandler.ResultCallback {
    public final SocketRequestHandler manager;
    public final SocketDeleteKeyReq request;
    public final SocketResponseMarker callback;

    public DeleteKeyHandler(SocketRequestHandler manager, SocketDeleteKeyReq socketDeleteKeyReq, SocketResponseMarker callback) {
        this.manager = manager;
        this.request = socketDeleteKeyReq;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final IUserCryptoCreator provider, Object result) {
        try {
            KeyInfo keyInfo = manager.userRepo.findKeyInfo(request.getKeyId()+"");

            manager.userRepo.createKeyProtector((keyInfo == null ? null : new KeyInfoAdapter(keyInfo)).delegate.getKeyStoreType())
                    .deleteKey(request.getKeyId()+"", new CryptoCallback() {
                @Override
                public void onReset() {
                    // The KeyInfo is looked up again by id here. If no record is found, the
                    // cleanup and listener calls are skipped, but the acknowledgement is still
                    // sent.
                    UserRepoImpl userRepo = manager.userRepo;
                    String keyId = request.getKeyId()+"";
                    KeyInfo info = userRepo.findKeyInfo(keyId);
                    if (info != null) {
                        // Removal is followed at once by savePreference, the same order
                        // GenerateKeyPairHandler uses when adding a key. The certificate file name
                        // comes from the same key id via getCertFileName.
                        userRepo.preference.removeKeyInfo(info);
                        userRepo.context.savePreference();
                        String alias = userRepo.getCertFileName(keyId);
                        ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext)
                                .deleteFile(alias);
                    }
                    if (info != null) {
                        // Listeners receive the KeyInfo that was just removed, through
                        // showKeyDetails.
                        for (SignCallback l : manager.listeners) {
                            l.showKeyDetails(info);
                        }
                    }
                    SocketDeleteKeyRes res = new SocketDeleteKeyRes(request.getMessageId());
                    SocketErrorResponder responder = (SocketErrorResponder) callback;
                    responder.responder.sendResponse(responder.request, res);
                }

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
        // As in the other handlers that do not sign, the expired-case flag is always false.
        final boolean sendErrorIfExpired = false;
        manager.reportPincodeError(outcome, callback, sendErrorIfExpired);
    }
}
