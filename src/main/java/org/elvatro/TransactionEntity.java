package org.elvatro;

import java.util.Date;

import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Plain mutable holder. TransactionDaoImpl fills the fields directly. Getters return field values
 * as they are, so the Date they return is the same instance held here.
 */
public class TransactionEntity implements ITransaction {
  public String transactionId;
  public Date creationDate;
  public SocketMessageType type;

  public boolean success;
  public int keyId;
  public ContentType displayMessageContentType;

  public String displayMessage;
  public String result;

  @Override
  public Date getCreationDate() {
    return creationDate;
  }

  @Override
  public String getDisplayMessage() {
    return displayMessage;
  }

  @Override
  public ContentType getDisplayMessageContentType() {
    return displayMessageContentType;
  }

  @Override
  public int getKeyId() {
    return keyId;
  }

  @Override
  public String getResult() {
    return result;
  }

  @Override
  public String getTransactionId() {
    return transactionId;
  }

  @Override
  public SocketMessageType getType() {
    return type;
  }

  @Override
  public boolean isSuccess() {
    return success;
  }


}
