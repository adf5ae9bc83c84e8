/*
 * Implements the user repository on Android. Key infos and their certificates live in
 * UserPreference. Archived socket sign requests live in the pending-request database, transactions
 * in the SecureStore database, and issuer certificates as files in the app's private "msau"
 * directory. Each storage access casts SdkContext.instance to AndroidSdkContext and its device
 * context to AndroidDeviceContext. Construction runs a one-time certificate migration. Certificate
 * status checks run asynchronously through VAProvider, moving one certificate at a time from each
 * callback.
 */
package org.elvatro.mss.msau.sdk.core.user;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import codec.Base64Utils;
import codec.HexUtils;
import util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.elvatro.CryptoProvider;
import org.elvatro.KeyInfoAdapter;
import org.elvatro.KeyStoreSpecFactory;
import org.elvatro.KeySplittingKeyStore;
import org.elvatro.LegacyKeyPairSpecProvider;
import org.elvatro.PendingRequestLoader;
import org.elvatro.SecureStore;
import org.elvatro.ArchivedRequest2;
import org.elvatro.UserManagerDelegate;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.provider.VAProvider;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStatus;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertificatesStatusObserver;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

public class UserRepoImpl implements IUserRepo {

    public final String logTag = UserRepoImpl.class.getName();
    public final UserPreference preference;
    public final UserManagerImpl context;

    public UserRepoImpl(UserManagerImpl context, UserPreference preference) {
        this.preference = preference;
        this.context = context;
        // context is assigned first because the migration calls context.savePreference().
        migrateCertificates();
    }

    @Override
    public VAProvider getVAProvider() {
        // A new provider is built on each call, bound to this repository and its preference.
        return new VAProvider(this, preference);
    }

    public ArchivedRequest archiveRequest(SocketSignReq socketSignReq) {
        PendingRequestLoader dao = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper;

        // Acts as a duplicate check: a message id that is already stored leads to the null return
        // below, so callers can tell a new archive from a repeat.
        if (dao.database.ekycDao().getMessageByType(socketSignReq.getMessageId()) == null) {
            ArchivedRequest2 request = new ArchivedRequest2();
            request.id = socketSignReq.getMessageId();
            // The whole request is stored as Gson JSON under its message id.
            request.requestContent = new Gson().toJson(socketSignReq);
            dao.database.ekycDao().insertMessage(request);

            return new ArchivedRequest(socketSignReq);
        }

        // a request with this message id is already archived
        return null;
    }

    @Override
    public List<String> listArchivedIds() {
        PendingRequestLoader dao = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper;
        List<SocketCommonReq> requests = dao.getSocketRequests();

        List<String> ids = new ArrayList<>();

        for (SocketCommonReq socketReq : requests) {
            String id = socketReq.getMessageId();
            long timestamp = socketReq.getDatetime();
            int timeout = socketReq.getTimeout();

            // The expiry is the datetime in milliseconds plus the timeout in seconds; for example
            // datetime 1,000,000 and timeout 30 stay listed until 1,030,000. The 1000L keeps the
            // multiplication in long arithmetic.
            if (timestamp + (timeout * 1000L) >= System.currentTimeMillis()) {
                ids.add(id);
            } else {
                // remove expired archived requests
                dao.database.ekycDao().countByType(id);
            }
        }

        return ids;
    }

    @Override
    public int getArchivedCount() {
        PendingRequestLoader dao = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper;
        // Counts stored rows directly, with no expiry check like the one in listArchivedIds.
        return dao.database.ekycDao().countMessages();
    }

    /**
     * Unlike listArchivedIds, this returns every stored request whether or not its timeout has
     * passed.
     */
    @Override
    public List<ArchivedRequest> listArchivedRequests() {
        PendingRequestLoader dao = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper;
        List<SocketCommonReq> requests = dao.getSocketRequests();

        List<ArchivedRequest> ids = new ArrayList<>();

        for (SocketCommonReq socketReq : requests) {
            ids.add(new ArchivedRequest(socketReq));
        }

        return ids;
    }

    public boolean isMessageArchived(String messageId) {
        PendingRequestLoader dao = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).prefsHelper;
        // True only when the count is exactly 1.
        return dao.database.ekycDao().countByType(messageId) == 1;
    }

    /**
     * certB64 is stored on the key info, while cert is parsed to name and write the file. An
     * unknown keyId makes findKeyInfo return null, so the next line throws NullPointerException.
     */
    public void importCertificate(String keyId, String certB64, String cert)
            throws CertificateException, IOException {
        KeyInfo keyInfo = findKeyInfo(keyId);
        keyInfo.setCertificateBase64(certB64);

        if (FileUtils.isWritable()) {
            CertInfo info = new CertInfo(keyId, cert);
            // The file name uses the certificate's subject key identifier in lowercase hex, for
            // example bytes AB 01 give "issuer_ab01.cer". This is the same name getIssuerCetInfo
            // builds from a child certificate's authority key identifier.
            String fName = "issuer_" + HexUtils.toHex(info.extractSki()).toLowerCase() + ".cer";
            byte[] encoded = info.getEncoded();
            Context appContext = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context;
            // getDir creates the private directory if needed, and FileOutputStream replaces any
            // existing file with that name.
            OutputStream outputStream = new FileOutputStream(new File(appContext.getDir("msau", Context.MODE_PRIVATE), fName));
            try {
                outputStream.write(encoded);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        }

        // Saves the new certificate base64 even when storage was not writable and no file was
        // written.
        this.context.savePreference();

    }

    @Override
    public List<? extends ITransaction> listTransactions(int page, int limit) {
        return listTransactions(page, limit, null);
    }

    @Override
    public List<? extends ITransaction> listTransactions(int page, int limit, TransactionFilter filter) {
        SecureStore db = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).secureStore;

        // A null filter returns the plain page with no date or type restriction.
        if (filter == null) {
            return db.database.transactionDao().getTransactionsPage(page, limit);
        }

        long fromDate, toDate;
        if (filter.getDate() != null) {
            // Widens the given moment to its whole day in the default time zone, from 00:00:00.000
            // to 23:59:59.999.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(filter.getDate());
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
            fromDate = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMaximum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMaximum(Calendar.MILLISECOND));
            toDate = calendar.getTimeInMillis();


        } else {
            // With no date, the range covers all timestamps, so only the message type filters.
            fromDate = 0L;
            toDate = Long.MAX_VALUE;
        }

        Enum<?> socketMessageFilter = filter.getSocketMessageType();
        // A null type is passed to the query as null; otherwise the enum's toString value is used.
        String socketType = socketMessageFilter == null ? null : socketMessageFilter.toString();


        return db.database.transactionDao().getTransactionsInRange(fromDate, toDate, socketType, page, limit);
    }

    @Override
    public ITransaction getTransactionById(String transactionId) {
        SecureStore db = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).secureStore;
        return db.database.transactionDao().findById(transactionId);
    }

    @Override
    public List<IKeyInfo> listKeyInfos() {
        // Builds fresh adapters on each call over the KeyInfo objects held by the preference.
        ArrayList<IKeyInfo> keyInfos = new ArrayList<>();
        for (KeyInfo keyInfo : preference.getKeyInfoList()) {
            keyInfos.add(new KeyInfoAdapter(keyInfo));
        }
        return keyInfos;
    }

    @Override
    public IKeyInfo getKeyInfoByID(String keyId) {

        KeyInfo keyInfo = findKeyInfo(keyId);
        return keyInfo == null ? null : new KeyInfoAdapter(keyInfo);

    }

    public final KeyInfo findKeyInfo(String keyId) {

        for (KeyInfo info : preference.getKeyInfoList()) {
            // Returns the first key info whose id matches, or null when none does.
            if (FileUtils.isEqual(info.getKeyID(), keyId)) {
                return info;
            }
        }
        return null;

    }

    /**
     * Asks the VA provider about the first certificate. A status other than UNKNOWN or GOOD moves
     * on to the rest of the list, while UNKNOWN or GOOD is reported at once with that certificate.
     * The observer therefore gets the first UNKNOWN or GOOD result, or the last certificate's bad
     * status. The caller's list must be mutable, because entries are removed from it. An empty
     * list never calls the observer.
     */
    public final void checkCertificatesStatus(final List<ICertInfo> certs, final ICertificatesStatusObserver observer) {
        if (!certs.isEmpty()) {
            // The provider is taken from the singleton user manager's repository, not from this
            // instance.
            final IUserRepo repo = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.getUserRepo();
            VAProvider provider = repo.getVAProvider();

            provider.extractCertificateStatus(certs.get(0), new CertStatusObserver() {

                @Override
                public void onCertStatusExtracted(CertInfo.CertValidationStatus status) {

                    try {
                        if (!Objects.equals(status, CertInfo.CertValidationStatus.UNKNOWN)
                                && !Objects.equals(status, CertInfo.CertValidationStatus.GOOD)) {
                            if (certs.size() > 1) {
                                certs.remove(0);
                                checkCertificatesStatus(certs, observer);
                            } else {
                                observer.onStatusChecked(status, certs.get(0));
                            }
                        } else {
                            observer.onStatusChecked(status, certs.get(0));
                        }
                    } catch (Throwable e) {
                        // Any Throwable raised while handling the status is reported as UNKNOWN
                        // with no certificate.
                        observer.onStatusChecked(CertInfo.CertValidationStatus.UNKNOWN, null);
                    }
                }
            });
        }
    }

    @Override
    public void getCertificatesStatus(final ICertificatesStatusObserver observer) {
        List<IKeyInfo> keyInfos = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.getUserRepo().listKeyInfos();
        if (keyInfos != null && !keyInfos.isEmpty()) {
            List<ICertInfo> certs = new ArrayList<>();
            for (IKeyInfo keyInfo : keyInfos) {
                // Keys without a related certificate are skipped; if none have one, the observer
                // gets two nulls.
                ICertInfo cert = keyInfo.getRelatedCertInfo();
                if (cert != null) {
                    certs.add(cert);
                }
            }
            if (certs.isEmpty()) {
                observer.onStatusChecked(null, null);
            } else {
                checkCertificatesStatus(certs, observer);
            }
        } else {
            observer.onStatusChecked(null, null);
        }
    }

    @Override
    public ICertInfo getIssuerCetInfo(ICertInfo certInfo) {
        try {
            // Returns null when the issuer file cannot be read or parsed. The issuer's CertInfo
            // carries the child certificate's key id.
            String fName = "issuer_" + HexUtils.toHex(certInfo.extractAki()).toLowerCase() + ".cer";
            X509Certificate certificate = loadCertificate(fName);
            CertInfo info = new CertInfo(certInfo.getKeyID(), certificate);
            return new CertInfoAdapter(info);
        } catch (IOException e) {
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<KeyStatus> listKeyStatuses() {
        ArrayList<KeyStatus> keyStatuses = new ArrayList<>();
        for (KeyInfo keyInfo : preference.getKeyInfoList()) {
            KeyStatus status = new KeyStatus();
            // The key id must be a decimal number from -128 to 127, or parseByte throws
            // NumberFormatException.
            status.setKeyId(Byte.parseByte(keyInfo.getKeyID()));
            status.setCertImported(keyInfo.getCertificateBase64() != null);
            keyStatuses.add(status);
        }
        return keyStatuses;
    }

    public final void migrateCertificates() {

        // Runs only for preferences older than 3.0. The version is then set to 3.0 even when some
        // files were missing or unreadable, so those key infos keep their old state and later
        // constructions skip the migration.
        double version = preference.getVersion();
        if (version < 3.0) {
            for (KeyInfo keyInfo : preference.getKeyInfoList()) {
                Certificate certificate = null;
                String keyID = keyInfo.getKeyID();
                try {
                    certificate = loadCertificate(getCertFileName(keyID));
                } catch (IOException e) {
                } catch (CertificateException e) {
                    e.printStackTrace();
                }
                if (certificate != null) {
                    try {
                        keyInfo.setCertificateBase64(Base64Utils.encode(certificate.getEncoded()));
                    } catch (CertificateEncodingException e) {
                        Log.e(logTag, "Error ", e);
                    }

                }
            }
            preference.setVersion(3.0);
            context.savePreference();
        }
    }

    public final String getCertFileName(String x) {
        // For key id "1" this gives "cert_1.cer".
        return "cert_" + x + ".cer";
    }

    public final X509Certificate loadCertificate(String fName)
            throws CertificateException, IOException {
        AndroidDeviceContext deviceContext = (AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext;
        // The stream is closed in the finally block even when parsing throws.
        InputStream certification = deviceContext.openFile(fName);
        try {
            CertificateFactory x509 = CertificateFactory.getInstance("x509");
            return (X509Certificate) x509.generateCertificate(certification);
        } finally {
            certification.close();
        }
    }

    public CryptoProvider createKeyProtector(KeyProtectionType keyProtectionType) {

        // Returns null for any other value; a null argument throws NullPointerException at the
        // switch.
        switch (keyProtectionType) {
            case KEY_SPLITTING:
                return new KeySplittingKeyStore(preference);
            case OS_KEY_CHAIN:
                return new LegacyKeyPairSpecProvider(((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context);
            case SECURE_ELEMENT:
                return new KeyStoreSpecFactory(((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context);
        }
        return null;
    }

    /**
     * Receives the asynchronous status result that checkCertificatesStatus uses to decide whether
     * to report or move to the next certificate.
     */
    public interface CertStatusObserver {

        void onCertStatusExtracted(CertInfo.CertValidationStatus status);

    }
}
