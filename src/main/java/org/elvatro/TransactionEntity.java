/*
 * Room entity for one stored transaction row that also serves as the ITransaction handed to
 * callers. The table is transaction_entity, with id as the primary key. Three fields map to
 * differently named columns, while success, keyId and result use their field names. Every getter
 * returns its field unchanged.
 */
package org.elvatro;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

@Entity(tableName = "transaction_entity", primaryKeys = "id")
public class TransactionEntity implements ITransaction {
  @ColumnInfo(name = "id")
  public String transactionId;
  @ColumnInfo(name = "creation_date")
  public Date creationDate;
  @ColumnInfo(name = "transaction_type")
  public SocketMessageType type;

  /**
   * The DAO stores success as 1 or 0. keyId is a primitive, so its column is never NULL.
   */
  public boolean success;
  public int keyId;
  @ColumnInfo(name = "tbd_content_type")
  public ContentType displayMessageContentType;

  @ColumnInfo(name = "tbd_content")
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
