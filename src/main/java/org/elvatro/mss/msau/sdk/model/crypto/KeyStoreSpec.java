package org.elvatro.mss.msau.sdk.model.crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * The key specs known for one key store, named after its KeyProtectionType; kept in local_specs.json.
 */
public class KeyStoreSpec {

    private String name;

    private List<KeySpec> keySpecs = new ArrayList<>();

    public KeyStoreSpec(String name) {
        this.name = name;
    }

    public List<KeySpec> getKeySpecs() {
        return keySpecs;
    }

    public String getName() {
        return name;
    }
}
