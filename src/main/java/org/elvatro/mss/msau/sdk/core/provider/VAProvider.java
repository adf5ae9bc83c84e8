/*
 * Finds a certificate's validation status and asks the VA service only when needed. Without an
 * issuer certificate in the user repo the status is UNKNOWN, and a status already on the
 * certificate is returned immediately. Otherwise the certificate and its issuer are sent with the
 * user's bearer token, and the answer arrives through CertStatusCallback.
 */
package org.elvatro.mss.msau.sdk.core.provider;

import org.elvatro.ApiCaller;
import org.elvatro.mss.msau.sdk.core.user.CertInfoAdapter;
import org.elvatro.mss.msau.sdk.core.user.UserRepoImpl;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.VA.CertValidityDtoReq;
import org.elvatro.mss.msau.sdk.network.service.VAService;

public class VAProvider {

    private final UserPreference userPreference;
    public final UserRepoImpl userRepo;

    public VAProvider(UserRepoImpl userRepo, UserPreference userPreference) {
        this.userPreference = userPreference;

        this.userRepo = userRepo;
    }

    /**
     * get a certificate info and extract the certificate status via the VA service, using the issuer from the user repo
     */
    public void extractCertificateStatus(ICertInfo certInfo, UserRepoImpl.CertStatusObserver callback) {

        ICertInfo issuerCetInfo = userRepo.getIssuerCetInfo(certInfo);
        if (issuerCetInfo == null) {
            callback.onCertStatusExtracted(CertInfo.CertValidationStatus.UNKNOWN);
        } else {

            // The callback can run synchronously, before this method returns, or later when the
            // network call completes.
            if (certInfo.getCertValidationStatus() == null ) {


                ApiCaller apiCaller = new ApiCaller(ApiCaller.ServiceType.VA);
                VAService vaService = apiCaller.createService(VAService.class);
                CertValidityDtoReq certValidityDtoReq = new CertValidityDtoReq();
                certValidityDtoReq.setCertBase64(certInfo.getEncodedBase64());
                // The issuer info must be a CertInfoAdapter; its wrapped CertInfo supplies the
                // encoded issuer certificate.
                certValidityDtoReq.setIssuerCertBase64(((CertInfoAdapter) issuerCetInfo).certInfo.getEncodedBase64());
                apiCaller.enqueue(vaService.getCertStatus(certValidityDtoReq,
                        userPreference.getApiBearerToken()), new certstatus.CertStatusCallback(this, callback, certInfo));

            } else {

                callback.onCertStatusExtracted(certInfo.getCertValidationStatus());

            }

        }
    }

}
