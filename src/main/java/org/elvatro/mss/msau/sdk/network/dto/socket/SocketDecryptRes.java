/*
 * Carries decrypted text as a socket response of type DECRYPT tied to a message id. The type is
 * fixed by the constructor, while the text can be replaced later through a setter that returns
 * this for chaining.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public class SocketDecryptRes extends SocketCommonRes {
    private String decryptedData;

    public SocketDecryptRes(final String aDecryptedData, final String aMessageId) {
        super(SocketMessageType.DECRYPT, aMessageId);
        decryptedData = aDecryptedData;
    }

    public String getDecryptedData() {
        return decryptedData;
    }

    public SocketDecryptRes setDecryptedData(final String aDecryptedData) {
        decryptedData = aDecryptedData;
        return this;
    }

    @Override
    public String toString() {
        // Shows decryptedData verbatim and nothing from SocketCommonRes.
        return "SocketDecryptRes{" +
                "decryptedData='" + decryptedData + '\'' +
                '}';
    }
}
