/*
 * Acknowledges a socket show-message request. Once authentication succeeds, the peer gets a reply
 * that carries only the request's message id; a failed authentication goes to the manager's
 * reportPincodeError with the expired-case flag set to false.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import org.elvatro.AuthResult;
import org.elvatro.SocketErrorResponder;
import org.elvatro.SocketResponseMarker;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketShowMessageRes;

public class ShowMessageHandler implements SocketRequestHandler.ResultCallback {
    public final SocketRequestHandler manager;
    public final SocketResponseMarker callback;
    public final SocketShowMessageReq request;


    public ShowMessageHandler(SocketRequestHandler manager, SocketResponseMarker callback, SocketShowMessageReq socketShowMessageReq) {
        this.manager = manager;
        this.callback = callback;
        this.request = socketShowMessageReq;
    }

    @Override
    public void onSuccess(final IUserCryptoCreator provider, Object result) {
        // The provider and result are ignored, since reaching onSuccess is itself the
        // acknowledgement. The callback must be a SocketErrorResponder.
        SocketShowMessageRes res = new SocketShowMessageRes(request.getMessageId());
        SocketErrorResponder responder = (SocketErrorResponder) callback;
        responder.responder.sendResponse(responder.request, res);
    }

    @Override
    public void onFailure(AuthResult outcome) {
        final boolean sendErrorIfExpired = false;
        manager.reportPincodeError(outcome, callback, sendErrorIfExpired);
    }
}
