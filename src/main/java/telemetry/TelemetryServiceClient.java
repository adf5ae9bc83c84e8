/*
 * Google Play services client for the client telemetry service, built on the library's a_2 base
 * class. The constructor fixes the value 270 and keeps the TelemetryConfig. The overrides supply
 * the service interface descriptor, the start action, the required features and an int from m.
 * They also supply an empty extra Bundle and turn a bound IBinder into a TelemetryServiceProxy.
 * The base class calls these hooks, so each must return promptly and must not depend on call
 * order.
 */
package telemetry;

import H2.d_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import h1.n;

import config.TelemetryConfig;

import constants.FeatureConstants;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a_2 {
    public final TelemetryConfig telemetryConfig;

    public TelemetryServiceClient(Context context, Looper looper, d_2 clientSettings, TelemetryConfig telemetryConfig, n observer, n failedListener) {
        super(context, looper, 270, clientSettings, observer, failedListener);
        this.telemetryConfig = telemetryConfig;
    }

    @Override
    public final int m() {
        return 203400000;
    }

    /**
     * Follows the usual Android binder pattern. A null binder yields null. If queryLocalInterface
     * finds an object in the same process that is already a TelemetryServiceProxy, that object is
     * reused. Otherwise the remote binder is wrapped in a new proxy under the same descriptor.
     */
    @Override
    public final IInterface n(IBinder binder) {
        TelemetryServiceProxy proxy;
        if (binder == null) {
            proxy = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (localInterface instanceof TelemetryServiceProxy) {
                proxy = (TelemetryServiceProxy) localInterface;
            } else {
                proxy = new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
            }
        }
        return proxy;
    }

    @Override
    public final f1.c_2[] o() {
        return FeatureConstants.TELEMETRY_FEATURES;
    }

    @Override
    public final boolean t() {
        return true;
    }

    /**
     * getClass() throws NullPointerException if telemetryConfig is null. The config adds nothing
     * to the Bundle, which is always returned empty.
     */
    @Override
    public final Bundle p() {
        this.telemetryConfig.getClass();
        return new Bundle();
    }

    /**
     * Must match the descriptor used in n, or the binder lookup there would not find the
     * interface.
     */
    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
