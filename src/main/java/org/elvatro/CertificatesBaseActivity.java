/*
 * Base class for the certificate list screen. It builds the Intent for CertificatesActivity and
 * calls ensureLoggedIn on each resume. It also gathers certificates from the user repository. Its
 * operationObserver reacts only to key deletion and certificate issuance, and both call the
 * subclass's reloadCertificates; every other user event is ignored. getCertificates walks the
 * stored key infos and keeps the related certificate of each key that has one.
 */
package org.elvatro;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.certificates.CertificatesActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.extra.IUserOperationObserver;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

public abstract class CertificatesBaseActivity extends SessionAwareActivity {

    public final IUserOperationObserver operationObserver = new IUserOperationObserver() {

        @Override
        public void onUserAuthenticationChanged(IUserCryptoCreator before, IUserCryptoCreator after) {

        }

        @Override
        public void onUserLocked() {

        }

        @Override
        public void onUserLoggedIn(IUserCryptoCreator creator) {

        }

        @Override
        public void onUserLoggedOut() {

        }

        @Override
        public void onSignSucceed() {

        }

        @Override
        public void onKeyGenerated(KeyInfo keyInfo) {

        }

        @Override
        public void onKeyDeleted(KeyInfo keyInfo) {
            reloadCertificates();
        }

        @Override
        public void onCertIssued(CertInfo certInfo) {
            reloadCertificates();
        }

        @Override
        public void onUserRegistered(IUserPreference userPreference) {

        }

    };

    public static Intent createIntent(Context context) {
        return new Intent(context, CertificatesActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureLoggedIn();
    }

    /**
     * Called by operationObserver after a key is deleted or a certificate is issued. Subclasses
     * supply the actual refresh of the screen.
     */
    public abstract void reloadCertificates();

    public List<ICertInfo> getCertificates() {
        // The cast assumes that the singleton from UserManagerImpl.getInstance is a
        // UserManagerDelegate. Any other implementation throws ClassCastException here.
        UserManagerDelegate userManager = (UserManagerDelegate) UserManagerImpl.getInstance();
        List<IKeyInfo> keyInfos = userManager.delegate.getUserRepo().listKeyInfos();
        List<ICertInfo> certInfos = new ArrayList<>();
        ICertInfo certInfo;
        for (IKeyInfo keyInfo : keyInfos) {
            certInfo = keyInfo.getRelatedCertInfo();
            // Keys without a related certificate are skipped, so the result can be shorter than
            // the key list. For example, three keys of which one has no certificate give two
            // entries, and no keys give an empty list.
            if (certInfo != null) {
                certInfos.add(certInfo);
            }
        }
        return certInfos;
    }
}
