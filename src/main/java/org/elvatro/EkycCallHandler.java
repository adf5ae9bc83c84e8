/*
 * Turns ApiCaller callbacks for an eKYC call into EkycResultDto values for a single EkycCallback.
 * Transport failures and HTTP errors both produce a DTO that carries only an error type. A
 * successful call forwards the server's DTO unchanged.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycErrorType;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;

public class EkycCallHandler implements ApiCaller.ApiCallback {

    public final EkycService.EkycCallback listener;
    public final EkycService handler;

    public EkycCallHandler(EkycService handler, EkycService.EkycCallback ekycCallback) {
        this.handler = handler;
        this.listener = ekycCallback;
    }

    @Override
    public void onCallFailed(Throwable error) {
        EkycResultDto dto = new EkycResultDto(EkycErrorType.EKYC_SERVER_CONNECTION_FAILED, null);
        listener.onEkycResult(dto);
    }

    @Override
    public void onCallHttpError(int httpStatus, String errorMessage) {
        // The default is a server-connection failure. Only two things change it: one of the three
        // handled error codes, or no parsed code together with a status of 500 or more. For
        // example, 404 with no code stays EKYC_SERVER_CONNECTION_FAILED, while 503 with no code
        // becomes UNKNOWN_ERROR.
        EkycErrorType errorType = EkycErrorType.EKYC_SERVER_CONNECTION_FAILED;
        ErrorCode error = ApiCaller.parseErrorCode(errorMessage);
        if (error == null) {
            if (httpStatus >= 500) {
                errorType = EkycErrorType.UNKNOWN_ERROR;
            }
        } else if (error == ErrorCode.RA_MAX_EXCEED_PARAM) {
            errorType = EkycErrorType.MAX_FILE_EXCEEDED;
        } else if (error == ErrorCode.RA_USER_PROFILE_PROVIDER_CONNECTION_ERROR) {
            errorType = EkycErrorType.IRRO_UNAVAILABLE;
        } else if (error == ErrorCode.RA_USER_PROFILE_NOT_FOUND) {
            errorType = EkycErrorType.USER_PERSONAL_IMAGE_NOT_FOUND;
        }
        EkycResultDto dto = new EkycResultDto(errorType, null);
        listener.onEkycResult(dto);
    }

    @Override
    public void onCallSuccessful(Object dto) {
        // The cast assumes the call was set up to return an EkycResultDto; any other type throws
        // ClassCastException.
        EkycResultDto dto0 = (EkycResultDto) dto;
        listener.onEkycResult(dto0);
    }

}
