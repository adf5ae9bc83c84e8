/*
 * Wraps a CertInfo so it can be handed out through the ICertInfo interface, with every accessor
 * forwarding to the wrapped object unchanged.
 */
package org.elvatro.mss.msau.sdk.core.user;

import java.security.cert.CertificateEncodingException;

import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;

public class CertInfoAdapter implements ICertInfo {
    
    /**
     * Holds the wrapped object by reference, so changes made through either the adapter or the
     * CertInfo are seen by both.
     */
    public final CertInfo certInfo;
    
    public CertInfoAdapter(CertInfo certInfo) {
        this.certInfo = certInfo;
    }
    
    @Override
    public int compareTo(Object o) {
        // Only another CertInfoAdapter can be compared: any other argument type throws
        // ClassCastException, and a null argument throws NullPointerException before the wrapped
        // CertInfo objects are compared.
        return certInfo.compareTo(((CertInfoAdapter) o).certInfo);
    }
    
    @Override
    public byte[] extractAki() throws CertificateEncodingException {
        return certInfo.extractAki();
    }
    
    @Override
    public String getCertSerialNum() {
        return certInfo.getCertSerialNum();
    }
    
    @Override
    public CertInfo.CertValidationStatus getCertValidationStatus() {
        return certInfo.getCertValidationStatus();
    }
    
    @Override
    public String getEncodedBase64() {
        return certInfo.getEncodedBase64();
    }
    
    @Override
    public String getGivenName() {
        return certInfo.getGivenName();
    }
    
    @Override
    public String getIssuedCN() {
        return certInfo.getIssuedCN();
    }
    
    @Override
    public String getIssuerCN() {
        return certInfo.getIssuerCN();
    }
    
    @Override
    public String getKeyID() {
        return certInfo.getKeyID();
    }
    
    @Override
    public String getSurName() {
        return certInfo.getSurName();
    }
    
    @Override
    public String getValidateFromShamsi() {
        return certInfo.getValidateFromShamsi();
    }
    
    @Override
    public String getValidateToShamsi() {
        return certInfo.getValidateToShamsi();
    }
}
