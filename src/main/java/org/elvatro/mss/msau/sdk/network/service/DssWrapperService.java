package org.elvatro.mss.msau.sdk.network.service;

import okhttp3.ResponseBody;
import org.elvatro.mss.msau.sdk.network.dto.dss.GetTbsDto;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit interface of the DSS wrapper: document download and new TBS, at paths the socket request gives.
 */
public interface DssWrapperService {

    /**
     * The reply is the new TBS as plain text (read by the Scalars converter).
     */
    @POST
    Call<String> getNewTbs(@Url String path, @Body GetTbsDto request);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
