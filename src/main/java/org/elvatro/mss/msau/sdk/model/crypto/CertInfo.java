/*
 * Wraps an X509Certificate together with a key ID. It reads subject and issuer name parts, the
 * authority and subject key identifiers, the CRL and OCSP URLs and the validity dates, and it
 * formats those dates with ShamsiDate. A validation status is stored only through
 * setCertValidationStatus, and the nested enum turns a status into UI text through the Android
 * message provider. Instances are ordered by the certificate's notBefore time.
 */
package org.elvatro.mss.msau.sdk.model.crypto;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.util.encoders.Base64;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.elvatro.mss.msau.sdk.android.AndroidMessageProvider;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.context.MsauMessage;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.ShamsiDate;
import org.elvatro.MessageBundle;

public class CertInfo implements ICertInfo<CertInfo> {


    /**
     * Each status carries an MsauMessage key, and the key is turned into display text only when
     * getUIString is called.
     */
    public enum CertValidationStatus {
        NOT_YET_VALID(MsauMessage.msau_cert_validation_status_not_yet_valid),
        EXPIRED(MsauMessage.msau_cert_validation_status_expired),
        REVOKED(MsauMessage.msau_cert_validation_status_revoked),
        GOOD(MsauMessage.msau_cert_validation_status_valid),
        SUSPENDED(MsauMessage.msau_cert_validation_status_suspend),
        UNKNOWN(MsauMessage.msau_cert_validation_status_unknown);
        /***
         * Retrieve UI status, string, for each state
         */
        private final MsauMessage UICertStatusTitleString;

        CertValidationStatus(MsauMessage title) {
            UICertStatusTitleString = title;
        }

        /**
         * Casts SdkContext.instance to AndroidSdkContext and its provider to AndroidMessageProvider,
         * so this works only on the Android platform.
         */
        public String getUIString() {
            MessageBundle messageProvider = ((AndroidSdkContext) SdkContext.instance).messageProvider;
            // Passes an empty argument array, so the message is fetched with nothing substituted
            // into it.
            return ((AndroidMessageProvider) messageProvider).getMessage(UICertStatusTitleString, new Object[0]);
        }
    }

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getName();
    /**
     * Null until setCertValidationStatus is called, and getCertValidationStatus returns it as it
     * is.
     */
    private CertValidationStatus certValidationStatus;
    private final X509Certificate certificate;
    private final String keyID;

    public CertInfo(String keyID, String base64Encoded) throws CertificateException {
        this.keyID = keyID;
        // The Base64 text is decoded to DER bytes and parsed by the platform factory; bytes that
        // do not form a certificate make generateCertificate throw CertificateException.
        byte[] derBytes = Base64.decode(base64Encoded);
        InputStream in = new ByteArrayInputStream(derBytes);
        CertificateFactory x509CertificateFactory = CertificateFactory.getInstance("x509");
        certificate = (X509Certificate) x509CertificateFactory.generateCertificate(in);
    }

    public CertInfo(String keyID, X509Certificate certificate) {
        this.keyID = keyID;
        this.certificate = certificate;
    }

    // Parses the distinguished name into RDNs and returns the value of its first common name.
    private String getCN(String name) {
        X500Name x500Name = new X500Name(BCStyle.INSTANCE, name);
        // Takes the first CN attribute; a name with no CN gives an empty array, and indexing [0]
        // then throws ArrayIndexOutOfBoundsException.
        return IETFUtils.valueToString(x500Name.getRDNs(BCStyle.CN)[0].getFirst().getValue());
    }

    @Override
    public byte[] extractAki() throws CertificateEncodingException {
        byte[] AKI = null;
        byte[] pristine = certificate.getExtensionValue(Extension.authorityKeyIdentifier.getId());
        // getExtensionValue returns the extension wrapped in a DER OCTET STRING, and getOctets
        // strips that wrapper to leave the encoded AuthorityKeyIdentifier. That result is a byte
        // array, so the instanceof branch never matches and getInstance parses the bytes.
        Object obj = ASN1OctetString.getInstance(pristine).getOctets();
        AuthorityKeyIdentifier aki = null;
        if (obj instanceof AuthorityKeyIdentifier) {
            aki = (AuthorityKeyIdentifier) obj;
        } else if (obj != null) {
            aki = AuthorityKeyIdentifier.getInstance(obj);
        }
        // An AuthorityKeyIdentifier without the keyIdentifier field leaves AKI null, and null is
        // returned.
        if (aki.getKeyIdentifier() != null) {
            AKI = aki.getKeyIdentifier();
        }
        return AKI;
    }

    public byte[] extractSki() throws CertificateEncodingException {
        byte[] pristine = certificate.getExtensionValue(Extension.subjectKeyIdentifier.getId());
        // As in extractAki, this unwraps the outer OCTET STRING. The remaining bytes are the
        // extension's own OCTET STRING, which is parsed again at the next step to get the raw key
        // identifier bytes.
        Object obj = ASN1OctetString.getInstance(pristine).getOctets();
        SubjectKeyIdentifier oid = null;
        if (obj instanceof SubjectKeyIdentifier) {
            oid = (SubjectKeyIdentifier) obj;
        } else if (obj != null) {
            byte[] data = ASN1OctetString.getInstance(obj).getOctets();
            oid = new SubjectKeyIdentifier(data);
        }

        return oid.getKeyIdentifier();
    }

    public String getCRLUrl() {
        // Putting it into the ArrayList
        ArrayList crlUrls = new ArrayList();

        // Gettting the DER-encoded OCTET string for the extension value (Extension.cRLDistributionPoints)
        try {
            // If the certificate has no CRL distribution points extension, getExtensionValue
            // returns null. The stream constructor then throws, the catch below logs the error,
            // and the method returns null.
            byte[] crldpExt = certificate.getExtensionValue(Extension.cRLDistributionPoints.getId());
            ByteArrayInputStream baos = new ByteArrayInputStream(crldpExt);


            ASN1InputStream oct_o_s = new ASN1InputStream(baos);

            // The first read strips the outer OCTET STRING; its octets are then read again as the
            // CRLDistPoint sequence.
            ASN1OctetString octetStringNode = (ASN1OctetString) oct_o_s.readObject();
            oct_o_s.close();
            byte[] pristine = octetStringNode.getOctets();
            baos = new ByteArrayInputStream(pristine);
            oct_o_s = new ASN1InputStream(baos);

            CRLDistPoint distPoint = null;

            ASN1Primitive asn1 = oct_o_s.readObject();

            if (asn1 != null) {
                ASN1Sequence seq = ASN1Sequence.getInstance(asn1);
                distPoint = CRLDistPoint.getInstance(seq);
            }

            oct_o_s.close();

            DistributionPoint[] distPoints = distPoint.getDistributionPoints();

            for (DistributionPoint dp : distPoints) {
                DistributionPointName dpn = dp.getDistributionPoint();
                // Looking for the URI
                if (dpn != null) {
                    // Type 0 is a fullName made of GeneralNames. Other name types are passed over.
                    if (dpn.getType() == 0) {
                        GeneralNames generalNames = GeneralNames.getInstance(dpn.getName());
                        GeneralName[] genNames = generalNames.getNames();

                        for (int j = 0; j < genNames.length; j++) {
                            GeneralName genName = genNames[j];
                            // Tag 6 is a uniformResourceIdentifier GeneralName, stored as an
                            // IA5String. Other name forms, such as directory names, are not
                            // collected.
                            if (genName.getTagNo() == 6) {
                                String url = ASN1IA5String.getInstance(genName.getName()).getString();
                                // Putting the URL of the item in the list
                                crlUrls.add(url);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Every error, including a malformed extension, is logged and then treated as if no
            // URL was found.
            Log.e(TAG, "Error ", t);
        }

        // Returns the first URI in the order the distribution points appear, or null when none was
        // found.
        return crlUrls.isEmpty() ? null : (String) crlUrls.get(0);
    }

    @Override
    public String getCertSerialNum() {
        // Hexadecimal in lowercase with no leading zeros, so a serial number of 255 becomes "ff".
        return certificate.getSerialNumber().toString(16);
    }

    @Override
    public CertValidationStatus getCertValidationStatus() {
        return certValidationStatus;
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return certificate.getEncoded();
    }

    @Override
    public String getEncodedBase64() {
        try {
            // If encoding fails, the error is logged and null is returned.
            return Base64.toBase64String(getEncoded());
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getGivenName() {
        try {
            // Parses the DER encoding again with BouncyCastle to read subject attributes by OID
            // and returns the first GIVENNAME value. Only CertificateEncodingException is caught,
            // so a subject without that attribute lets an ArrayIndexOutOfBoundsException
            // propagate.
            return IETFUtils.valueToString(X500Name.getInstance(org.bouncycastle.asn1.x509.Certificate.getInstance(getEncoded()).getSubject()).getRDNs(BCStyle.GIVENNAME)[0].getFirst().getValue());
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getIssuedCN() {
        // getName gives the RFC 2253 string form, which getCN parses again with BCStyle.
        return getCN(certificate.getSubjectX500Principal().getName());
    }

    public String getIssuedSerialNum() {
        try {
            // Reads the SERIALNUMBER attribute of the subject name. It is a different value from
            // the certificate serial number returned by getCertSerialNum.
            return IETFUtils.valueToString(X500Name.getInstance(org.bouncycastle.asn1.x509.Certificate.getInstance(getEncoded()).getSubject()).getRDNs(BCStyle.SERIALNUMBER)[0].getFirst().getValue());
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getIssuerCN() {
        return getCN(certificate.getIssuerX500Principal().getName());
    }

    @Override
    public String getKeyID() {
        return keyID;
    }

    public String getOCSPUrl() throws Exception {
        byte[] pristineXmlChars = certificate.getExtensionValue(
                Extension.authorityInfoAccess.getId());
        try {
            // Unwraps the outer OCTET STRING of the authority information access extension. When
            // the extension is absent, the null bytes make fromByteArray throw; the error is
            // caught below, logged, and null is returned.
            ASN1Primitive source = ASN1Primitive.fromByteArray(((ASN1OctetString) ASN1Primitive.fromByteArray(pristineXmlChars)).getOctets());
            if (!(source instanceof ASN1Sequence)) {
                return null;
            }
            ASN1Sequence seq = (ASN1Sequence) source;
            ASN1Encodable o = null;
            /*
             * Loop on each element in AccessDescription sequence
             */
            for (int i = 0; i < seq.size(); ++i) {
                o = seq.getObjectAt(i);
                // Each AccessDescription is a sequence whose first element is the access method
                // OID. The loop stops at the first one that matches id-ad-ocsp.
                if (o instanceof ASN1Sequence && AccessDescription.id_ad_ocsp.equals(((ASN1Sequence) o).getObjectAt(0))) {
                    break;
                }
                // Clears o after a miss, so when nothing matches, o is null and the check below
                // returns null.
                o = null;
            }
            if (!(o instanceof ASN1Sequence)) {
                return null;
            }
            seq = (ASN1Sequence) o;
            // Looks for the accessLocation, the first tagged element. If there is none, o is left
            // holding the last element, and the next check returns null.
            for (int i = 0; i < seq.size(); ++i) {
                o = seq.getObjectAt(i);
                if (o instanceof ASN1TaggedObject) {
                    break;
                }
            }
            if (!(o instanceof ASN1TaggedObject)) {
                return null;
            }
            ASN1TaggedObject ts = (ASN1TaggedObject) o;
            byte[] b = ts.getEncoded();
            // A tag other than 6 (URI), for example a directory name, falls through and null is
            // returned.
            if (ts.getTagNo() == 6) {
                // b[0] is the tag and b[1] the length, so a URI of 19 characters is read from
                // offsets 2 to 20. The bytes are decoded with the platform default charset.
                int length = b[1];
                return new String(b, 2, length);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error ", e);
        } catch (Exception e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }

    @Override
    public String getSurName() {
        try {
            return IETFUtils.valueToString(X500Name.getInstance(org.bouncycastle.asn1.x509.Certificate.getInstance(getEncoded()).getSubject()).getRDNs(BCStyle.SURNAME)[0].getFirst().getValue());
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getValidateFromShamsi() {
        final Date nb = certificate.getNotBefore();
        final ShamsiDate sf = new ShamsiDate(nb);
        // Date parts come from ShamsiDate, while the hour and minute come from Date in the default
        // time zone. A single-digit month, day, hour or minute is padded to two digits, so 3
        // becomes 03.
        return String.format("%d/%02d/%02d %02d:%02d", sf.year, sf.month, sf.day, nb.getHours(), nb.getMinutes());
    }

    @Override
    public String getValidateToShamsi() {
        final Date nb = certificate.getNotAfter();
        final ShamsiDate sf = new ShamsiDate(nb);
        // Same format as getValidateFromShamsi, applied to the notAfter time.
        return String.format("%d/%02d/%02d %02d:%02d", sf.year, sf.month, sf.day, nb.getHours(), nb.getMinutes());
    }

    public void setCertValidationStatus(CertValidationStatus certValidationStatus) {
        this.certValidationStatus = certValidationStatus;
    }

    @Override
    public int compareTo(CertInfo o) {
        // Sorts in ascending order of notBefore, so the certificate that became valid earlier
        // comes first, and equal start times compare as 0.
        return certificate.getNotBefore().compareTo(o.certificate.getNotBefore());
    }
}
