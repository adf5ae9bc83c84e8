package org.elvatro.mss.msau.sdk.extra;

/**
 * Is told about dispatcher websocket handshakes and disconnections and may take received messages.
 */
public interface IMessageConsumer {

    void onDisconnected();

    void onHandshakeDone(IDispatcherConnector dispatcherConnector);

    /**
     * Returns true when this consumer handled the message.
     */
    boolean processReceivedMessage(String message);
}
