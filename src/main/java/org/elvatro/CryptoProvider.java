/*
 * Base class for crypto backends. Subclasses supply key generation, import and deletion, signing
 * of a SignInfo and a support probe. Shared code here picks JCA providers, signs with RSA
 * mechanisms, decrypts RSA PKCS#1 data and caches key-type support. queryKeySupport keeps that
 * cache in local_specs.json, keyed by the subclass's protection type name and by key type, and
 * calls isKeyTypeSupported only when no known status is stored. Loading the class puts Bouncy
 * Castle first in the JCA provider list, which affects every later lookup that names no provider.
 */
package org.elvatro;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import io.IoUtils;
import org.elvatro.mss.msau.sdk.android.AndroidDeviceContext;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.crypto.KeySpec;
import org.elvatro.mss.msau.sdk.model.crypto.KeyStoreSpec;
import org.elvatro.mss.msau.sdk.model.crypto.LocalSpecs;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.model.domain.OperatingSystem;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.DataPackaging;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.HashAlgorithm;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class CryptoProvider {

    /**
     * Takes the runtime class name, so log lines name the concrete subclass.
     */
    public final String tag = this.getClass().getName();

    static {
        // Position 1 is the highest priority, so provider-less getInstance calls resolve to Bouncy
        // Castle first when it offers the algorithm; this runs once, when the class loads.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    /**
     * Picks the provider name that decryptRsa uses, based on the SDK's device context; null means
     * JCA chooses.
     */
    public String getProviderName() {
            OperatingSystem operatingSystem = ((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).getOperatingSystem();
            if (operatingSystem.getOsType().isMobileBased()) {

                // The version string must be a plain integer, since "6.0" makes parseInt throw
                // NumberFormatException; for example "22" gives AndroidOpenSSL, and "23" or higher
                // gives AndroidKeyStoreBCWorkaround.
                final int androidVersion = Integer.parseInt(operatingSystem.getVersion().trim());
                if (androidVersion < 23) {
                    return "AndroidOpenSSL";
                } else {
                    return "AndroidKeyStoreBCWorkaround";
                }
            } else {
                return null;
            }
    }

    /**
     * Its name() selects which store entry queryKeySupport reads and updates.
     */
    public abstract KeyProtectionType getKeyProtectionType();


    /**
     * Returns the recorded support status of keyType, probing and saving it when the status is
     * unknown. A read or parse failure, or a null parse result (Gson gives null for empty input),
     * falls back to an empty LocalSpecs, so the probe runs and the file is rewritten.
     */
    public KeySpec.KeySupportStatus queryKeySupport(KeyType keyType) {
        final String storeName = getKeyProtectionType().name();

        LocalSpecs localSpecs;

        try {
            String json = IoUtils.readToString(((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).openFile("local_specs.json"));
            localSpecs = new Gson().fromJson(json, LocalSpecs.class);
            if (localSpecs == null) {
                localSpecs = new LocalSpecs();
            }
        } catch (IOException e) {
            Log.w(tag, "Warning: cannot read local_specs.json");
            localSpecs = new LocalSpecs();
        } catch (JsonSyntaxException e) {
            Log.w(tag, "Warning: cannot read local_specs.json");
            localSpecs = new LocalSpecs();
        }

        // Takes the first store whose name equals the protection type name; a missing store is
        // created and added so the later steps have a list to update.
        KeyStoreSpec keyStoreSpec = null;

        for (KeyStoreSpec spec : localSpecs.getKeyStoreSpecs()) {
            if (spec.getName().equals(storeName)) {
                keyStoreSpec = spec;
                break;
            }
        }
        if (keyStoreSpec == null) {
            keyStoreSpec = new KeyStoreSpec(storeName);
            localSpecs.getKeyStoreSpecs().add(keyStoreSpec);
        }

        // determine if key type is supported
        KeySpec.KeySupportStatus keySupported = KeySpec.KeySupportStatus.UNKNOWN;
        for (KeySpec keySpec : keyStoreSpec.getKeySpecs()) {
            if (keySpec.getKeyType().equals(keyType)) {
                keySupported = keySpec.getKeySupportStatus();
                break;
            }
        }

        // UNKNOWN covers both a missing entry and an entry stored as UNKNOWN; in either case the
        // subclass probe decides.
        if (KeySpec.KeySupportStatus.UNKNOWN.equals(keySupported)) {
            if (isKeyTypeSupported(keyType)) {
                keySupported = KeySpec.KeySupportStatus.SUPPORTED;
            } else {
                keySupported = KeySpec.KeySupportStatus.UNSUPPORTED;
            }

            // save keySupported keyType
            final KeySpec keySpec = new KeySpec(keyType);
            keySpec.setKeySupportStatus(keySupported);
            // Removal goes by KeySpec.equals, and the log records whether an earlier entry was
            // found before the new one is added.
            boolean res = keyStoreSpec.getKeySpecs().remove(keySpec);
            Log.d(tag, String.format(keySpec + " is removed? -> " + res));
            keyStoreSpec.getKeySpecs().add(keySpec);

            try {
                // Rewrites the whole LocalSpecs, pretty-printed and with nulls, into
                // local_specs.json in the private msau directory; a write failure is only logged,
                // and the probed status is still returned.
                final File localSpecsJson =
                        new File(((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).context.getDir("msau", Context.MODE_PRIVATE), "local_specs.json");
                final FileOutputStream fos = new FileOutputStream(localSpecsJson);
                try {
                    final String jsonStr =
                            new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(localSpecs);
                    IoUtils.writeString(jsonStr, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(tag, "Error ", e);
            }

        }

        return keySupported;
    }

    /**
     * The probe queryKeySupport calls when no status is recorded; its result is then stored.
     */
    public abstract boolean isKeyTypeSupported(KeyType rsa);


    public abstract void signInfo(final SignInfo signInfo, final IUserCryptoCreator callback, final CryptoCallback sResp);

    /**
     * Both branches return "BC", so the result is the same on any OS.
     */
    public String getSecurityProvider() {
        // provider depends on operation system
        if (((AndroidDeviceContext) ((AndroidSdkContext) SdkContext.instance).deviceContext).getOperatingSystem().getOsType().isMobileBased()) {
            return "BC";
        } else {
            return "BC";
        }
    }

    /**
     * Signs data according to the mechanism's packaging: RSA_RAW optionally hashes the data, then
     * runs it through a Cipher in encrypt mode with the private key, and RSA_PKCS1 uses a
     * Signature for the mechanism's algorithm. Any other packaging, or a missing algorithm,
     * padding or provider, gives null; key, padding and block-size errors reach the caller.
     */
    public byte[] signWithMechanism(byte[] data, final SignMechanism signMechanism, PrivateKey privateKey, String provider) throws IllegalBlockSizeException, SignatureException, BadPaddingException, InvalidKeyException {
        final DataPackaging packaging = signMechanism.getPackaging();
        final HashAlgorithm hashAlgorithm = signMechanism.getHashAlgorithm();

        Log.i(tag, "Signing with mechanism  " + signMechanism);

        try {
            if (DataPackaging.RSA_RAW.equals(packaging)) {

                // A null or NONE hash passes the input on as is; otherwise the digest replaces
                // data, so for example SHA-256 turns any input into 32 bytes.
                if (hashAlgorithm != null && !HashAlgorithm.NONE.equals(hashAlgorithm)) {
                    MessageDigest md = MessageDigest.getInstance(hashAlgorithm.getAlgorithm());
                    data = md.digest(data);
                }

                byte[] signed;
                final Cipher cipherRSA;
                // A null provider lets JCA choose, which after the static block means Bouncy
                // Castle first.
                if (null == provider) {
                    cipherRSA = Cipher.getInstance(packaging.getPaddingName());
                } else {
                    cipherRSA = Cipher.getInstance(packaging.getPaddingName(), provider);
                }
                cipherRSA.init(Cipher.ENCRYPT_MODE, privateKey);
                signed = cipherRSA.doFinal(data);

                return signed;
            } else if (DataPackaging.RSA_PKCS1.equals(packaging)) {
                // This lookup takes no provider argument, so the installed provider order decides.
                Signature signa = Signature.getInstance(signMechanism.getSignAlgorithm());
                signa.initSign(privateKey);
                signa.update(data);
                return signa.sign();
            }
            return null;
        } catch (NoSuchAlgorithmException e) {
            Log.e(tag, "Error ", e);
        } catch (NoSuchPaddingException e) {
            Log.e(tag, "Error ", e);
        } catch (NoSuchProviderException e) {
            Log.e(tag, "Error ", e);
        }
        return null;
    }

    public abstract void importKeys(final IUserCryptoCreator source, final IUserCryptoCreator destinationStore, final CryptoCallback callback);

    public abstract void deleteKey(final String keyID,
                                   final CryptoCallback callback);


    /**
     * Decrypts RSA/ECB/PKCS1Padding data with the private key, using the provider from
     * getProviderName, or the default when that is null. Lookup and key errors are logged as
     * warnings and give null; BadPaddingException and IllegalBlockSizeException reach the caller.
     */
    public byte[] decryptRsa(byte[] data, PrivateKey privateKey) throws BadPaddingException, IllegalBlockSizeException {
        byte[] decryptedBytes = null;
        try {
            final String providerName = getProviderName();
            final Cipher cRSA;
            if (providerName == null) {
                cRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            } else {
                cRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding", providerName);
            }
            cRSA.init(Cipher.DECRYPT_MODE, privateKey);
            decryptedBytes = cRSA.doFinal(data);
        } catch (NoSuchProviderException e) {
            Log.w(tag, e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.w(tag, e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.w(tag, e.getMessage());
        } catch (InvalidKeyException e) {
            Log.w(tag, e.getMessage());
        }
        return decryptedBytes;
    }

    public abstract void generateKey(String keyID, IUserCryptoCreator destinationStore, String subject,
                                     CryptoCallback callback);

    public abstract void generateKeyOfType(final String keyID,
                                            final KeyType keyType,
                                            IUserCryptoCreator destinationStore,
                                            CryptoCallback callback);

}
