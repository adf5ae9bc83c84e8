/*
 * Keeps each user's private key split between the device and a key-archive server. The PKCS#8 key
 * is AES-GCM encrypted and Base64 encoded, and its characters are dealt alternately into a local
 * half, kept in a JSON file, and a remote half, sent through the KArch service. Every operation
 * that needs the key (decrypting a token, signing, re-encrypting for another user crypto) goes
 * through withPrivateKey, which finds the local entry, fetches the server half asynchronously,
 * interleaves the two and decrypts. Callers get results and failures only through the callbacks
 * they pass in. loadEntries, saveEntries and replaceEntry read or rewrite the whole file each
 * time.
 */
package org.elvatro;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUExceptionType;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.model.domain.UserPreference;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;
import org.elvatro.mss.msau.sdk.network.service.KArchService;

import retrofit2.Call;

import org.bouncycastle.util.encoders.Base64;

/**
 * CryptoProvider whose keys are never stored whole on the device; userPreference supplies the user
 * name and a fresh bearer token for each server call.
 */
public class KeySplittingKeyStore extends CryptoProvider {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Built from apiClient in the constructor; all its calls are enqueued through apiClient, so
     * replies arrive on ApiCallback methods rather than as return values.
     */
    public KArchService karchService;
    public final UserPreference userPreference;
    public ApiCaller apiClient;
    /**
     * Read once in the constructor, so a later change to the preference's user name isn't seen by
     * this instance; it names the user for every createCrypto call.
     */
    public final String userName;

    public KeySplittingKeyStore(UserPreference userPreference) {
        this.userPreference = userPreference;
        apiClient = new ApiCaller(ApiCaller.ServiceType.KEY_ARCH);
        karchService = apiClient.createService(KArchService.class);
        userName = userPreference.getUserName();
    }

    @Override
    public KeyProtectionType getKeyProtectionType() {
        return KeyProtectionType.KEY_SPLITTING;
    }

    /** Split keys are software keys: the Android KeyStore's providers do not take them, the JCA picks one. */
    @Override
    public String getProviderName() {
        return null;
    }

    @Override
    public void generateKeyOfType(String keyAlias, KeyType keyType, IUserCryptoCreator userCryptoCreator, final CryptoCallback callback) {
        // Creates the pair locally, encrypts and splits the private key, then asks the server to
        // store its half; the public key and the payload go to CertKeyCallback, which handles the
        // server's reply.
        try {
            Log.d("org.elvatro.o2", String.format("Generating key pair of type " + keyType.name()));

            // The algorithm comes from the KeyType's algorithm enum name and the size from its key
            // length; an unknown algorithm is the only exception caught here and is reported as
            // KEY_ALG_NOT_SUPPORT.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(keyType.getAlgorithm().name());
            keyPairGenerator.initialize(keyType.getKeyLen());

            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            Crypto crypto = userCryptoCreator.createCrypto(userName, 1001);
            // 0L is the id for a key that has no server record yet; importKeys passes the entry's
            // existing karch id instead.
            final CertKeyPair payload = createEntryPayload(crypto, keyPair.getPrivate(), keyAlias, 0L);

            PublicKey publicKey = keyPair.getPublic();
            String authToken = userPreference.getApiBearerToken();
            // Only the server half (certKey) is sent; the local half inside payload travels on to
            // the callback.
            Call<CertKeyDto> call = karchService.addEntry(authToken, payload.certKey);

            apiClient.enqueue(call, new CertKeyCallback(this, callback, payload, publicKey));
        } catch (NoSuchAlgorithmException e) {
            Log.e("org.elvatro.o2", "Error ", e);
            callback.onError(ErrorCode.KEY_ALG_NOT_SUPPORT, e.getMessage());
        }
    }

    @Override
    public boolean isKeyTypeSupported(KeyType keyType) {
        try {
            // Probes support by generating a full key pair, which can take noticeable time for
            // large RSA sizes; any exception, including a bad key length, counts as unsupported.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(keyType.getAlgorithm().name());
            kpg.initialize(keyType.getKeyLen());
            kpg.generateKeyPair();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void importKeys(IUserCryptoCreator oldCreator, final IUserCryptoCreator nextCreator, final CryptoCallback callback) {
        // Re-encrypts every stored key for nextCreator: each entry is decrypted with oldCreator's
        // crypto, split again under its existing karch id and sent with updateEntry. Each entry
        // runs its own asynchronous chain, so callback can hear once per entry, and an empty file
        // means callback is never called.
        List<StoredKeyEntry> entries = loadEntries();
        Crypto readCrypto = oldCreator.createCrypto(userName, 1001);

        for (final StoredKeyEntry entry : entries) {
            withPrivateKey(entry.getMsauKeyId(), readCrypto, new KeyCallback() {
                @Override
                public void onKeyAvailable(PrivateKey privateKey) {
                    Crypto writeCrypto = nextCreator.createCrypto(userName, 1001);
                    CertKeyPair payload = createEntryPayload(writeCrypto, privateKey, entry.getMsauKeyId(), entry.getKarchId());
                    final String authToken = userPreference.getApiBearerToken();
                    Call<CertKeyDto> call = karchService.updateEntry(authToken, payload.certKey);
                    apiClient.enqueue(call, new KeyUpdateCallback(KeySplittingKeyStore.this, callback, payload));
                }

                @Override
                public void onError(ErrorCode errorCode, String errorDetail) {
                    try {
                        // A key that can't be recovered is flagged corrupted and written back, so
                        // withPrivateKey refuses it later without contacting the server; if that
                        // write fails, the original error is still reported.
                        entry.setCorrupted(true);
                        replaceEntry(KeySplittingKeyStore.this, entry);
                        callback.onError(errorCode, errorDetail);
                    } catch (IOException e) {
                        Log.e("org.elvatro.o2", "Error ", e);
                        callback.onError(errorCode, errorDetail);
                    }
                }
            });
        }
    }

    @Override
    public void deleteKey(String keyID, final CryptoCallback callback) {
        final StoredKeyEntry entry = findEntry(keyID);
        if (entry == null) {
            callback.onError(ErrorCode.NO_ENTITY, "Cannot find the requested KeyID");
            return;
        }

        String authToken = userPreference.getApiBearerToken();
        // The server id goes out as its decimal string here, while getEntry takes it as a number.
        Call<Void> call = karchService.deleteEntry(authToken, entry.getKarchId() + "");

        apiClient.enqueue(call, new ApiCaller.ApiCallback<Void>() {

            @Override
            public void onCallSuccessful(Void body) {
                try {
                    // The file is reloaded only after the server confirms, so entries changed by
                    // other calls in the meantime are kept; on an HTTP or transport failure the
                    // local half is left as it was.
                    List<StoredKeyEntry> freshEntries = loadEntries();
                    freshEntries.remove(entry);
                    saveEntries(freshEntries);
                    // the caller drops its key record and answers once both halves are gone
                    callback.onReset();
                } catch (IOException e) {
                    Log.e("org.elvatro.o2", "Error ", e);
                    callback.onError(ErrorCode.INTERNAL_ERROR, e.getMessage());
                }
            }

            @Override
            public void onCallHttpError(int errorCode, String errorMessage) {
                reportHttpError(KeySplittingKeyStore.this, callback, errorCode, errorMessage);
            }

            @Override
            public void onCallFailed(Throwable t) {
                reportCallFailure(KeySplittingKeyStore.this, callback, t);
            }

        });

    }

    @Override
    public void generateKey(final String keyAlias, IUserCryptoCreator userCryptoCreator, final String cipherToken, final CryptoCallback callback) {

        // Generates no key: it recovers the stored private key named by keyAlias, uses it to
        // decrypt the Base64 cipher token and returns the plain bytes through onDataReceived.
        Crypto crypto = userCryptoCreator.createCrypto(userName, 1001);

        withPrivateKey(keyAlias, crypto, new KeyCallback() {
            @Override
            public void onKeyAvailable(PrivateKey privateKey) {
                try {
                    //use the private key to decrypt the given cipher token
                    byte[] cipherData = Base64.decode(cipherToken);
                    // A padding or block-size failure means the token doesn't fit this key and
                    // becomes CRYPT_PROBLEM; any other throwable, such as malformed Base64,
                    // becomes INTERNAL_ERROR.
                    byte[] plainData = decryptRsa(cipherData, privateKey);
                    callback.onDataReceived(plainData);
                } catch (IllegalBlockSizeException | BadPaddingException e) {
                    Log.e("org.elvatro.o2", "Error ", e);
                    callback.onError(ErrorCode.CRYPT_PROBLEM, e.getMessage());
                } catch (Throwable t) {
                    Log.e("org.elvatro.o2", "Error ", t);
                    callback.onError(ErrorCode.INTERNAL_ERROR, t.getMessage());
                }
            }

            @Override
            public void onError(ErrorCode errorCode, String errorDetail) {
                callback.onError(errorCode, errorDetail);
            }

        });
    }

    @Override
    public void signInfo(final SignInfo signInfo, IUserCryptoCreator userCryptoCreator, final CryptoCallback callback) {
        // Looks the key up by the KeyInfo's KeyID, signs the decoded to-be-signed bytes with the
        // requested mechanism and the inherited security provider, and returns the raw signature
        // bytes.
        Crypto crypto = userCryptoCreator.createCrypto(userName, 1001);
        withPrivateKey(signInfo.getKeyInfo().getKeyID(), crypto, new KeyCallback() {
            @Override
            public void onKeyAvailable(PrivateKey privateKey) {
                try {
                    byte[] tbs = Base64.decode(signInfo.getTbsBase64());
                    byte[] signature = signWithMechanism(tbs, signInfo.getSignMechanism(), privateKey, getSecurityProvider());
                    callback.onBytesReceived(signature);
                } catch (IllegalBlockSizeException | SignatureException | BadPaddingException e) {
                    Log.e("org.elvatro.o2", "Error ", e);
                    callback.onError(ErrorCode.SIGNATURE_PROBLEM, e.getMessage());
                } catch (Throwable t) {
                    Log.e("org.elvatro.o2", "Error ", t);
                    callback.onError(ErrorCode.INTERNAL_ERROR, t.getMessage());
                }
            }

            @Override
            public void onError(ErrorCode errorCode, String errorDetail) {
                callback.onError(errorCode, errorDetail);
            }
        });
    }

    /**
     * Linear search over a fresh read of the file on each call; Intrinsics.areEqual is null-safe,
     * so a null keyID matches an entry with a null id. Returns the first match, or null.
     */
    public final StoredKeyEntry findEntry(String keyID) {
        List<StoredKeyEntry> entries = loadEntries();
        for (StoredKeyEntry entry : entries) {
            if (Intrinsics.areEqual(entry.getMsauKeyId(), keyID)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns one split in two objects: the CertKeyDto for the server holds the odd-position
     * characters and the StoredKeyEntry holds the even ones, both tagged with karchId.
     */
    public final CertKeyPair createEntryPayload(Crypto crypto, PrivateKey privateKey, String keyAlias, long karchId) {
        byte[] encoded = privateKey.getEncoded();
        // GCM needs its IV to decrypt: a fresh one is made here and travels in front of the ciphertext
        byte[] iv = new byte[12];
        new java.security.SecureRandom().nextBytes(iv);
        // Requires crypto to be an AesGcmCipher. The Base64 text covers the 12 IV bytes followed
        // by the ciphertext made with a 128-bit tag length.
        String encrypted = Base64.toBase64String(org.bouncycastle.util.Arrays.concatenate(iv,
                ((AesGcmCipher) crypto).encrypt(encoded, new javax.crypto.spec.GCMParameterSpec(128, iv))));
        //even characters stay on the device, odd characters go to the server
        StringBuilder clientPart = new StringBuilder();
        StringBuilder serverPart = new StringBuilder();
        // Example: "ABCDE" gives client "ACE" and server "BD"; the client half is always as long
        // as the server half or one character longer, which decryptPrivateKey relies on when
        // interleaving.
        for (int i = 0; i < encrypted.length(); i++) {
            char c = encrypted.charAt(i);
            if (i % 2 == 0) {
                clientPart.append(c);
            } else {
                serverPart.append(c);
            }
        }
        StoredKeyEntry entry = new StoredKeyEntry(keyAlias, clientPart.toString(), karchId);
        CertKeyDto certKey = new CertKeyDto();
        certKey.setId(karchId);
        certKey.setPrivateKey64(serverPart.toString());
        return new CertKeyPair(certKey, entry);
    }

    /**
     * The result arrives only through keyCallback: a missing or corrupted entry fails at once with
     * NO_ENTITY; otherwise the answer comes after the server replies.
     */
    public final void withPrivateKey(String keyID, final Crypto crypto, final KeyCallback keyCallback) {
        final StoredKeyEntry entry = findEntry(keyID);
        if (entry == null) {
            keyCallback.onError(ErrorCode.NO_ENTITY, "Cannot find the key with alias of " + keyID);
        } else if (entry.isCorrupted()) {
            keyCallback.onError(ErrorCode.NO_ENTITY, "key of alias " + keyID + " was be crroupted");
        } else {

            String authToken = userPreference.getApiBearerToken();
            Call<CertKeyDto> call = karchService.getEntry(authToken, entry.getKarchId());

            apiClient.enqueue(call, new ApiCaller.ApiCallback<CertKeyDto>() {

                @Override
                public void onCallSuccessful(CertKeyDto body) {
                    try {
                        // Any failure while recombining or decrypting, including an absent server
                        // half in the reply, is reported as INTERNAL_ERROR with the throwable's
                        // message.
                        RSAPrivateKey prvKey = decryptPrivateKey(KeySplittingKeyStore.this, entry, crypto, body);
                        //the clear-text private key is available!
                        keyCallback.onKeyAvailable(prvKey);

                    } catch (Throwable t) {
                        Log.e("org.elvatro.o2", "Error ", t);
                        keyCallback.onError(ErrorCode.INTERNAL_ERROR, t.getMessage());
                    }

                }

                @Override
                public void onCallHttpError(int errorCode, String errorMessage) {
                    // An HTTP status becomes the matching ErrorCode when one exists, else
                    // INTERNAL_ERROR; this is the same mapping as reportHttpError, but for a
                    // KeyCallback.
                    ErrorCode ec = ErrorCode.findByCodeValue(errorCode);
                    if (ec != null) {
                        keyCallback.onError(ec, errorMessage);
                    } else {
                        keyCallback.onError(ErrorCode.INTERNAL_ERROR, errorMessage);
                    }
                }

                @Override
                public void onCallFailed(Throwable t) {
                    MSAUSDKException ex = apiClient.toException(t);
                    // Timeouts and failed connections become NO_CONNECTION; any other transport
                    // error becomes INTERNAL_ERROR.
                    if (MSAUExceptionType.CONNECTION_TIMEOUT.equals(ex.getExceptionType()) || (MSAUExceptionType.CONNECTION_FAILED.equals(ex.getExceptionType()))) {
                        keyCallback.onError(ErrorCode.NO_CONNECTION, "connection problem with crypto server");
                    } else {
                        keyCallback.onError(ErrorCode.INTERNAL_ERROR, "general problem with communcation by crypto server");
                    }
                }

            });
        }
    }

    /**
     * Never returns null: a missing or unreadable file and an empty file, for which Gson returns
     * null, both yield a new empty list that the caller may change.
     */
    public final List<StoredKeyEntry> loadEntries() {
        Gson gson = new Gson();

        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // StoredKeyEntry objects rather than maps.
            Type listType = new TypeToken<ArrayList<StoredKeyEntry>>() {
            }.getType();
            String json = IoUtils.readToString(((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext)
                    .openFile("client_server_keypair.json"));
            List<StoredKeyEntry> entries = gson.fromJson(json, listType);
            if (entries == null) {
                entries = new ArrayList<>();
            }
            return entries;
        } catch (IOException ferr) {
            List<StoredKeyEntry> entries = new ArrayList<>();
            return entries;
        }
    }

    /**
     * Replaces the whole file with the given list as pretty-printed JSON, writing null fields
     * explicitly; the stream is closed even when writing throws, and the IOException goes to the
     * caller.
     */
    public final void saveEntries(List<StoredKeyEntry> entries) throws IOException {
        Context context = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context;
        File internalStorage = context.getDir("msau", Context.MODE_PRIVATE);
        File fileForSave = new File(internalStorage, "client_server_keypair.json");
        // A non-append FileOutputStream truncates the existing file before anything is written.
        FileOutputStream fos = new FileOutputStream(fileForSave);
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
            String json = gson.toJson(entries);
            IoUtils.writeString(json, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Matches by msau key id, and the new entry goes to the end of the list, so order changes. If
     * no entry has that id, nothing is written and false is returned.
     */
    public static boolean replaceEntry(KeySplittingKeyStore ks, StoredKeyEntry entry) throws IOException {
        List<StoredKeyEntry> freshEntries = ks.loadEntries();
        StoredKeyEntry existingEntry = null;
        for (StoredKeyEntry singleEntry : freshEntries) {
            if (singleEntry.getMsauKeyId().equals(entry.getMsauKeyId())) {
                existingEntry = singleEntry;
                break;
            }
        }
        boolean replaced = false;
        if (existingEntry != null) {
            freshEntries.remove(existingEntry);
            freshEntries.add(entry);
            ks.saveEntries(freshEntries);
            replaced = true;
        }
        return replaced;
    }

    /**
     * Inverse of createEntryPayload: it interleaves the two halves, Base64-decodes them, splits
     * off the IV, decrypts with the key of crypto under AES-GCM and parses the resulting PKCS#8
     * bytes as an RSA key.
     */
    public static RSAPrivateKey decryptPrivateKey(KeySplittingKeyStore ks, StoredKeyEntry entry, Crypto crypto, CertKeyDto dto) throws NoSuchAlgorithmException, InvalidKeySpecException, IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchPaddingException, UnsupportedEncodingException {
        //the encrypted private key is split: the server part and the client part
        //are interleaved character by character to restore it
        String serverPart = dto.getPrivateKey64();
        String clientPart = entry.getClientPrivateKeyBase64();
        int serverLength = serverPart.length();
        // Example: client "ACE" and server "BD" fill slots 0, 2, 4 and 1, 3 to give "ABCDE"; this
        // needs the client half to be as long as the server half or one longer.
        char[] combined = new char[clientPart.length() + serverLength];
        for (int i = 0; i < clientPart.length(); i++) {
            combined[i * 2] = clientPart.charAt(i);
        }
        for (int i = 0; i < serverPart.length(); i++) {
            combined[i * 2 + 1] = serverPart.charAt(i);
        }
        byte[] data = Base64.decode(new String(combined));

        UserManagerImpl.getUserManager().getRegisteredUserPreference();
        AesGcmCipher aesCrypto = (AesGcmCipher) crypto;

        //decrypt the recombined key with the user's AES/GCM key
        byte[] decrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV, and the rest is ciphertext plus a 128-bit tag; a
            // wrong key or altered data fails the tag check in doFinal.
            cipher.init(Cipher.DECRYPT_MODE, aesCrypto.key, new javax.crypto.spec.GCMParameterSpec(128, data, 0, 12));
            // Sixteen zero bytes are fed as additional authenticated data, and GCM decryption
            // succeeds only if the same AAD was supplied when encrypting.
            cipher.updateAAD(new byte[16]);
            decrypted = cipher.doFinal(data, 12, data.length - 12);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException e) {
            Log.e("org.elvatro.n5", "Error ", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        String clearKey = new String(decrypted);

        //generate the private key
        PKCS8EncodedKeySpec ks_spc = new PKCS8EncodedKeySpec(decrypted);
        // The decrypted bytes must encode an RSA key; a key of another algorithm makes
        // generatePrivate throw InvalidKeySpecException.
        KeyFactory kf = KeyFactory.getInstance("RSA");
        RSAPrivateKey keyRet = (RSAPrivateKey)kf.generatePrivate(ks_spc);
        return keyRet;
    }

    /**
     * Shared HTTP error mapping for CryptoCallback users such as deleteKey: a known status code
     * becomes its ErrorCode, any other becomes INTERNAL_ERROR.
     */
    public static void reportHttpError(KeySplittingKeyStore ks, CryptoCallback callback, int errorCode, String errorMessage) {
        ErrorCode ec = ErrorCode.findByCodeValue(errorCode);
        if (ec != null) {
            callback.onError(ec, errorMessage);
        } else {
            callback.onError(ErrorCode.INTERNAL_ERROR, errorMessage);
        }
    }

    /**
     * Uses the apiClient of ks to classify the throwable, so callers outside an instance method
     * can report transport failures the same way withPrivateKey does.
     */
    public static void reportCallFailure(KeySplittingKeyStore ks, CryptoCallback keyCallback, Throwable t) {
        MSAUSDKException ex = ks.apiClient.toException(t);
        if (MSAUExceptionType.CONNECTION_TIMEOUT.equals(ex.getExceptionType()) || (MSAUExceptionType.CONNECTION_FAILED.equals(ex.getExceptionType()))) {
            keyCallback.onError(ErrorCode.NO_CONNECTION, "connection problem with crypto server");
        } else {
            keyCallback.onError(ErrorCode.INTERNAL_ERROR, "general problem with communication by crypto server");
        }
    }
}
