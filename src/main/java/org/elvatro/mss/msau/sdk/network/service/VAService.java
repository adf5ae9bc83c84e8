package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.ResponseBody;
import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoReq;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface of the VA server: certificate status.
 */
public interface VAService {

    /**
     * No caller names the reply type, so the raw body is returned for the status callback to read.
     */
    @POST("va/cert-status")
    Call<ResponseBody> getCertStatus(@Body CertValidityDtoReq request, @Header("Authorization") String bearer);
}
