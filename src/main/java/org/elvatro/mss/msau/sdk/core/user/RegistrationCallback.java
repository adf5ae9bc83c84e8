/*
 * Receives the result of a registration request. Failures and HTTP errors become MSAUSDKException
 * through the manager's apiClient and go to registrationFailed. A successful response must be an
 * MsauUserDTO, and it is passed with the pin and the same listener to
 * UserManagerImpl.completeRegistration.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.util.Log;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.network.dto.auth.MsauUserDTO;

public class RegistrationCallback implements ApiCaller.ApiCallback {
    public final UserManagerImpl manager;
    public final UserManagerImpl.RegistrationListener listener;
    public final char[] password;

    public RegistrationCallback(UserManagerImpl manager, UserManagerImpl.RegistrationListener listener, char[] pincode) {
        this.manager = manager;
        this.listener = listener;
        this.password = pincode;
    }


    @Override
    public void onCallFailed(Throwable t) {
        ((AndroidSdkContext) SdkContext.instance).getClass();
        // Network failures are logged under the manager's tag before being reported; HTTP errors
        // are reported without logging.
        Log.e(manager.tag, "Error ", t);
        listener.registrationFailed(manager.apiClient.toException(t));
    }

    @Override
    public void onCallHttpError(int httpCode, String msg) {
        listener.registrationFailed(manager.apiClient.httpErrorToException(httpCode, msg));
    }

    @Override
    public void onCallSuccessful(Object result) {
        MsauUserDTO dto = (MsauUserDTO) result;
        UserManagerImpl.completeRegistration(manager, password, dto, listener);
    }

}
