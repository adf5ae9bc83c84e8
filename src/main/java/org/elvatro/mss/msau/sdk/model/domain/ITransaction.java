/*
 * Getters only, so callers can read a transaction but not change it. TransactionDetailsActivity
 * shows a null creation date, display message or result as empty text.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import java.util.Date;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Read-only view of one recorded dispatcher request and its outcome.
 */
public interface ITransaction {

    Date getCreationDate();

    String getDisplayMessage();

    ContentType getDisplayMessageContentType();

    int getKeyId();

    String getResult();

    String getTransactionId();

    SocketMessageType getType();

    boolean isSuccess();
}
