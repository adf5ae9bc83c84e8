/*
 * Declares the eKYC wrapper calls as Retrofit methods; each returns an unstarted Call that the
 * caller must execute or enqueue. The relative paths are resolved against the base URL of the
 * Retrofit instance that builds this service. Every call except the reset-PIN status lookup takes
 * the whole Authorization header value as bearer.
 */
package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.MultipartBody;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.KycResetPinRes;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaReq;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface of the EKYC_WRAPPER server: captcha, video match, provider, reset-PIN commitment.
 */
public interface EkycRAService {

    @GET("ekyc/reset-pin-commitment/{uuid}")
    Call<KycResetPinRes> getResetPinCommitmentStatus(@Path("uuid") String uuid);

    /**
     * Both path values fill URL segments, so a version of v2 and a provider of p give
     * ekyc/v2/captcha/p.
     */
    @POST("ekyc/{version}/captcha/{providerName}")
    Call<RAGetCaptchaRes> getCaptcha(@Path("version") String version,
                                     @Path("providerName") String providerName,
                                     @Body RAGetCaptchaReq request,
                                     @Header("Authorization") String bearer);

    /**
     * The body is multipart/form-data with the parts "uniqueKey" and "testVideo" (video/mp4).
     */
    @POST("ekyc/video/{providerName}")
    Call<EkycResultDto> matchVideo(@Path("providerName") String providerName,
                                   @Body MultipartBody body,
                                   @Header("Authorization") String bearer);

    /**
     * Takes no path or body; the bearer header is the call's only input.
     */
    @GET("ekyc/auto-provider")
    Call<RAAutoEkycProvider> getAutoEkycProvider(@Header("Authorization") String bearer);
}
