/*
 * Pairs the issuance form data with a phone number; the national id, card serial and birth date
 * getters each read through to the held IssueCertInfo on every call.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc;

import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;

/** The identity details an eKYC provider checks: from the issuance form plus the phone number. */
public class EkycUserInfo {

    private final IssueCertInfo issueCertInfo;
    private final String phoneNum;

    /**
     * Keeps the reference as given; a null issueCertInfo makes each getter throw
     * NullPointerException.
     */
    public EkycUserInfo(IssueCertInfo issueCertInfo, String phoneNum) {
        this.issueCertInfo = issueCertInfo;
        this.phoneNum = phoneNum;
    }

    public String getNationalId() {
        return issueCertInfo.getNationalId();
    }

    public String getNationalCardSerial() {
        return issueCertInfo.getNationalCardSerial();
    }

    public int getBirthYear() {
        return issueCertInfo.getBirthYear();
    }

    public int getBirthMonth() {
        return issueCertInfo.getBirthMonth();
    }

    public int getBirthDayOfMonth() {
        return issueCertInfo.getBirthDayOfMonth();
    }
}
