package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * One line of the amount due for certificate issuance.
 */
public class PaymentItem {
    private long value;

    public long getValue() {
        return value;
    }
}
