package org.elvatro.mss.msau.sdk.network.dto.RA.payment;

/**
 * RA reply to using a payment ticket; its body is not read.
 */
public class ElvatroTicketUseDTO {
}
