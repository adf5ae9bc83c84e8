/*
 * Stores and reads transaction records in the transaction_entity table through Room. An insertion
 * adapter binds an entity's eight fields into a prepared INSERT, and a shared DELETE statement
 * clears the table. Three queries rebuild entities from cursor rows using one column-to-field
 * mapping: the two converter fields handle the enum-like columns and DateConverter handles dates.
 * Every method first asserts it is not inside a suspending transaction. The two writes each run in
 * their own transaction, and each query releases its pooled statement and closes its cursor in a
 * finally block.
 */
package org.elvatro;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public final class TransactionDaoImpl implements SessionRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TransactionEntity> __insertionAdapterOfTransactionEntity;

  /**
   * Turns stored transaction_type text back into a SocketMessageType when reading. Writing uses
   * toString, so the two must agree for a value to round-trip.
   */
  public final SocketMessageTypeParser typeConverter = new SocketMessageTypeParser();

  /**
   * Does the same for tbd_content_type, which is written with toString and read back through
   * toContentType.
   */
  public final ContentTypeConverter contentTypeConverter = new ContentTypeConverter();

  /**
   * Compiled once and reused, so every acquire must be paired with a release, as deleteAll does in
   * its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row whose id already exists fail with a constraint error instead of
        // replacing the old row. The eight placeholders follow the column order listed here.
        return "INSERT OR ABORT INTO `transaction_entity` (`id`,`creation_date`,`transaction_type`,`success`,`keyId`,`tbd_content_type`,`tbd_content`,`result`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionEntity value) {
        // Placeholder indices start at 1 and must match the column list: 1 id, 2 creation_date, 3
        // transaction_type, 4 success, 5 keyId, 6 tbd_content_type, 7 tbd_content, 8 result.
        if (value.transactionId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.transactionId);
        }
        final Long _tmp;
        // A date is stored as epoch milliseconds, so a Date whose getTime is 5000 is written as
        // 5000; a null date stays NULL.
        _tmp = value.creationDate == null ? null : value.creationDate.getTime();
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = value.type == null ? null : value.type.toString();
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final int _tmp_2;
        // SQLite has no boolean type, so true is written as 1 and false as 0. The readers treat
        // any nonzero value as true.
        _tmp_2 = value.success ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // keyId is a primitive int, so it is never bound as NULL.
        stmt.bindLong(5, value.keyId);
        final String _tmp_3;
        _tmp_3 = value.displayMessageContentType == null ? null : value.displayMessageContentType.toString();
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        if (value.displayMessage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.displayMessage);
        }
        if (value.result == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.result);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM transaction_entity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TransactionEntity transactionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate id throws here and skips setTransactionSuccessful, so endTransaction rolls the
      // insert back before the exception propagates.
      __insertionAdapterOfTransactionEntity.insert(transactionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, which returns the compiled statement for the next
      // deleteAll even if the delete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TransactionEntity> getTransactionsInRange(final long startDate, final long endDate,
      final String type, final int offset, final int limit) {
    // Both date bounds are inclusive and are compared against the stored milliseconds, with the
    // newest rows first. The type placeholder appears twice. When type is null, both copies are
    // NULL, the first test is true for every row, and the type filter drops out. Otherwise only
    // rows whose transaction_type equals type pass.
    final String _sql = "SELECT * FROM transaction_entity WHERE creation_date>=? AND creation_date<=? AND (? IS NULL OR transaction_type = ?) ORDER BY creation_date DESC LIMIT ? OFFSET ?";
    // Takes a pooled query object sized for six arguments; it is released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 4;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Arguments bind in placeholder order, not parameter order. LIMIT comes before OFFSET in the
    // SQL, so limit goes to index 5 and offset to index 6. With offset 20 and limit 10, the query
    // returns the 21st to 30th newest matching rows.
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result lacks the named column, so a table missing any of the
      // eight columns fails before any row is read.
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfDisplayMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "tbd_content_type");
      final int _cursorIndexOfDisplayMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "tbd_content");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      // Sized from the row count so the list does not grow as rows are appended.
      final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TransactionEntity _item;
        _item = new TransactionEntity();
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _item.transactionId = null;
        } else {
          _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        // A NULL creation_date is passed to DateConverter as null, not as 0.
        _item.creationDate = DateConverter.toDate(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        _item.type = typeConverter.parseMessageType(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_2 != 0;
        _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisplayMessageContentType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDisplayMessageContentType);
        }
        _item.displayMessageContentType = contentTypeConverter.toContentType(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfDisplayMessage)) {
          _item.displayMessage = null;
        } else {
          _item.displayMessage = _cursor.getString(_cursorIndexOfDisplayMessage);
        }
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _item.result = null;
        } else {
          _item.result = _cursor.getString(_cursorIndexOfResult);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TransactionEntity> getTransactionsPage(final int offset, final int limit) {
    // Uses the same ordering and paging as the range query, without the date or type filters.
    // Again limit binds to index 1 and offset to index 2 to match the SQL.
    final String _sql = "SELECT * FROM transaction_entity ORDER BY creation_date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfDisplayMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "tbd_content_type");
      final int _cursorIndexOfDisplayMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "tbd_content");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
      // Rows map to entities exactly as in getTransactionsInRange. Any change to the column
      // mapping must be made in all three queries and in the insertion binder.
      while(_cursor.moveToNext()) {
        final TransactionEntity _item;
        _item = new TransactionEntity();
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _item.transactionId = null;
        } else {
          _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _item.creationDate = DateConverter.toDate(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        _item.type = typeConverter.parseMessageType(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
        _item.success = _tmp_2 != 0;
        _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisplayMessageContentType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDisplayMessageContentType);
        }
        _item.displayMessageContentType = contentTypeConverter.toContentType(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfDisplayMessage)) {
          _item.displayMessage = null;
        } else {
          _item.displayMessage = _cursor.getString(_cursorIndexOfDisplayMessage);
        }
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _item.result = null;
        } else {
          _item.result = _cursor.getString(_cursorIndexOfResult);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TransactionEntity findById(final String id) {
    // The id column is the primary key, so at most one row matches.
    final String _sql = "SELECT * FROM transaction_entity WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and id=NULL is never true in SQL, so such a lookup always
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfDisplayMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "tbd_content_type");
      final int _cursorIndexOfDisplayMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "tbd_content");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final TransactionEntity _result;
      // Only the first row is read; when the cursor is empty, the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new TransactionEntity();
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _result.transactionId = null;
        } else {
          _result.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _result.creationDate = DateConverter.toDate(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        _result.type = typeConverter.parseMessageType(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
        _result.success = _tmp_2 != 0;
        _result.keyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDisplayMessageContentType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDisplayMessageContentType);
        }
        _result.displayMessageContentType = contentTypeConverter.toContentType(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfDisplayMessage)) {
          _result.displayMessage = null;
        } else {
          _result.displayMessage = _cursor.getString(_cursorIndexOfDisplayMessage);
        }
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _result.result = null;
        } else {
          _result.result = _cursor.getString(_cursorIndexOfResult);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
