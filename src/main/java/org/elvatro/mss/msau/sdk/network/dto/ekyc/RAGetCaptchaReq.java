/*
 * Captcha request filled only through setters, with the same national id, card serial and three
 * birth-date fields, by name and type, as RemoteIssueCertReq.
 */
package org.elvatro.mss.msau.sdk.network.dto.ekyc;

/**
 * Request body for an eKYC captcha: the applicant's national card data and birth date.
 */
public class RAGetCaptchaReq {
    private String nationalId;
    private String cardSerialNum;
    /**
     * Date parts that are never set stay 0, and no range check is done here.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDayOfMonth;

    public RAGetCaptchaReq() {
    }

    public void setBirthDayOfMonth(final int aBirthDayOfMonth) {
        birthDayOfMonth = aBirthDayOfMonth;
    }

    public void setBirthMonth(final int aBirthMonth) {
        birthMonth = aBirthMonth;
    }

    public void setBirthYear(final int aBirthYear) {
        birthYear = aBirthYear;
    }

    public void setCardSerialNum(final String aCardSerialNum) {
        cardSerialNum = aCardSerialNum;
    }

    public void setNationalId(final String aNationalId) {
        nationalId = aNationalId;
    }
}
