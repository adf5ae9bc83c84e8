/*
 * Exposes a UserPreference through the IUserPreference interface by forwarding every getter
 * unchanged to the wrapped object. The wrapper stores nothing but that reference, so each call
 * reads the current state of the preference it was built with.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;
import org.elvatro.mss.msau.sdk.model.domain.UserCredentialsType;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;

public class UserPreferenceWrapper implements IUserPreference {

    public final UserPreference preference;

    /**
     * The reference is not checked, so a null preference makes every getter throw
     * NullPointerException on first use.
     */
    public UserPreferenceWrapper(UserPreference preference) {
        this.preference = preference;
    }

    @Override
    public int getBirthDayOfMonth() {
        return preference.getBirthDayOfMonth();
    }

    @Override
    public int getBirthMonth() {
        return preference.getBirthMonth();
    }

    @Override
    public int getBirthYear() {
        return preference.getBirthYear();
    }

    @Override
    public String getEmail() {
        return preference.getEmail();
    }

    @Override
    public String getFirstNameLatin() {
        return preference.getFirstNameLatin();
    }

    @Override
    public List<KeyInfo> getKeyInfoList() {
        // Returns whatever list the preference returns; the wrapper makes no copy of its own.
        return preference.getKeyInfoList();
    }

    @Override
    public String getLastNameLatin() {
        return preference.getLastNameLatin();
    }

    @Override
    public String getNationalCardSerial() {
        return preference.getNationalCardSerial();
    }

    @Override
    public String getNationalId() {
        return preference.getNationalId();
    }

    @Override
    public String getPhoneNum() {
        return preference.getPhoneNum();
    }

    /**
     * Hands back the stored string as is; no decoding happens here.
     */
    @Override
    public String getPhysicalSignatureBase64BmpImage() {
        return preference.getPhysicalSignatureBase64BmpImage();
    }

    @Override
    public String getUUID() {
        return preference.getUUID();
    }

    @Override
    public UserCredentialsType getUserCredentialsType() {
        return preference.getUserCredentialsType();
    }
}
