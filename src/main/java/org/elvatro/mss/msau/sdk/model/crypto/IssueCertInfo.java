/*
 * Mutable holder for a certificate request's personal details. Callers fill it field by field
 * through setters, and it is Serializable so it can travel as an Intent extra. Until a setter is
 * called, every String field and the byte array are null and the birth date parts are 0.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import java.io.Serializable;

/**
 * The user's details for a certificate request, passed between the eKYC screens as an Intent extra.
 */
public class IssueCertInfo implements Serializable {

    private String nationalId;

    private String nationalCardSerial;

    private String firstNameLatin;

    private String lastNameLatin;

    private String email;

    /**
     * The birth date is kept as three separate ints, not as one date object. The setters take any
     * int, so no range is checked here.
     */
    private int birthYear;

    private int birthMonth;

    private int birthDayOfMonth;

    private String ekycTrackingCode;

    /**
     * The setter stores the caller's array itself. Changes the caller later makes to that array
     * therefore show up in this object and in what gets serialized.
     */
    private byte[] humanSignatureBitmapImage;

    /**
     * This no-arg constructor is the only one, so every object starts empty and is filled through
     * setters.
     */
    public IssueCertInfo() {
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

    public String getEmail() {
        return email;
    }

    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    public String getLastNameLatin() {
        return lastNameLatin;
    }

    public String getNationalCardSerial() {
        return nationalCardSerial;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setBirthDayOfMonth(int birthDayOfMonth) {
        this.birthDayOfMonth = birthDayOfMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setEkycTrackingCode(String ekycTrackingCode) {
        this.ekycTrackingCode = ekycTrackingCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstNameLatin(String firstNameLatin) {
        this.firstNameLatin = firstNameLatin;
    }

    public void setHumanSignatureBitmapImage(byte[] humanSignatureBitmapImage) {
        this.humanSignatureBitmapImage = humanSignatureBitmapImage;
    }

    public void setLastNameLatin(String lastNameLatin) {
        this.lastNameLatin = lastNameLatin;
    }

    public void setNationalCardSerial(String nationalCardSerial) {
        this.nationalCardSerial = nationalCardSerial;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }
}
