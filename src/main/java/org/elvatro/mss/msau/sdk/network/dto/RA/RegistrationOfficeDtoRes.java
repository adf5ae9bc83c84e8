package org.elvatro.mss.msau.sdk.network.dto.RA;

/**
 * A registration office for in-person authentication: its location and phone number.
 */
public class RegistrationOfficeDtoRes {
    private double latitude;
    private double longitude;
    private String phoneNum;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
