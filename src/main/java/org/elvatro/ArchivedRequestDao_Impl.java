/*
 * Room data access for the archived_request_entity table. It covers insert, delete by id, delete
 * all, count, list all and lookup by id, all on the given RoomDatabase. Writes run inside a
 * transaction that is marked successful only after the statement finishes, so a failure rolls
 * back. Each delete reuses a shared compiled statement, which is acquired per call and released in
 * finally. Reads use a pooled RoomSQLiteQuery and close their cursor in finally.
 */
package org.elvatro;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ArchivedRequestDao_Impl implements SocketMessageDao {
    public final androidx.room.RoomDatabase __db;
    public final androidx.room.EntityInsertionAdapter<ArchivedRequest2> __insertionAdapterOfArchivedRequest2;
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteMessageByType;
    public final androidx.room.SharedSQLiteStatement __preparedStmtOfClearError;

    public ArchivedRequestDao_Impl(final androidx.room.RoomDatabase database) {
        this.__db = database;
        // Binds id to parameter 1 and request_content to parameter 2, writing SQL NULL for null
        // fields. INSERT OR ABORT makes a duplicate id fail the insert.
        this.__insertionAdapterOfArchivedRequest2 = new androidx.room.EntityInsertionAdapter<ArchivedRequest2>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `archived_request_entity` (`id`,`request_content`) VALUES (?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final ArchivedRequest2 entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.requestContent == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.requestContent);
                }
            }
        };
        this.__preparedStmtOfDeleteMessageByType = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Reused by countByType: it deletes by id rather than counting.
                final String _query = "DELETE FROM archived_request_entity WHERE id=?";
                return _query;
            }
        };
        this.__preparedStmtOfClearError = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM archived_request_entity";
                return _query;
            }
        };
    }

    @Override
    public void insertMessage(final ArchivedRequest2 errorMassage) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so nothing is written.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfArchivedRequest2.insert(errorMassage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByType(final String id) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByType.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released only after the transaction ends, so the shared statement is not handed to
            // another caller while still in use.
            __preparedStmtOfDeleteMessageByType.release(_stmt);
        }
    }

    @Override
    public int countMessages() {
        final String _sql = "SELECT COUNT(*) FROM archived_request_entity";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row. The 0 fallback only applies if the cursor is empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearMessages() {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearError.acquire();
        __db.beginTransaction();
        try {
            // Removes every row. The affected-row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearError.release(_stmt);
        }
    }

    @Override
    public List<ArchivedRequest2> getAllMessages() {
        final String _sql = "SELECT * FROM archived_request_entity";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRequestContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "request_content");
            // Sized from the cursor's row count to avoid regrowing the list. An empty table
            // returns an empty list, not null.
            final List<ArchivedRequest2> _result = new ArrayList<ArchivedRequest2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ArchivedRequest2 _item;
                _item = new ArchivedRequest2();
                // Each column is checked for SQL NULL so a null id or content maps to a null
                // field.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestContent)) {
                    _item.requestContent = null;
                } else {
                    _item.requestContent = _cursor.getString(_cursorIndexOfRequestContent);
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
    public ArchivedRequest2 getMessageByType(final String id) {
        final String _sql = "SELECT * FROM archived_request_entity WHERE id=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRequestContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "request_content");
            final ArchivedRequest2 _result;
            // Only the first matching row is read. When no row matches, null is returned.
            if (_cursor.moveToFirst()) {
                _result = new ArchivedRequest2();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestContent)) {
                    _result.requestContent = null;
                } else {
                    _result.requestContent = _cursor.getString(_cursorIndexOfRequestContent);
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
