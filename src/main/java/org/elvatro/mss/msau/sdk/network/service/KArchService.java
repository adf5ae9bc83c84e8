/*
 * Declares the Retrofit calls that create, replace, delete and read entries under karch/entries.
 * Each call takes the Authorization value as its first argument. Add and update send a whole
 * CertKeyDto and get one back.
 */
package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit interface of the key archive (KEY_ARCH): the server half of KEY_SPLITTING keys.
 */
public interface KArchService {

    @POST("karch/entries")
    Call<CertKeyDto> addEntry(@Header("Authorization") String bearer, @Body CertKeyDto entry);

    @PUT("karch/entries")
    Call<CertKeyDto> updateEntry(@Header("Authorization") String bearer, @Body CertKeyDto entry);

    /**
     * The id is a String here but a long in getEntry; both fill the same path segment.
     */
    @DELETE("karch/entries/{id}")
    Call<Void> deleteEntry(@Header("Authorization") String bearer, @Path("id") String id);

    @GET("karch/entries/{id}")
    Call<CertKeyDto> getEntry(@Header("Authorization") String bearer, @Path("id") long id);
}
