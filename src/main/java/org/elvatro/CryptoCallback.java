/*
 * Callback base for crypto results: subclasses must handle onError, while the key, data, byte and
 * reset hooks default to doing nothing.
 */
package org.elvatro;

import java.security.PublicKey;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public abstract class CryptoCallback {
    public abstract void onError(ErrorCode code, String msg);

    public void onKeyReceived(String key, PublicKey buffer) {
    }

    public void onDataReceived(byte[] data) {
    }

    public void onBytesReceived(byte[] hexDecoded) {
    }

    public void onReset() {
    }
}
