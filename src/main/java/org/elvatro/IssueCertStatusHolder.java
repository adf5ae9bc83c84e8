/*
 * Groups one certificate-issuing step with the text view and the container that display its
 * status. All three references are final and set once in the constructor.
 */
package org.elvatro;

import android.widget.RelativeLayout;
import android.widget.TextView;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public class IssueCertStatusHolder {
    public final IssueCertInProgressStep step;
    public final TextView statusText;
    public final RelativeLayout container;

    public IssueCertStatusHolder(IssueCertInProgressStep step, TextView statusText, RelativeLayout container) {
        this.step = step;
        this.statusText = statusText;
        this.container = container;
    }
}
