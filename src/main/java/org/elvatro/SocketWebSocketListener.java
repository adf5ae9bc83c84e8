/*
 * OkHttp WebSocket callbacks that drive a SocketManager. Open, closing and failure events update
 * its network state, and each text frame is routed by its "messageType" field. Handshake replies
 * store the session identifier or clear an expired token, and heartbeats trigger a reconnect when
 * the server reports the connection lost. Other messages are parsed into requests and queued,
 * offered to registered consumers, or answered with a BAD_PARAM error. The host is cast to
 * SocketManager in every state-changing callback, so passing any other implementation fails there
 * with ClassCastException.
 */
package org.elvatro;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;


import org.elvatro.mss.msau.sdk.extra.IMessageConsumer;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHandshakeRes;
import org.elvatro.mss.msau.sdk.network.dto.socket.lifecycle.SocketHeartBeatRes;
import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;

import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

public class SocketWebSocketListener extends WebSocketListener {
    /**
     * The host is typed as the empty marker interface, but the callbacks require it to be a
     * SocketManager.
     */
    public final SocketConnectionHost host;
    public String tag = SocketWebSocketListener.class.getName();
    /**
     * Set true in onOpen and false on closing or failure.
     */
    public boolean connected = false;

    public SocketWebSocketListener(SocketConnectionHost host) {
        this.host = host;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.i(tag, "CLOSE on web socket :: " + code + " " + reason);
        SocketManager manager = (SocketManager) host;
        manager.updateNetworkState(SocketNetworkState.CONNECTION_FAILED);
        connected = false;
        // Answers the peer's close with code 1000, normal closure, to finish the close handshake.
        webSocket.close(1000, null);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        try {
            SocketManager manager = (SocketManager) host;
            manager.updateNetworkState(SocketNetworkState.CONNECTION_FAILED);
            // response is null when the connection failed before any HTTP reply. Reading the body
            // can throw, so this is inside the try, and the connected flag below is still cleared.
            Log.i(tag, new StringBuilder("Failure on web socket :: ").append(response != null ? response.code() : "NULL").append("  ").append(response != null ? response.body() != null ? response.body().string() : "NULL" : "NULL").toString());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        connected = false;
        Log.e(tag, "Error ", t);
    }

    @Override
    public void onMessage(WebSocket webSocket, String str) {
        Log.d(tag, Intrinsics.stringPlus("MESSAGE TEXT on web socket :: ", str));
        SocketManager manager = (SocketManager) host;
        try {
            // Each frame is read twice: once generically to get messageType, then again as the
            // concrete class that messageType selects.
            String messageType = manager.fromJson(str, JsonObject.class).get("messageType").getAsString();
            if (Intrinsics.areEqual(SocketMessageType.HANDSHAKE.name(), messageType)) {
                SocketHandshakeRes handshakeRes = manager.fromJson(str, SocketHandshakeRes.class);
                int errorCode = handshakeRes.getErrorCode();
                // Only the OK code stores the identifier and moves the state to HANDSHAKE_DONE.
                // Any other code leaves the state as it was and is logged, with its name when
                // known.
                if (ErrorCode.OK.getCodeValue() == errorCode) {
                    manager.sessionId = handshakeRes.getIdentifier();
                    manager.updateNetworkState(SocketNetworkState.HANDSHAKE_DONE);
                } else {
                    ErrorCode code = ErrorCode.findByCodeValue(errorCode);
                    Log.w(manager.TAG, "unknown clientIdentifier error " + errorCode + " " + (code == null ? "" : code.name()));
                    // Only the JWT-expired code clears the token; every other handshake error is
                    // only logged.
                    if (ErrorCode.DISPATCHER_JWT_EXPIRED.getCodeValue() == errorCode) {
                        Log.i(manager.TAG, "Websocket server returned 4001, clearing token to refresh it");
                        manager.clearToken();
                    }
                }
            } else if (Intrinsics.areEqual(SocketMessageType.HEARTBEAT.name(), messageType)) {
                // A heartbeat that reports connected needs no action.
                if (!manager.fromJson(str, SocketHeartBeatRes.class).isConnected()) {
                    manager.reconnect();
                }
            } else {
                SocketCommonReq request = manager.parseRequest(str);
                if (request == null) {
                    // give registered consumers a chance before rejecting the unknown type
                    for (IMessageConsumer consumer : manager.consumers) {
                        // Consumers are tried in list order; the first one that returns true ends
                        // handling, and no error is sent.
                        if (consumer.processReceivedMessage(str)) {
                            return;
                        }
                    }
                    // The rejection echoes the unknown type and the parsed request back to the
                    // sender as BAD_PARAM.
                    // SocketCommonReq is abstract; a concrete request class reads the same common fields.
                    SocketCommonReq unknownRequest = manager.fromJson(str, org.elvatro.mss.msau.sdk.network.dto.socket.SocketEchoReq.class);
                    // The error reply is built from the echo-parsed request, so it carries the
                    // sender's common fields.
                    manager.sendResponse(unknownRequest,
                            org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.buildErrorResponse(ErrorCode.BAD_PARAM,
                                    "message type '" + messageType + "' not found", unknownRequest));
                    return;
                }
                // Only requests that parseRequest recognised reach the queue.
                manager.enqueueRequest(request);
            }
        } catch (JsonSyntaxException e) {
            // A parse warning is only logged and the socket stays open.
            Log.w(manager.TAG, "Warning ", e);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d(tag, "OPEN web socket :: ");
        SocketManager manager = (SocketManager) host;
        // This marks only the transport as up. HANDSHAKE_DONE follows later, when a HANDSHAKE
        // reply with code OK arrives.
        manager.updateNetworkState(SocketNetworkState.CONNECTION_ESTABLISHED);
        connected = true;
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString byteString) {
        // Binary frames are only logged as hex and otherwise ignored.
        Log.i(tag, "MESSAGE BYTES on web socket :: " + byteString.hex());
    }

    /**
     * Empty host type; its only use here is to be cast to SocketManager.
     */
    public interface SocketConnectionHost {
    }
}
