/*
 * Request body whose eight fields are set only by the constructor and read only through getters,
 * since the class has no setters. The emails list is stored by reference, so later changes to the
 * caller's list show through here.
 */
package org.elvatro.mss.msau.sdk.network.dto.RA;

import java.util.List;

/**
 * Request body for remote certificate issuance: the applicant's identity data.
 */
public class RemoteIssueCertReq {
    private String nationalId;
    private String firstNameLatin;
    private String lastNameLatin;
    private String cardSerialNum;
    /**
     * The birth date is three separate ints with no range or calendar check here, so a zero or
     * out-of-range part is passed on as given.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDayOfMonth;
    private List<String> emails;

    /**
     * The argument order is national id, Latin first name, Latin last name, card serial, then
     * year, month and day. Swapping the two names or two date ints still compiles.
     */
    public RemoteIssueCertReq(String nationalId, String firstNameLatin, String lastNameLatin, String cardSerialNum,
                              int birthYear, int birthMonth, int birthDayOfMonth, List<String> emails) {
        this.nationalId = nationalId;
        this.firstNameLatin = firstNameLatin;
        this.lastNameLatin = lastNameLatin;
        this.cardSerialNum = cardSerialNum;
        this.birthYear = birthYear;
        this.birthMonth = birthMonth;
        this.birthDayOfMonth = birthDayOfMonth;
        this.emails = emails;
    }

    public int getBirthDayOfMonth() {
        return birthDayOfMonth;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getCardSerialNum() {
        return cardSerialNum;
    }

    public List<String> getEmails() {
        return emails;
    }

    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    public String getLastNameLatin() {
        return lastNameLatin;
    }

    public String getNationalId() {
        return nationalId;
    }
}
