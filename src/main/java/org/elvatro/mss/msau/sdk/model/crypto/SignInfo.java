package org.elvatro.mss.msau.sdk.model.crypto;

import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;

/**
 * What to sign: the Base64 data to be signed, the key to sign with and the sign mechanism.
 */
public class SignInfo {

    private String tbsBase64;

    private IKeyInfo keyInfo;

    private SignMechanism signMechanism;

    public SignInfo() {
    }

    public IKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public SignMechanism getSignMechanism() {
        return signMechanism;
    }

    public String getTbsBase64() {
        return tbsBase64;
    }

    public void setKeyInfo(IKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public void setSignMechanism(SignMechanism signMechanism) {
        this.signMechanism = signMechanism;
    }

    public void setTbsBase64(String tbsBase64) {
        this.tbsBase64 = tbsBase64;
    }
}
