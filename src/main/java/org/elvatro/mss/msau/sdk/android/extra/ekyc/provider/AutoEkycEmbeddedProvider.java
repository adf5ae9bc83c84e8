/*
 * Concrete embedded provider that reuses the inherited captcha and video upload flow and gives as
 * its name the nameFa value of the RAAutoEkycProvider it was built with.
 */
package org.elvatro.mss.msau.sdk.android.extra.ekyc.provider;

import org.elvatro.EkycService;
import org.elvatro.mss.msau.sdk.network.dto.ekyc.RAAutoEkycProvider;

public class AutoEkycEmbeddedProvider extends AbstractMssEmbeddedEkycProvider {

    private final RAAutoEkycProvider autoProvider;

    public AutoEkycEmbeddedProvider(EkycService.EkycCallbackBase providerCallback, String serverLocation, RAAutoEkycProvider autoProvider) {
        super(serverLocation);
        this.autoProvider = autoProvider;
    }

    @Override
    public String getName() {
        return autoProvider.getNameFa();
    }
}
