/*
 * Builds the Room AppDatabase without the Room builder. It puts together a DatabaseConfiguration
 * for a file in the app-private "msau" directory, registers the single 1-to-2 migration and picks
 * a journal mode. It then loads the generated implementation class by reflection and initialises
 * it with that configuration. The companion object holds the migration and a stored instance that
 * getInstance creates on its first call.
 */
package org.elvatro

import android.app.ActivityManager
import android.content.Context
import androidx.room.DatabaseConfiguration as c_2
import androidx.room.RoomDatabase.JournalMode as m_2
import org.elvatro.mss.msau.sdk.android.database.AppDatabase
import java.io.File

class MsauDatabase(context: Context) {
    val database: AppDatabase

    init {
        val databaseFile = File(context.getDir("msau", Context.MODE_PRIVATE), "msau_database.db")
        val databaseName = databaseFile.absolutePath
        if (databaseName == null || databaseName.isBlank()) {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        }
        var journalMode = m_2.AUTOMATIC
        val migrationContainer = androidx.room.RoomDatabase.MigrationContainer()
        // No versions are marked for destructive fallback, so the overlap check below finds
        // nothing against the collected versions {1, 2}.
        val migrationsNotRequiredFrom = LinkedHashSet<Int>()
        val migrations = arrayOf(MIGRATION_1_2)
        val migrationVersions = HashSet<Int>()
        // Only the first array entry is read, so any migration added to the array must also be
        // added to this check.
        val migration = migrations[0]
        migrationVersions.add(migration.startVersion)
        migrationVersions.add(migration.endVersion)
        migrationContainer.addMigrations(*migrations)
        for (version in migrationVersions) {
            if (migrationsNotRequiredFrom.contains(version)) {
                throw IllegalArgumentException(
                    "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version"
                )
            }
        }
        val openHelperFactory = androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory()
        // Automatic mode picks WAL unless the device reports low RAM.
        if (journalMode == m_2.AUTOMATIC) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            journalMode = if (!activityManager.isLowRamDevice) {
                m_2.WRITE_AHEAD_LOGGING
            } else {
                m_2.TRUNCATE
            }
        }
        // The arguments are positional and must match the DatabaseConfiguration constructor of the
        // Room version in use. The callback list is empty, main-thread queries are disallowed, and
        // one IO executor serves both queries and transactions. Because the list is empty, the
        // callback checks in AppDatabase_Impl do not throw.
        val configuration = c_2(
            context,
            databaseName,
            openHelperFactory,
            migrationContainer,
            ArrayList(), false,
            journalMode, androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor(), androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor(), null, true, false,
            migrationsNotRequiredFrom, null, null, null, null,
            ArrayList(),
            ArrayList(),
        )

        // Loads the generated <Name>_Impl class that sits next to AppDatabase.
        val fullPackage = AppDatabase::class.java.`package`!!.name
        // This strips the package prefix; the +1 also drops the dot. For example,
        // "org.elvatro.mss.msau.sdk.android.database.AppDatabase" with that package becomes
        // "AppDatabase".
        var canonicalName = AppDatabase::class.java.canonicalName!!
        // An empty package means the default package, where the canonical name is already the
        // simple name.
        if (fullPackage.length != 0) {
            canonicalName = canonicalName.substring(fullPackage.length + 1)
        }
        // Dots of nested class names become underscores, so for AppDatabase this yields
        // "AppDatabase_Impl".
        val implName = canonicalName.replace('.', '_') + "_Impl"
        // Reflection failures are rethrown as RuntimeException, so this constructor fails if the
        // generated class is missing or cannot be created.
        val implInstance: Any = try {
            val implClass = Class.forName(
                if (fullPackage.length == 0) implName else "$fullPackage.$implName",
                true,
                AppDatabase::class.java.classLoader,
            )
            implClass.newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $implName does not exist")
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor ${AppDatabase::class.java}.canonicalName")
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of ${AppDatabase::class.java}.canonicalName")
        }
        val roomDatabase = implInstance as androidx.room.RoomDatabase
        // init must run before database is used; it asks the implementation for its open helper,
        // built from this configuration.
        roomDatabase.init(configuration)
        database = roomDatabase as AppDatabase
    }

    companion object {
        @JvmField
        val MIGRATION_1_2: androidx.room.migration.Migration = object : androidx.room.migration.Migration(1, 2) {
            override fun migrate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `archived_request_entity` (`id` TEXT NOT NULL,`request_content` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        @JvmField
        var instance: MsauDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): MsauDatabase {
            // The first call builds and stores the instance; later calls return it and ignore
            // their context argument.
            return instance ?: MsauDatabase(context).also {
                instance = it
            }
        }
    }
}
