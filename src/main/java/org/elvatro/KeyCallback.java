package org.elvatro;

import java.security.PrivateKey;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

/**
 * KeyCallback — callback برای دریافت کلید خصوصی.
 * <p>
 * متد onKeyAvailable(key) → کلید در دسترس است
 * متد onError(...) → خطا در دریافت کلید
 * <p>
 * onKeyAvailable(key) → key is available
 * onError(...)        → failed to retrieve key
 */
public interface KeyCallback {

    /**
     * Invoked when the key is available.
     * <p>
     * کلید در دسترس است.
     */
    void onKeyAvailable(PrivateKey key);

    /**
     * Invoked when key retrieval fails.
     * <p>
     * خطا در دریافت کلید.
     */
    void onError(ErrorCode errorCode, String message);
}
