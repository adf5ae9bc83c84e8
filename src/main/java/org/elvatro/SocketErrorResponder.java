/*
 * Sends an error reply for one socket request. sendError builds the response from the error code,
 * the message and the stored request using the SDK core's static buildErrorResponse, then passes
 * the request and response to the responder.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketErrorRes;

public class SocketErrorResponder implements SocketResponseMarker {
	public final SocketRequestHandler responder;
	public final SocketCommonReq request;

	public SocketErrorResponder(SocketRequestHandler responder, SocketCommonReq request) {
		this.responder = responder;
		this.request = request;
	}

	public void sendError(ErrorCode e, String message) {
		SocketErrorRes res = org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.buildErrorResponse(e, message, request);
		responder.sendResponse(request, res);
	}

}
