/*
 * Serializable bundle of eKYC session settings: the session and a mutable provider list that
 * starts empty. Its flags default to showHelp and showProgress on, and to autoStart, skipConsent
 * and allowSkip off.
 */
package org.elvatro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.IEkycProvider;

public class SessionOptions implements Serializable {
    public EkycSession session;
    public List<IEkycProvider> providers = new ArrayList<>();

    public boolean autoStart = false;
    public boolean skipConsent = false;
    public boolean allowSkip = false;
    public boolean showHelp = true;
    public boolean showProgress = true;


    public EkycSession getSession() {
        return session;
    }

    public void setSession(EkycSession session) {
        this.session = session;
    }
}
