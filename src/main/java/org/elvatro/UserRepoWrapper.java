/*
 * Implements IUserRepo by passing each method to another IUserRepo held in repo, with arguments
 * and results unchanged. It can stand wherever an IUserRepo is expected, while the wrapped
 * repository does all the work, including any reporting through the certificates status observer.
 */
package org.elvatro;

import java.util.List;

import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertificatesStatusObserver;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;

public class UserRepoWrapper implements IUserRepo {

    public final IUserRepo repo;

    /**
     * There is no null check, so a null repo makes every method throw NullPointerException when
     * called.
     */
    public UserRepoWrapper(IUserRepo repo) {
        this.repo = repo;
    }

    @Override
    public int getArchivedCount() {
        return repo.getArchivedCount();
    }

    @Override
    public void getCertificatesStatus(ICertificatesStatusObserver iCertificatesStatusObserver) {
        // The observer goes straight to the wrapped repo, so when and how it is notified depends
        // on that repo.
        repo.getCertificatesStatus(iCertificatesStatusObserver);
    }

    @Override
    public ICertInfo getIssuerCetInfo(ICertInfo certificate) {
        return repo.getIssuerCetInfo(certificate);
    }

    @Override
    public IKeyInfo getKeyInfoByID(String keyId) {
        return repo.getKeyInfoByID(keyId);
    }

    @Override
    public ITransaction getTransactionById(String transactionId) {
        return repo.getTransactionById(transactionId);
    }

    @Override
    public VAProvider getVAProvider() {
        return repo.getVAProvider();
    }

    @Override
    public List<String> listArchivedIds() {
        return repo.listArchivedIds();
    }

    @Override
    public List<ArchivedRequest> listArchivedRequests() {
        return repo.listArchivedRequests();
    }

    @Override
    public List<IKeyInfo> listKeyInfos() {
        return repo.listKeyInfos();
    }

    @Override
    public List<KeyStatus> listKeyStatuses() {
        return repo.listKeyStatuses();
    }

    /**
     * Index bounds and filter pass through unchanged; their meaning and any range checks belong to
     * the wrapped repo.
     */
    @Override
    public List<? extends ITransaction> listTransactions(int fromIndex, int toIndex, IUserRepo.TransactionFilter filter) {
        return repo.listTransactions(fromIndex, toIndex, filter);
    }

    @Override
    public List<? extends ITransaction> listTransactions(int fromIndex, int toIndex) {
        // The same delegation as the filtered form, but without a filter argument.
        return repo.listTransactions(fromIndex, toIndex);
    }
}
