/*
 * Room database at schema version 2 holding the TransactionEntity and ArchivedRequest2 tables;
 * Room generates the code behind the two abstract getters, and each getter returns one DAO.
 */
package org.elvatro.mss.msau.sdk.android.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import org.elvatro.ArchivedRequest2;
import org.elvatro.SessionRecordDao;
import org.elvatro.SocketMessageDao;
import org.elvatro.TransactionEntity;

/**
 * App database - Extracts DAOs
 */
@Database(entities = {TransactionEntity.class, ArchivedRequest2.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SessionRecordDao transactionDao();

    public abstract SocketMessageDao ekycDao();

}
