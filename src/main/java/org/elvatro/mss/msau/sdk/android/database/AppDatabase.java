package org.elvatro.mss.msau.sdk.android.database;

import androidx.room.RoomDatabase;

import org.elvatro.SessionRecordDao;
import org.elvatro.SocketMessageDao;

/**
 * App database - Extracts DAOs
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Room generates the implementations of these abstract DAO accessors.
     */
    public abstract SessionRecordDao sessionDao();

    public abstract SocketMessageDao ekycDao();

}
