package org.elvatro;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Writes one row of the request history (transaction_entity) for a successful socket reply.
 * data is the reply's result (public key, signature, decrypted data); desc and contentType are
 * the request's display message and its type.
 */
public class RequestLogger {
    /** Room refuses the main thread, where the server callbacks run; one writer keeps the rows in order. */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();

    public final SecureStore secureStore;

    public RequestLogger(SecureStore secureStore) {
        this.secureStore = secureStore;
    }

    public void log(String messageId, Date date, SocketMessageType type, boolean success, int keyId,
                    String data, ContentType contentType, String desc) {
        TransactionEntity entity = new TransactionEntity();
        entity.transactionId = messageId;
        entity.creationDate = date;
        entity.type = type;
        entity.success = success;
        entity.keyId = keyId;
        entity.result = data;
        entity.displayMessageContentType = contentType;
        entity.displayMessage = desc;
        WRITER.execute(() -> secureStore.database.transactionDao().insert(entity));
    }
}
