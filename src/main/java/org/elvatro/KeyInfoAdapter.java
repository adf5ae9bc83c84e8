/*
 * Presents a KeyInfo as an IKeyInfo by forwarding each getter to the wrapped object and returning
 * its value unchanged.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyProtectionType;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.IKeyInfo;

public class KeyInfoAdapter implements IKeyInfo {
  public final KeyInfo delegate;

  /**
   * No null check is made here, so a null delegate fails with NullPointerException on the first
   * getter call instead.
   */
  public KeyInfoAdapter(KeyInfo delegate) {
    this.delegate = delegate;
  }

  @Override
  public String getAlgorithm() {
    return delegate.getAlgorithm();
  }

  @Override
  public String getKeyID() {
    return delegate.getKeyID();
  }

  @Override
  public int getKeyLen() {
    return delegate.getKeyLen();
  }

  @Override
  public KeyProtectionType getKeyStoreType() {
    return delegate.getKeyStoreType();
  }

  @Override
  public String getPublicKeyBase64() {
    return delegate.getPublicKeyBase64();
  }

  @Override
  public ICertInfo getRelatedCertInfo() {
    return delegate.getRelatedCertInfo();
  }
}
