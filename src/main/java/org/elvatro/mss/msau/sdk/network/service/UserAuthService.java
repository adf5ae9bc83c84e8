package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.ResponseBody;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauCheckOtpResDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpResultDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauOtpSendReqDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauRegistrationDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauResetPinDto;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauUserDTO;
import org.elvatro.mss.msau.sdk.network.dto.auth.NonceDto;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the AUTH server: OTP, registration, nonce, token and PIN calls.
 */
public interface UserAuthService {

    @POST("auth/otp")
    Call<MsauOtpResultDto> receiveOtp(@Body MsauOtpSendReqDto request);

    @POST("auth/otp/check")
    Call<MsauCheckOtpResDto> checkOtp(@Body MsauCheckOtpReqDto request);

    /**
     * The OTP sent to a registered user before a PIN reset.
     */
    @POST("auth/otp/authentication")
    Call<MsauOtpResultDto> receiveOtpForAuthentication(@Body MsauOtpReqDto request);

    @POST("auth/register")
    Call<MsauUserDTO> register(@Body MsauRegistrationDto request);

    @POST("auth/register/nonce-sign")
    Call<MsauUserDTO> registerByNonceSign(@Body MsauRegistrationDto request);

    @GET("auth/nonce/{uuid}")
    Call<NonceDto> getNonce(@Path("uuid") String uuid);

    /**
     * OAuth password grant. The reply is the raw JwtEnvelop JSON; basicAuth is the client's
     * Basic credentials.
     */
    @FormUrlEncoded
    @POST("auth/token")
    Call<ResponseBody> getJWTToken(@Field("grant_type") String grantType,
                                   @Field("username") String username,
                                   @Field("password") String password,
                                   @Header("Authorization") String basicAuth);

    /**
     * bearer is the whole Authorization value ("Bearer ..." from UserPreference.getApiBearerToken());
     * Retrofit leaves the header out when it is null.
     */
    @POST("auth/pincode/change")
    Call<Void> changePincode(@Header("Authorization") String bearer, @Body MsauUserDTO request);

    @POST("auth/pincode/reset")
    Call<Void> resetPin(@Body MsauResetPinDto request, @Header("Authorization") String bearer);
}
