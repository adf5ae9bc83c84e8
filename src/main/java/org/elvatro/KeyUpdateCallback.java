package org.elvatro;

import android.util.Log;

import java.io.IOException;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

/**
 * Reply of the KArch updateEntry call made while KeySplittingKeyStore.importKeys re-encrypts a
 * key under a new PIN. On success the re-encrypted client half replaces the stored entry (same
 * KArch id); failures go to the same reporters as CertKeyCallback.
 */
public class KeyUpdateCallback implements ApiCaller.ApiCallback {
   public final KeySplittingKeyStore keyStore;
   public final CryptoCallback listener;
   public final CertKeyPair keyHolder;

   public KeyUpdateCallback(KeySplittingKeyStore keySplittingKeyStore, CryptoCallback listener, CertKeyPair certKeyPair) {
      this.keyStore = keySplittingKeyStore;
      this.listener = listener;
      this.keyHolder = certKeyPair;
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
      try {
         KeySplittingKeyStore.replaceEntry(keyStore, keyHolder.storedKey);
      } catch (IOException ex) {
         Log.e("org.elvatro.o2", "Error ", ex);
         listener.onError(ErrorCode.INTERNAL_ERROR, ex.getMessage());
      }
   }
}
