/*
 * Performs CryptoProvider operations on keys held in the platform AndroidKeyStore, each key stored
 * under the alias "msau_" plus the caller's key id. Results and failures go back through the given
 * CryptoCallback, with failures mapped to ErrorCode values, rather than being thrown. Key pairs
 * come from generateKeyPair, which uses a parameter spec that the subclass builds in
 * createAlgorithmParameterSpec and holds the locale at English during generation.
 */
package org.elvatro;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.elvatro.mss.msau.sdk.extra.IUserCryptoCreator;
import org.elvatro.mss.msau.sdk.model.crypto.SignInfo;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.KeyType;

import kotlin.jvm.internal.Intrinsics;
import org.bouncycastle.util.encoders.Base64;

/** [CryptoProvider] that keeps its keys in the Android key store. */
public abstract class AndroidKeyStoreSigner extends CryptoProvider {
  @NonNull public final Context context;

  /**
   * Creates a new instance.
   *
   * @param context [Context] for accessing Android resources
   */
  public AndroidKeyStoreSigner(@NonNull Context context) {
    this.context = context;
  }

  @Override
  public void generateKeyOfType(
      @NonNull String keyId,
      @NonNull KeyType keyType,
      @Nullable IUserCryptoCreator creator,
      @NonNull CryptoCallback cryptoCallback) {
    try {
      KeyPair keyPair = generateKeyPair(keyType, toKeyAlias(keyId));
      // Only the public key goes back to the caller; the private key stays in the key store under
      // the prefixed alias.
      cryptoCallback.onKeyReceived(keyId, keyPair.getPublic());
    } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
      // Rejected algorithms or specs map to KEY_ALG_NOT_SUPPORT; a missing AndroidKeyStore
      // provider maps to INTERNAL_ERROR.
      cryptoCallback.onError(ErrorCode.KEY_ALG_NOT_SUPPORT, e.getMessage());
    } catch (NoSuchProviderException e) {
      cryptoCallback.onError(ErrorCode.INTERNAL_ERROR, e.getMessage());
    }
  }

  @Override
  public void generateKey(
      @NonNull String keyId,
      @NonNull IUserCryptoCreator creator,
      @NonNull String encryptedKey,
      @NonNull CryptoCallback callback) {
    try {
      // Decodes the base64 input, decrypts it with the stored private key via decryptRsa, and
      // returns the result through onDataReceived; each listed failure is logged and reported as
      // INTERNAL_ERROR.
      PrivateKey privateKey = loadPrivateKey(toKeyAlias(keyId));
      byte[] encryptedData = decryptRsa(Base64.decode(encryptedKey), privateKey);
      callback.onDataReceived(encryptedData);
    } catch (IOException
        | CertificateException
        | KeyStoreException
        | NoSuchAlgorithmException
        | UnrecoverableEntryException
        | BadPaddingException
        | IllegalBlockSizeException e) {
      Log.e("org.elvatro.a", "Error ", e);
      callback.onError(ErrorCode.INTERNAL_ERROR, e.getMessage());
    }
  }

  @Override
  public void signInfo(
      @NonNull SignInfo signInfo, @NonNull IUserCryptoCreator creator, @NonNull CryptoCallback callback) {
    try {
      final PrivateKey privateKey = loadPrivateKey(toKeyAlias(signInfo.getKeyInfo().getKeyID()));

      // loadPrivateKey gives null when the alias has no entry, so a missing key ends with
      // NO_ENTITY and nothing is signed.
      if (privateKey == null) {
        callback.onError(
            ErrorCode.NO_ENTITY,
            "Private key not found for key id = " + signInfo.getKeyInfo().getKeyID());
        return;
      }

      byte[] signedInfo = signWithMechanism(Base64.decode(signInfo.getTbsBase64()), signInfo.getSignMechanism(), privateKey, null);
      callback.onBytesReceived(signedInfo);
    } catch (UnrecoverableEntryException | KeyStoreException e) {
      callback.onError(ErrorCode.NO_ENTITY, e.getMessage());
    } catch (IOException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | CertificateException e) {
      callback.onError(ErrorCode.INTERNAL_ERROR, e.getMessage());
    } catch (InvalidKeyException e) {
      callback.onError(ErrorCode.SIGNATURE_PROBLEM, e.getMessage());
    } catch (SignatureException e) {
      callback.onError(ErrorCode.SIGNATURE_PROBLEM, e.getMessage());
    }
  }

  @Override
  public void importKeys(
      @NonNull IUserCryptoCreator userCryptoCreator,
      @NonNull IUserCryptoCreator userCryptoCreator2,
      @NonNull CryptoCallback cryptoCallback) {}

  @Override
  public void deleteKey(@NonNull String keyId, @NonNull CryptoCallback callback) {
    try {
      deleteKey(toKeyAlias(keyId));
      callback.onReset();
    } catch (IOException | CertificateException | KeyStoreException | NoSuchAlgorithmException e) {
      Log.e("org.elvatro.a", "Error ", e);
      callback.onError(ErrorCode.INTERNAL_ERROR, e.getMessage());
    }
  }

  @NonNull
  public String toKeyAlias(@NonNull String keyId) {
    // Key id "42" maps to alias "msau_42"; the public operations convert key ids through this
    // method before touching the store.
    return Intrinsics.stringPlus("msau_", keyId);
  }

  @Override
  public boolean isKeyTypeSupported(@NonNull KeyType keyType) {
    try {
      // generateUniqueAlias returns a bare number that it checked in prefixed form, so prefixing
      // it here gives the generated and deleted key the alias that was tested free. Any failure
      // along the way makes the type count as unsupported.
      String tempKeyAlias = generateUniqueAlias();
      generateKeyPair(keyType, toKeyAlias(tempKeyAlias));

      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
      keyStore.deleteEntry(toKeyAlias(tempKeyAlias));
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @NonNull
  public KeyPair generateKeyPair(@NonNull KeyType keyType, @NonNull String keyId)
      throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
    // Captured before the switch so that the finally block restores it even when getInstance or
    // initialize throws.
    Locale previousLocale = Locale.getDefault();
    try {
      // Keys are generated under the English locale; the previous locale is restored afterwards
      setAppLocale(Locale.ENGLISH);

      KeyPairGenerator keyPairGenerator =
          KeyPairGenerator.getInstance(keyType.getAlgorithm().name(), "AndroidKeyStore");
      keyPairGenerator.initialize(
          createAlgorithmParameterSpec(keyId, keyType.getKeyLen()));
      return keyPairGenerator.generateKeyPair();
    } finally {
      setAppLocale(previousLocale);
    }
  }

  public abstract AlgorithmParameterSpec createAlgorithmParameterSpec(String alias, int size);

  public void deleteKey(@NonNull String alias)
      throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);
    keyStore.deleteEntry(alias);
  }

  public String generateUniqueAlias()
      throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);
    String alias;
    do {
      // Random is reseeded from the clock on each pass and the result is reduced to 0..127; for
      // example, nextInt -300 gives 300 % 128 = 44, alias "44". The loop repeats while "msau_44"
      // already exists, then returns the bare number.
      alias = "" + (Math.abs(new Random(System.currentTimeMillis()).nextInt()) % 128);
    } while (keyStore.containsAlias(toKeyAlias(alias)));
    return alias;
  }

  @Nullable
  public PrivateKey loadPrivateKey(@NonNull String keyId)
      throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
          UnrecoverableEntryException {
    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
    keyStore.load(null);
    // Expects an already prefixed alias; KeyStore.getKey returns null when no entry exists for it.
    return (PrivateKey) keyStore.getKey(keyId, null);
  }

  public final void setAppLocale(@NonNull Locale locale) {
    // Changes both the process-wide default locale and this context's resource configuration, so
    // other code reading either sees the new locale until it is set again.
    Locale.setDefault(locale);

    Resources resources = context.getResources();
    Configuration config = resources.getConfiguration();
    config.locale = locale;

    resources.updateConfiguration(config, resources.getDisplayMetrics());
  }
}
