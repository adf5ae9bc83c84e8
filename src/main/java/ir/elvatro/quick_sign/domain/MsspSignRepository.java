/*
 * Domain contract for MSSP signing: one request goes in, and a Flow of ApiResult wrapping the raw
 * response body comes out.
 */
package ir.elvatro.quick_sign.domain;

import kotlinx.coroutines.flow.Flow;

import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest;
import ir.elvatro.quick_sign.data.remote.util.ApiResult;
import okhttp3.ResponseBody;

public interface MsspSignRepository {

    Flow<ApiResult<ResponseBody>> msspSign(MsspSignRequest msspSignRequest);

}
