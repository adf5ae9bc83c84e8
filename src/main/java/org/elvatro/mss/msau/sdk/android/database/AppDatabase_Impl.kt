/*
 * Room implementation of AppDatabase at schema version 2, with the tables transaction_entity and
 * archived_request_entity. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops,
 * validates and pre-migrates the schema. It then passes that delegate to the configured SQLite
 * open helper factory. The two DAOs are built on first access and both receive this database, and
 * the invalidation tracker watches both tables. clearAllTables empties the tables in one
 * transaction and then compacts the file.
 */
package org.elvatro.mss.msau.sdk.android.database

import androidx.room.DatabaseConfiguration as c_2
import androidx.room.InvalidationTracker as i_2
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.Delegate as o_2
import androidx.room.RoomOpenHelper.ValidationResult as p_2
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo as e_2
import org.elvatro.ArchivedRequestDao_Impl
import org.elvatro.SessionRecordDao
import org.elvatro.SocketMessageDao
import org.elvatro.TransactionDaoImpl
import androidx.sqlite.db.SupportSQLiteDatabase as a_2
import androidx.sqlite.db.SupportSQLiteOpenHelper as b_2
import java.util.Arrays
import java.util.Collections

public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to transactionDao still share
   * one DAO instance.
   */
  private val _transactionDao: Lazy<SessionRecordDao> = lazy {
    TransactionDaoImpl(this)
  }

  private val _socketMessageDao: Lazy<SocketMessageDao> = lazy {
    ArchivedRequestDao_Impl(this)
  }

  public override fun createOpenHelper(config: c_2): b_2 {
    // The 2 is the schema version. RoomOpenHelper runs migrations when the stored version is
    // lower, using the 1-to-2 step from the configuration.
    val _openCallback: o_2 = object : o_2(2) {
      public override fun createAllTables(db: a_2) {
        // These column definitions must agree with onValidateSchema, which checks the schema after
        // a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transaction_entity` (`id` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `success` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `tbd_content_type` TEXT, `tbd_content` TEXT, `result` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `archived_request_entity` (`id` TEXT NOT NULL, `request_content` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Row 42 stores the identity hash. On later opens RoomOpenHelper compares it with the hash
        // passed to it below, and a mismatch stops the database from opening.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd15db04ad763308cc521b1718bf6f2a6')")
      }

      public override fun dropAllTables(db: a_2) {
        db.execSQL("DROP TABLE IF EXISTS `transaction_entity`")
        db.execSQL("DROP TABLE IF EXISTS `archived_request_entity`")
        // mCallbacks comes from the configuration's callback list, which MsauDatabase passes
        // empty, so this branch is not reached there.
        val _callbacks = mCallbacks
        if (_callbacks != null && _callbacks.size > 0) {
          // Any registered callback fails the cast.
          _callbacks.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onCreate(db: a_2) {
        val _callbacks = mCallbacks
        if (_callbacks != null && _callbacks.size > 0) {
          // Any registered callback fails the cast.
          _callbacks.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onOpen(db: a_2) {
        // mDatabase is set before the invalidation tracker starts, so the tracker's setup runs on
        // this open connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null && _callbacks.size > 0) {
          // Any registered callback fails the cast.
          _callbacks.get(0).javaClass
          throw ClassCastException()
        }
      }

      public override fun onPreMigrate(db: a_2) {
        // Drops the FTS content sync triggers before migrating.
        val existingTriggers = buildList<String>(10) {
          db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              add(cursor.getString(0))
            }
          }
        }
        // Only triggers with Room's FTS content-sync prefix are dropped; triggers with other names
        // stay.
        for (triggerName in existingTriggers) {
          if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      public override fun onPostMigrate(db: a_2) {
      }

      // Each table is compared whole, including its columns and its empty foreign-key and index
      // sets. The first mismatch returns an invalid result with the expected and found
      // descriptions, and later tables are not checked.
      public override fun onValidateSchema(db: a_2): p_2 {
        val _columnsTransactionEntity: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        // The arguments are name, declared type, not-null flag, primary-key position and default
        // value. id is the only key column, at position 1, and the three nullable TEXT columns
        // pass false.
        _columnsTransactionEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsTransactionEntity.put("creation_date", TableInfo.Column("creation_date", "INTEGER",
            true, 0, null, 1))
        _columnsTransactionEntity.put("transaction_type", TableInfo.Column("transaction_type", "TEXT",
            true, 0, null, 1))
        _columnsTransactionEntity.put("success", TableInfo.Column("success", "INTEGER", true, 0,
            null, 1))
        _columnsTransactionEntity.put("keyId", TableInfo.Column("keyId", "INTEGER", true, 0, null, 1))
        _columnsTransactionEntity.put("tbd_content_type", TableInfo.Column("tbd_content_type", "TEXT",
            false, 0, null, 1))
        _columnsTransactionEntity.put("tbd_content", TableInfo.Column("tbd_content", "TEXT", false, 0,
            null, 1))
        _columnsTransactionEntity.put("result", TableInfo.Column("result", "TEXT", false, 0, null, 1))
        val _infoTransactionEntity: e_2 = e_2("transaction_entity", _columnsTransactionEntity,
            HashSet(0), HashSet(0))
        val _existingTransactionEntity: e_2 = e_2.read(db,
            "transaction_entity")
        if (!_infoTransactionEntity.equals(_existingTransactionEntity)) {
          return p_2(false,
              "transaction_entity(org.elvatro.mss.msau.sdk.android.database.entity.TransactionEntity).\n Expected:\n" +
                  _infoTransactionEntity + "\n Found:\n" + _existingTransactionEntity)
        }
        val _columnsArchivedRequestEntity: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsArchivedRequestEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsArchivedRequestEntity.put("request_content", TableInfo.Column("request_content", "TEXT",
            true, 0, null, 1))
        val _infoArchivedRequestEntity: e_2 = e_2("archived_request_entity", _columnsArchivedRequestEntity,
            HashSet(0), HashSet(0))
        val _existingArchivedRequestEntity: e_2 = e_2.read(db,
            "archived_request_entity")
        if (!_infoArchivedRequestEntity.equals(_existingArchivedRequestEntity)) {
          return p_2(false,
              "archived_request_entity(org.elvatro.mss.msau.sdk.android.database.entity.ArchivedRequestEntity).\n Expected:\n" +
                  _infoArchivedRequestEntity + "\n Found:\n" + _existingArchivedRequestEntity)
        }
        return p_2(true, null)
      }
    }
    // This hash literal must equal the one that createAllTables inserts into room_master_table.
    val _sqliteConfig = RoomOpenHelper(config, _openCallback, "d15db04ad763308cc521b1718bf6f2a6")
    // The helper opens the file named by config.name, which MsauDatabase sets to an absolute path
    // in its private directory.
    val _helper: b_2 = config.sqliteOpenHelperFactory.create(b_2.Configuration.builder(config.context)
        .name(config.name).callback(_sqliteConfig).build())
    return _helper
  }

  public override fun createInvalidationTracker(): i_2 {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only the two base tables are observed; there are no FTS shadow tables or views, so both maps
    // stay empty.
    return i_2(this, _shadowTablesMap, _viewTables, "transaction_entity",
        "archived_request_entity")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread()
    val _db: a_2 = openHelper.writableDatabase
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `transaction_entity`")
      _db.execSQL("DELETE FROM `archived_request_entity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint moves pending log pages into the main file before VACUUM rebuilds
      // it. The returned cursor is only closed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM is skipped whenever _db.inTransaction() reports true.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Neither DAO needs type converters, so each maps to an empty list.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(SessionRecordDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SocketMessageDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are declared, so upgrades rely only on the migrations in the configuration.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return Arrays.asList<Migration>()
  }

  public override fun transactionDao(): SessionRecordDao = _transactionDao.value

  public override fun ekycDao(): SocketMessageDao = _socketMessageDao.value
}
