package org.elvatro.mss.msau.sdk.model.crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * The key store specs cached on the device, read with Gson from local_specs.json.
 */
public class LocalSpecs {

    private List<KeyStoreSpec> keyStoreSpecs = new ArrayList<>();

    public LocalSpecs() {
    }

    public List<KeyStoreSpec> getKeyStoreSpecs() {
        return keyStoreSpecs;
    }
}
