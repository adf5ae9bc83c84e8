package org.elvatro.mss.msau.sdk.network.socket;

import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

/** Hears socket events: key-generation, sign and import-certificate requests as they arrive, and changes of the link state. */
public interface SocketActionObserver {

    /** A key-pair generation request arrived (the spelling is the method's real name). */
    void onGenrateKeyRequestReceived(SocketGenerateKeyPairReq request);

    void onSignRequestReceived(SocketSignReq request);

    void onImportCertRequestReceived(SocketImportCertReq request);

    void onNetworkStateChanged(SocketNetworkState state);
}
