package ir.elvatro.quick_sign.data.remote.api;

import G3.d_2;

import com.skydoves.sandwich.ApiResponse;

import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * POSTs the request as the body to quick-sign/mssp-sign. The response body is kept raw inside
     * ApiResponse.
     */
    @POST(ApiConstants.QUICK_SIGN + "/" + ApiConstants.MSSP_SIGN)
    Object signMssp(
            @Body MsspSignRequest request,
            d_2<? super ApiResponse<? extends ResponseBody>> continuation
    );

}
