/*
 * Holds the eKYC server URL and a changeable request token. It declares EkycCallback, whose three
 * methods report a received captcha, a failed captcha request, or an eKYC result.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.network.dto.ekyc.EkycResultDto;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAGetCaptchaRes;

public class EkycService {

    public final String serverUrl;
    public String requestToken;

    public EkycService(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public interface EkycCallbackBase {
    }

    public interface EkycCallback {

        void onCaptchaReceived(RAGetCaptchaRes captcha);

        void onGetCaptchaFailed(String errorMessage);

        void onEkycResult(EkycResultDto ekycResultDto);
    }

}
