/*
 * Declares the queries on the transaction history table; Room supplies the code behind each method
 * from its annotation.
 */
package org.elvatro;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/** Room DAO of the transaction_entity table (the signing history); TransactionDaoImpl is its generated implementation. */
@Dao
public interface SessionRecordDao {

    @Insert
    void insert(TransactionEntity transactionEntity);

    @Query("DELETE FROM transaction_entity")
    void deleteAll();

    /**
     * Both date bounds are inclusive and compared as longs, and a null type drops the type filter.
     * Results come newest first, skipping offset rows and then taking at most limit; for example,
     * offset 20 and limit 10 give the 21st to 30th newest rows.
     */
    @Query("SELECT * FROM transaction_entity WHERE creation_date>=:startDate AND creation_date<=:endDate AND (:type IS NULL OR transaction_type = :type) ORDER BY creation_date DESC LIMIT :limit OFFSET :offset")
    List<TransactionEntity> getTransactionsInRange(long startDate, long endDate, String type, int offset, int limit);

    @Query("SELECT * FROM transaction_entity ORDER BY creation_date DESC LIMIT :limit OFFSET :offset")
    List<TransactionEntity> getTransactionsPage(int offset, int limit);

    @Query("SELECT * FROM transaction_entity WHERE id=:id")
    TransactionEntity findById(String id);
}
