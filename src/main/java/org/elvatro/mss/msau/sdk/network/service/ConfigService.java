package org.elvatro.mss.msau.sdk.network.service;

import org.elvatro.mss.msau.sdk.model.config.RemoteConfiguration;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface of the configuration server: the remote configuration document.
 */
public interface ConfigService {

    /**
     * path comes from the config asset (configPathUrl, or the part of configUrl after its last
     * slash) and is resolved against the config base URL.
     */
    @GET
    Call<RemoteConfiguration> getConfiguration(@Url String path);
}
