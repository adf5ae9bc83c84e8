/*
 * Declares a Retrofit POST to quick-sign/mssp-sign that sends a MsspSignRequest as the body. The
 * Continuation parameter makes it a suspending call whose raw ResponseBody comes wrapped in a
 * Sandwich ApiResponse.
 */
package ir.elvatro.quick_sign.data.remote.api;

import kotlin.coroutines.Continuation;

import com.skydoves.sandwich.ApiResponse;

import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST(ApiConstants.QUICK_SIGN + "/" + ApiConstants.MSSP_SIGN)
    Object signMssp(
            @Body MsspSignRequest request,
            Continuation<? super ApiResponse<? extends ResponseBody>> continuation
    );

}
