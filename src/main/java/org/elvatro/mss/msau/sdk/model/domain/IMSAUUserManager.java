package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.user.UserRaClient;
import org.elvatro.AuthManager;

/**
 * User-level operations added on top of IUserManager: OTP sign-up, PIN change and reset, logout
 * and account deletion. Most results arrive through the given listener rather than a return value.
 */
public interface IMSAUUserManager extends IUserManager {
    AuthManager getAuthenticator();
    UserRaClient getUserCertIssuer();

    void sendOtpRequest(String phoneNumber, UserManagerImpl.OtpRequestListener otpRequestListener);

    /**
     Check the OTP code of the user
     @param otp the OTP of the user
     @param phoneNumber the phone number of the user
     */
    void checkOtp(String otp, String phoneNumber, UserManagerImpl.OtpCheckListener listener);

    /**
     * PIN codes are passed as char[] rather than String throughout this interface.
     */
    void registerByOtp(final String username, final String cryptoPass, final char[] pinCode, final UserManagerImpl.RegistrationListener l);

    String getHiddenUserPhoneNum();

    int[] parseOtp(final String otp);

    void logout();
    void deleteAccount();

    /**
     * change the pin code
     * @param newPinCode the new pin code
     * @param oldPinCode the old pin code
     */
    void changePincode(char[] newPinCode, char[] oldPinCode, UserManagerImpl.ChangePinListener l );

    //getter for terms and conditions url
    String getTosLink();

    /**
     * A second registration path that uses a signed MSISDN and national ID instead of an OTP.
     */
    void registerBySignedMsisdn(String signedMsisdn, String nationalId, char[] pin, UserManagerImpl.RegistrationListener l);

    void resetPincode(String nationalId, char[] newPinCode, String hmac, UserManagerImpl.ResetPinListener l);

    //check the status of the reset pin
    void getResetPinCommitmentStatus(UserManagerImpl.KycResetPinListener l);
}
