package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;

/**
 * Started after each reply: dispatches the next queued socket request, if any, the same way
 * SocketManager.enqueueRequest dispatches the first one.
 */
public class PendingRequestWatcher implements Runnable {
    public final SocketManager manager;

    public PendingRequestWatcher(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (manager) {
            if (!manager.pendingRequests.isEmpty()) {
                SocketCommonReq next = manager.pendingRequests.get(0);
                manager.dispatchRequest(next, org.elvatro.mss.msau.sdk.core.provider.SocketRequestHandler.ConnectionMode.NETWORK_ONLINE);
            }
        }
    }
}
