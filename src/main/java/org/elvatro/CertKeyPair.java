package org.elvatro;

import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

/**
 * CertKeyPair: یک POJO برای نگهداری ارتباط بین گواهی (CertKeyDto) و ورودی کلید ذخیره‌شده (StoredKeyEntry).
 * <p>
 * Two-sided POJO that pairs a {@link CertKeyDto}
 * with its corresponding {@link StoredKeyEntry}.
 */
public class CertKeyPair {

    public final CertKeyDto certKey;

    public final StoredKeyEntry storedKey;

    /**
     * Both sides are set once and never null-checked, so either may be null.
     */
    public CertKeyPair(CertKeyDto certKey, StoredKeyEntry storedKey) {
        this.certKey = certKey;
        this.storedKey = storedKey;
    }
}
