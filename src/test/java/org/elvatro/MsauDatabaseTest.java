/*
 * Exercises the SDK's Room database through the two holders that open it, SecureStore and
 * PendingRequestLoader, and through its two DAOs. MsauDatabase.instance is a process-wide
 * singleton: setUp clears it so each test opens the file afresh, and tearDown closes and clears it
 * so no later test reaches a closed database. Every DAO call goes through onWorker, which runs it
 * on one background thread and blocks for the result. The last test writes a version-1 file by
 * hand before opening it, to check that the upgrade to version 2 keeps old rows and leaves the
 * message table usable.
 */
package org.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's Room database (AppDatabase_Impl) opened as AndroidDeviceContext opens it, through
 * SecureStore and PendingRequestLoader, with rows written and read back through both DAOs.
 */
@RunWith(RobolectricTestRunner.class)
// The manifest's App needs the whole program; a plain Application is enough for the database.
@Config(application = Application.class)
public class MsauDatabaseTest {

  private Context context;
  // Room refuses queries on the main thread (the Robolectric test thread), as on a device.
  private final ExecutorService worker = Executors.newSingleThreadExecutor();

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // Without clearing, a holder created here would get the instance left by an earlier test,
    // whose database tearDown has already closed.
    MsauDatabase.instance = null;
  }

  @After
  public void tearDown() {
    if (MsauDatabase.instance != null) {
      // Closed only when a test opened it; clearing it after closing keeps the next holder from
      // reusing the closed instance.
      MsauDatabase.instance.getDatabase().close();
      MsauDatabase.instance = null;
    }
    // shutdownNow also interrupts a task still running when a test fails early.
    worker.shutdownNow();
  }

  private <T> T onWorker(Callable<T> call) throws Exception {
    // get() blocks the test thread until the task ends and rethrows a task's failure wrapped in
    // ExecutionException, so a failing DAO call fails the test.
    return worker.submit(call).get();
  }

  /**
   * Every row has key id 7, a PDF content type and success true, varying only id, time and type,
   * so the reads below can check that each column round-trips.
   */
  private static TransactionEntity transaction(String id, long time, SocketMessageType type) {
    TransactionEntity entity = new TransactionEntity();
    entity.transactionId = id;
    entity.creationDate = new Date(time);
    entity.type = type;
    entity.success = true;
    entity.keyId = 7;
    entity.displayMessageContentType = ContentType.FILE_PDF;
    entity.displayMessage = "content " + id;
    entity.result = "result " + id;
    return entity;
  }

  @Test
  public void transactionsAreStoredAndReadThroughSessionRecordDao() throws Exception {
    SecureStore store = new SecureStore(context);
    SessionRecordDao dao = store.database.transactionDao();

    List<TransactionEntity> page = onWorker(() -> {
      dao.insert(transaction("t1", 1000L, SocketMessageType.SIGN));
      dao.insert(transaction("t2", 2000L, SocketMessageType.DECRYPT));
      dao.insert(transaction("t3", 3000L, SocketMessageType.SIGN));
      // Arguments (0, 2) return two rows, t3 then t2: newest creation date first, so t1 at 1000 is
      // left out.
      return dao.getTransactionsPage(0, 2);
    });
    assertEquals(2, page.size());
    assertEquals("t3", page.get(0).transactionId);
    assertEquals("t2", page.get(1).transactionId);

    TransactionEntity read = onWorker(() -> dao.findById("t2"));
    assertEquals(new Date(2000L), read.getCreationDate());
    assertEquals(SocketMessageType.DECRYPT, read.getType());
    assertTrue(read.isSuccess());
    assertEquals(7, read.getKeyId());
    assertEquals(ContentType.FILE_PDF, read.getDisplayMessageContentType());
    assertEquals("content t2", read.getDisplayMessage());
    assertEquals("result t2", read.getResult());
    // An unknown id gives null rather than an exception.
    assertNull(onWorker(() -> dao.findById("missing")));

    // Bounds 0 to Long.MAX_VALUE take every date, and the type "SIGN" keeps t1 and t3, with t3
    // first as the newer one.
    List<TransactionEntity> signs = onWorker(() -> dao.getTransactionsInRange(0L, Long.MAX_VALUE, "SIGN", 0, 10));
    assertEquals(2, signs.size());
    assertEquals("t3", signs.get(0).transactionId);
    // A null type applies no type filter; the range 1500 to 2500 keeps only t2, created at 2000.
    List<TransactionEntity> inRange = onWorker(() -> dao.getTransactionsInRange(1500L, 2500L, null, 0, 10));
    assertEquals(1, inRange.size());
    assertEquals("t2", inRange.get(0).transactionId);

    // The file is where the SDK keeps it, and a second holder shares the one instance.
    assertTrue(new File(context.getDir("msau", Context.MODE_PRIVATE), "msau_database.db").exists());
    // Reference equality: the second holder gets the same database object as the first, not a
    // second connection to the file.
    assertTrue(new PendingRequestLoader(context).database == store.database);
  }

  @Test
  public void archivedRequestsAreStoredAndReadThroughSocketMessageDao() throws Exception {
    PendingRequestLoader loader = new PendingRequestLoader(context);
    SocketMessageDao dao = loader.database.ekycDao();

    ArchivedRequest2 request = new ArchivedRequest2();
    request.id = "m1";
    // The request content is a JSON string stored and read back verbatim.
    request.requestContent = "{\"messageId\":\"m1\",\"timeout\":30}";
    onWorker(() -> {
      dao.insertMessage(request);
      return null;
    });

    // Passing the id "m1" returns the row with that id.
    ArchivedRequest2 read = onWorker(() -> dao.getMessageByType("m1"));
    assertEquals("m1", read.id);
    assertEquals(request.requestContent, read.requestContent);
    assertEquals(1, (int) onWorker(dao::countMessages));
    assertEquals(1, onWorker(dao::getAllMessages).size());
    assertEquals(1, onWorker(loader::getSocketRequests).size());

    // countByType deletes the row with that id and returns the number deleted (UserRepoImpl relies on it).
    assertEquals(1, (int) onWorker(() -> dao.countByType("m1")));
    // A second delete of the same id finds nothing and returns 0.
    assertEquals(0, (int) onWorker(() -> dao.countByType("m1")));
    assertEquals(0, (int) onWorker(dao::countMessages));
  }

  @Test
  public void clearAllTablesEmptiesBothTables() throws Exception {
    SecureStore store = new SecureStore(context);
    ArchivedRequest2 request = new ArchivedRequest2();
    request.id = "m2";
    request.requestContent = "{}";
    onWorker(() -> {
      store.database.transactionDao().insert(transaction("t9", 9000L, SocketMessageType.SIGN));
      store.database.ekycDao().insertMessage(request);
      // clearAllTables also runs on the worker, since Room refuses it on the main thread.
      store.database.clearAllTables();
      return null;
    });
    assertNull(onWorker(() -> store.database.transactionDao().findById("t9")));
    assertEquals(0, (int) onWorker(store.database.ekycDao()::countMessages));
  }

  @Test
  public void versionOneDatabaseIsMigrated() throws Exception {
    File file = new File(context.getDir("msau", Context.MODE_PRIVATE), "msau_database.db");
    SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
    // Only the version-1 transaction table is created, with no message table; opening through
    // SecureStore must bring the file up to version 2.
    v1.execSQL("CREATE TABLE IF NOT EXISTS `transaction_entity` (`id` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `success` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `tbd_content_type` TEXT, `tbd_content` TEXT, `result` TEXT, PRIMARY KEY(`id`))");
    v1.execSQL("INSERT INTO transaction_entity (id, creation_date, transaction_type, success, keyId) VALUES (?, ?, ?, ?, ?)",
        new Object[] {"old", 500L, "SIGN", 0, 3});
    // user_version 1 makes Room treat the file as an existing version-1 database rather than an
    // empty one.
    v1.setVersion(1);
    v1.close();

    SecureStore store = new SecureStore(context);
    TransactionEntity old = onWorker(() -> store.database.transactionDao().findById("old"));
    assertEquals(SocketMessageType.SIGN, old.getType());
    assertFalse(old.isSuccess());
    assertEquals(0, (int) onWorker(store.database.ekycDao()::countMessages));
    int version = onWorker(() -> {
      try (Cursor c = store.database.getOpenHelper().getReadableDatabase().query("PRAGMA user_version")) {
        c.moveToFirst();
        return c.getInt(0);
      }
    });
    assertEquals(2, version);
  }
}
