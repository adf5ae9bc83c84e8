package org.elvatro.mss.msau.sdk.extra;

import org.elvatro.mss.msau.sdk.network.socket.SocketNetworkState;

/**
 * The dispatcher websocket as seen by a message consumer: its state and a way to send.
 */
public interface IDispatcherConnector {

    SocketNetworkState getSocketNetworkState();

    boolean sendMessage(String message);
}
