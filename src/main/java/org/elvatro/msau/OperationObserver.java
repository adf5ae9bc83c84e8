package org.elvatro.msau;

/**
 * Represents signing status of document.
 */
public interface OperationObserver {

    /**
     * Document signing operation successfully completed.
     */
    void onSignSucceed();


    /**
     * Signing operation failed.
     *
     * @param reason Failure reason.
     */
    void onSignFailed(String reason);

}
