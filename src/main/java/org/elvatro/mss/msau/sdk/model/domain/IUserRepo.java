package org.elvatro.mss.msau.sdk.model.domain;

import java.util.Date;
import java.util.List;

import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * The user's stored data: keys and certificates, archived requests and transactions.
 */
public interface IUserRepo {

    /**
     * Narrows listTransactions to one day and one message type; a null value does not filter.
     */
    interface TransactionFilter {

        Date getDate();

        SocketMessageType getSocketMessageType();
    }

    int getArchivedCount();

    void getCertificatesStatus(ICertificatesStatusObserver observer);

    ICertInfo getIssuerCetInfo(ICertInfo certInfo);

    IKeyInfo getKeyInfoByID(String keyId);

    ITransaction getTransactionById(String transactionId);

    VAProvider getVAProvider();

    List<String> listArchivedIds();

    List<ArchivedRequest> listArchivedRequests();

    List<IKeyInfo> listKeyInfos();

    List<KeyStatus> listKeyStatuses();

    List<? extends ITransaction> listTransactions(int page, int limit);

    List<? extends ITransaction> listTransactions(int page, int limit, TransactionFilter filter);
}
