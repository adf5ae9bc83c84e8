/*
 * Getter-only view. The birth date comes as three ints, and the keys are listed as concrete
 * KeyInfo objects rather than through IKeyInfo.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;

/**
 * Read-only view of the registered user's profile.
 */
public interface IUserPreference {

    int getBirthDayOfMonth();

    int getBirthMonth();

    int getBirthYear();

    String getEmail();

    String getFirstNameLatin();

    List<KeyInfo> getKeyInfoList();

    String getLastNameLatin();

    String getNationalCardSerial();

    String getNationalId();

    String getPhoneNum();

    String getPhysicalSignatureBase64BmpImage();

    String getUUID();

    UserCredentialsType getUserCredentialsType();
}
