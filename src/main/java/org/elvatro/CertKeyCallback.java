/*
 * Handles the reply to a network call that registers a certificate key. Failures and HTTP errors
 * go to KeySplittingKeyStore's static reporters. A successful CertKeyDto has its id set on the
 * pending stored key, that entry is appended to the persisted entry list, and the listener then
 * receives the key's id and public key.
 */
package org.elvatro;

import android.util.Log;

import java.io.IOException;
import java.security.PublicKey;
import java.util.List;

import org.elvatro.mss.msau.sdk.model.crypto.StoredKeyEntry;
import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

public class CertKeyCallback implements ApiCaller.ApiCallback {
   public final KeySplittingKeyStore keyStore;
   public final CryptoCallback listener;
   public final CertKeyPair keyHolder;
   public final PublicKey publicKey;

   public CertKeyCallback(KeySplittingKeyStore keySplittingKeyStore, CryptoCallback listener, CertKeyPair certKeyPair, PublicKey publicKey) {
      this.keyStore = keySplittingKeyStore;
      this.listener = listener;
      this.keyHolder = certKeyPair;
      this.publicKey = publicKey;
   }

   @Override
   public void onCallFailed(Throwable e) {
      KeySplittingKeyStore.reportCallFailure(keyStore, listener, e);
   }

   @Override
   public void onCallHttpError(int errorCode, String errorMessage) {
      KeySplittingKeyStore.reportHttpError(keyStore, listener, errorCode, errorMessage);
   }

   @Override
   public void onCallSuccessful(Object response) {
      // The cast sits outside the try, so a response of another type throws ClassCastException to
      // the caller instead of reaching onError.
      CertKeyDto obj = (CertKeyDto) response;
      try {
         // The id is set before saving so that the persisted entry carries it.
         keyHolder.storedKey.setKarchId(obj.getId());
         // This is a read-append-write of the whole list, with no check for an entry that is
         // already there.
         List<StoredKeyEntry> entries = keyStore.loadEntries();
         entries.add(keyHolder.storedKey);
         keyStore.saveEntries(entries);
         // This is reached only when loading and saving returned without throwing.
         listener.onKeyReceived(keyHolder.storedKey.getMsauKeyId(), publicKey);
      } catch (IOException ex) {
         Log.e("org.elvatro.o2", "Error ", ex);
         listener.onError(ErrorCode.INTERNAL_ERROR, ex.getMessage());
      } catch (Throwable e) {
         Log.e("org.elvatro.o2", "Error ", e);
         listener.onError(ErrorCode.INTERNAL_ERROR, e.getMessage());
      }
   }
}
