/*
 * Turns the VA status reply into a CertValidationStatus: onCallSuccessful reads the body, picks a
 * status, writes it onto the certificate when its type allows, and then reports it. The two
 * failure paths report UNKNOWN without touching the certificate, so each reply leads to exactly
 * one onCertStatusExtracted call.
 */
package certstatus;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.core.user.CertInfoAdapter;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

/**
 * Reply of the VA certificate-status call. The status named in the reply body is stored on the
 * certificate and reported; a failed call or an unknown reply reports UNKNOWN.
 */
public class CertStatusCallback implements ApiCaller.ApiCallback<ResponseBody> {
    public final VAProvider provider;
    public final UserRepoImpl.CertStatusObserver callback;
    public final ICertInfo certInfo;

    public CertStatusCallback(VAProvider provider, UserRepoImpl.CertStatusObserver callback, ICertInfo certInfo) {
        this.provider = provider;
        this.callback = callback;
        this.certInfo = certInfo;
    }

    @Override
    public void onCallSuccessful(ResponseBody result) {
        // UNKNOWN stays in place when the body is null, cannot be read, or names no status.
        CertInfo.CertValidationStatus status = CertInfo.CertValidationStatus.UNKNOWN;
        try {
            String body = result == null ? "" : result.string();
            // Constants are tried in declaration order, and the first whose name occurs anywhere
            // in the body wins, so a body naming two statuses yields the one declared earlier.
            for (CertInfo.CertValidationStatus s : CertInfo.CertValidationStatus.values()) {
                if (body.contains(s.name())) {
                    status = s;
                    break;
                }
            }
        } catch (IOException e) {
            // reported as UNKNOWN
        }
        // Only the two known certificate types are updated; any other ICertInfo is left as it is,
        // though the status is still reported below.
        if (certInfo instanceof CertInfo) {
            ((CertInfo) certInfo).setCertValidationStatus(status);
        } else if (certInfo instanceof CertInfoAdapter) {
            ((CertInfoAdapter) certInfo).certInfo.setCertValidationStatus(status);
        }
        callback.onCertStatusExtracted(status);
    }

    @Override
    public void onCallFailed(Throwable t) {
        callback.onCertStatusExtracted(CertInfo.CertValidationStatus.UNKNOWN);
    }

    /**
     * An HTTP error is handled like a failed call; statusCode and errorBody are not examined.
     */
    @Override
    public void onCallHttpError(int statusCode, String errorBody) {
        callback.onCertStatusExtracted(CertInfo.CertValidationStatus.UNKNOWN);
    }
}
