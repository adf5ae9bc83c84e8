/*
 * A mutable, serializable profile of the user: identity, contact and birth fields, credential
 * type, remote config timestamp and the user's list of KeyInfo entries. The two JWT envelopes are
 * transient, so Java serialization drops them, and the token getters return null until the setters
 * supply them again. The key list changes only through addKeyInfo and removeKeyInfo;
 * getKeyInfoList hands out a copy, so edits to that copy do not reach the stored list.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.network.dto.auth.JwtEnvelop;

public class UserPreference implements Serializable, IUserPreference {


    private String FCSTokenId;
    /**
     * Defaults to 3.0 for a newly built instance; a value restored from serialized data keeps the
     * stored number.
     */
    private double version = 3.0;

    /**
     * userName doubles as the user's UUID through getUUID.
     */
    private String userName, nationalId, firstNameLatin, lastNameLatin;
    private String phoneNum;
    private String nationalCardSerial, physicalSignatureBase64BmpImage;

    private String email;
    /**
     * A value of -1 marks a birth field that has not been set.
     */
    private int birthYear = -1, birthMonth = -1, birthDayOfMonth = -1;
    private transient String TAG = this.getClass().getName();
    private final List<KeyInfo> keyInfoList = new ArrayList<>();

    /**
     * Static, so Java serialization does not save it, and every instance shares it.
     */
    private static String salt;
    private static final int SALT_ITER = 10;
    private long remoteConfigUpdated = 0;
    /**
     * New profiles start with app pincode credentials.
     */
    private UserCredentialsType userCredentialsType = UserCredentialsType.APP_PINCODE_CREDENTIAL;

    private transient JwtEnvelop apiJwtEnvelop, socketJwtEnvelop;

    public UserPreference() {
    }

    /**
     * No duplicate check is made; since KeyInfo equality uses keyID only, adding the same id twice
     * keeps two entries.
     */
    public void addKeyInfo(KeyInfo keyInfo) {
        keyInfoList.add(keyInfo);
    }

    /**
     * Adds the HTTP bearer scheme prefix for API calls; it returns null when no envelope or access
     * token is present.
     */
    public String getApiBearerToken() {
        if (apiJwtEnvelop != null && apiJwtEnvelop.getAccess_token() != null) {
            return "Bearer " + apiJwtEnvelop.getAccess_token();
        }
        return null;
    }

    @Override
    public int getBirthDayOfMonth() {
        return birthDayOfMonth;
    }

    @Override
    public int getBirthMonth() {
        return birthMonth;
    }

    @Override
    public int getBirthYear() {
        return birthYear;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public String getFCSTokenId() {
        return FCSTokenId;
    }

    @Override
    public String getFirstNameLatin() {
        return firstNameLatin;
    }

    @Override
    public List<KeyInfo> getKeyInfoList() {
        return new ArrayList<>(keyInfoList);
    }

    @Override
    public String getLastNameLatin() {
        return lastNameLatin;
    }

    @Override
    public String getNationalCardSerial() {
        return nationalCardSerial;
    }

    @Override
    public String getNationalId() {
        return nationalId;
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public String getPhysicalSignatureBase64BmpImage() {
        return physicalSignatureBase64BmpImage;
    }

    public long getRemoteConfigUpdated() {
        return remoteConfigUpdated;
    }

    /**
     * Unlike getApiBearerToken, this returns the raw token with no prefix.
     */
    public String getSocketJwt() {
        if (socketJwtEnvelop != null && socketJwtEnvelop.getAccess_token() != null) {
            return socketJwtEnvelop.getAccess_token();
        }
        return null;
    }

    @Override
    public String getUUID() {
        return userName;
    }

    @Override
    public UserCredentialsType getUserCredentialsType() {
        return userCredentialsType;
    }

    public String getUserName() {
        return userName;
    }

    public double getVersion() {
        return version;
    }

    /**
     * ArrayList.remove drops only the first entry whose keyID matches, even when the instance
     * passed in is a different object.
     */
    public void removeKeyInfo(KeyInfo key) {
        keyInfoList.remove(key);
    }

    public void setApiJwtEnvelop(JwtEnvelop jwt) {
        apiJwtEnvelop = jwt;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFCSTokenId(String FCSTokenId) {
        this.FCSTokenId = FCSTokenId;
    }

    public void setFirstNameLatin(String firstNameLatin) {
        this.firstNameLatin = firstNameLatin;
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

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhysicalSignatureBase64BmpImage(String physicalSignatureBase64BmpImage) {
        this.physicalSignatureBase64BmpImage = physicalSignatureBase64BmpImage;
    }

    /**
     * Returns this so calls can be chained.
     */
    public UserPreference setRemoteConfigUpdated(long remoteConfigUpdated) {
        this.remoteConfigUpdated = remoteConfigUpdated;
        return this;
    }

    public void setSocketJwtEnvelop(JwtEnvelop socketJwtEnvelop) {
        this.socketJwtEnvelop = socketJwtEnvelop;
    }

    public void setUserCredentialsType(UserCredentialsType userCredentialsType) {
        this.userCredentialsType = userCredentialsType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(double version) {
        this.version = version;
    }

}
