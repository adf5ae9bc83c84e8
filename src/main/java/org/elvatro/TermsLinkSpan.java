/*
 * Underlined clickable text that opens the terms and conditions page, found under the AUTH
 * service's base URL, in a viewing app.
 */
package org.elvatro;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.phone.PhoneNumberActivity;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;

public class TermsLinkSpan extends ClickableSpan {
    public TermsLinkSpan(PhoneNumberActivity phoneNumberActivity) {
    }
    
    @Override
    public void onClick(View widget) {
        // Stops input events still pending on the widget, such as a long press, from firing after
        // the click.
        widget.cancelPendingInputEvents();
        UserManagerImpl.getInstance();
        String termsUrl = ApiCaller.ServiceType.AUTH.baseUrl + "terms-and-conditions.html";
        AndroidDeviceContext deviceContext =
            (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
        // ACTION_VIEW lets the system choose an app for the URL; it is started from the context
        // held by the SDK's device context.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(termsUrl));
        deviceContext.context.startActivity(intent);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link styling set by super and turns the underline on.
        ds.setUnderlineText(true);
    }
}
