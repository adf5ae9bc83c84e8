/*
 * Defines the shared API descriptor named "ClientTelemetry.API", built once at class load from a
 * ClientFactory and a ByteStringCodec. TelemetryClient itself adds nothing to SwitchingProvider:
 * its constructor forwards the context, activity, api and both callbacks unchanged.
 */
package telemetry;

import shared.PaymentListBinding;

import android.content.Context;

import api.ActivityCallback;
import api.ByteStringCodec;
import api.SwitchingProvider;
import api.ValidationHandler;

import factory.ClientFactory;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.VerifyOtpActivity;

public final class TelemetryClient extends SwitchingProvider {
    public static final PaymentListBinding API;

    static {
        ByteStringCodec clientKey = new ByteStringCodec(0);
        ClientFactory clientFactory = new ClientFactory(3);
        // The constructor does not read this field; the api it uses arrives as a parameter.
        API = new PaymentListBinding("ClientTelemetry.API", clientFactory, clientKey);
    }

    public TelemetryClient(Context context, VerifyOtpActivity activity, PaymentListBinding api, ValidationHandler connectionCallbacks, ActivityCallback onConnectionFailedListener) {
        super(context, activity, api, connectionCallbacks, onConnectionFailedListener);
    }
}
