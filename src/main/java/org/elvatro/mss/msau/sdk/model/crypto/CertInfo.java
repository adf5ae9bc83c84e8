package org.elvatro.mss.msau.sdk.model.crypto;

import B.l_2;

import T4.Q_2;
import T4.U_2;
import T4.Y_2;
import T4.a0_2;
import T4.d_2;
import T4.g0_2;
import T4.h;
import T4.i_2;
import T4.m_2;
import T4.q_2;
import T4.r_2;
import T4.u_2;

import Y4.c_2;

import Z4.a_2;
import Z4.b_2;

import a5.e_2;
import a5.f_2;
import a5.g;
import a5.j_2;
import a5.p_2;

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

/**
 * Wraps an X.509 certificate together with the ID of the key it belongs to. Instances order by the
 * start of validity.
 */
public class CertInfo implements ICertInfo<CertInfo> {


    /**
     * Each status carries the message used to show it in the UI.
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
            return ((AndroidMessageProvider) messageProvider).getMessage(UICertStatusTitleString, new Object[0]);
        }
    }

    private String TAG = getClass().getName();
    /**
     * Null until setCertValidationStatus is called, and getCertValidationStatus returns it as is.
     */
    private CertValidationStatus certValidationStatus;
    private final X509Certificate certificate;
    private final String keyID;

    /**
     * Decodes the base64 text to DER bytes. Throws CertificateException when those bytes are not a
     * certificate.
     */
    public CertInfo(String keyID, String base64Encoded) throws CertificateException {
        this.keyID = keyID;
        byte[] derBytes = y5.a_2.a(base64Encoded);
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
        a_2 style = c_2.e;
        b_2 tokenizer = new b_2(name, ',');
        l_2 builder = new l_2(14, false);
        builder.c = new Vector<>();
        builder.b = style;
        while (tokenizer.a()) {
            String token = tokenizer.b();
            // A '+' after the first character marks a multi-valued RDN, as in
            // "CN=a+SERIALNUMBER=1". A '+' at index 0 is handled as a plain pair.
            if (token.indexOf('+') > 0) {
                // multi-valued RDN
                b_2 multiTokenizer = new b_2(token, '+');
                String firstPair = multiTokenizer.b();
                b_2 pairTokenizer = new b_2(firstPair, '=');
                String attrName = pairTokenizer.b();
                // Every pair needs an '=', otherwise the name is rejected.
                if (!pairTokenizer.a()) {
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                String attrValue = pairTokenizer.b();
                T4.l_2 oid = style.k0(attrName.trim());
                // A lone pair before the '+' falls through and is added as a single-valued RDN.
                if (multiTokenizer.a()) {
                    Vector oids = new Vector<>();
                    Vector values = new Vector<>();
                    oids.addElement(oid);
                    values.addElement(Y1.b_2.g0(attrValue));
                    while (multiTokenizer.a()) {
                        String pair = multiTokenizer.b();
                        b_2 nextPairTokenizer = new b_2(pair, '=');
                        String nextName = nextPairTokenizer.b();
                        if (!nextPairTokenizer.a()) {
                            throw new IllegalArgumentException("badly formatted directory string");
                        }
                        String nextValue = nextPairTokenizer.b();
                        oids.addElement(style.k0(nextName.trim()));
                        values.addElement(Y1.b_2.g0(nextValue));
                    }
                    int oidCount = oids.size();
                    T4.l_2[] oidArray = new T4.l_2[oidCount];
                    for (int i = 0; i != oidCount; i++) {
                        oidArray[i] = (T4.l_2) oids.elementAt(i);
                    }
                    int valueCount = values.size();
                    String[] valueArray = new String[valueCount];
                    for (int i = 0; i != valueCount; i++) {
                        valueArray[i] = (String) values.elementAt(i);
                    }
                    d_2[] encodedValues = new d_2[valueCount];
                    for (int i = 0; i != valueCount; i++) {
                        encodedValues[i] = Y1.b_2.e0(oidArray[i], valueArray[i]);
                    }
                    Y4.a_2[] attributes = new Y4.a_2[oidCount];
                    for (int i = 0; i != oidCount; i++) {
                        Y4.a_2 attribute = new Y4.a_2();
                        attribute.a = oidArray[i];
                        attribute.b = encodedValues[i];
                        attributes[i] = attribute;
                    }
                    Vector rdns = (Vector) builder.c;
                    Y4.b_2 rdn = new Y4.b_2();
                    Y_2 attributeSet = new Y_2(attributes, true, 0);
                    attributeSet.d = -1;
                    rdn.a = attributeSet;
                    rdns.addElement(rdn);
                    continue;
                }
                builder.g(oid, Y1.b_2.g0(attrValue));
                continue;
            }
            b_2 pairTokenizer = new b_2(token, '=');
            String attrName = pairTokenizer.b();
            if (!pairTokenizer.a()) {
                throw new IllegalArgumentException("badly formatted directory string");
            }
            String attrValue = pairTokenizer.b();
            builder.g(style.k0(attrName.trim()), Y1.b_2.g0(attrValue));
        }
        Vector rdns = (Vector) builder.c;
        int rdnCount = rdns.size();
        Y4.b_2[] rdnArray = new Y4.b_2[rdnCount];
        for (int i = 0; i != rdnCount; i++) {
            rdnArray[i] = (Y4.b_2) rdns.elementAt(i);
        }
        int length = rdnArray.length;
        Y4.b_2[] rdnCopy = new Y4.b_2[length];
        System.arraycopy(rdnArray, 0, rdnCopy, 0, length);
        c_2 x500Name = new c_2(style, rdnCopy);
        x500Name.c = style;
        return Y1.b_2.j0(x500Name.h(a_2.l)[0].g().b);
    }

    @Override
    public byte[] extractAki() throws CertificateEncodingException {
        byte[] AKI = null;
        byte[] pristine = certificate.getExtensionValue(g.f.a);
        Object obj = m_2.o(pristine).p();
        a5.b_2 aki = null;
        if (obj instanceof a5.b_2) {
            aki = (a5.b_2) obj;
        } else if (obj != null) {
            r_2 seq = r_2.o(obj);
            aki = new a5.b_2();


            aki.c = null;
            aki.a = null;
            aki.b = null;

            // Context tags follow the AuthorityKeyIdentifier layout: [0] key identifier, [1]
            // issuer names, [2] serial number. Any other tag is rejected.
            Enumeration e = seq.q();

            while (e.hasMoreElements()) {
                u_2 o = u_2.n(e.nextElement());
                switch (o.a) {
                    case 0:
                        aki.a = m_2.n(o, false);
                        break;
                    case 1:
                        aki.b = j_2.g(r_2.n(o, false));
                        break;
                    case 2:
                        aki.c = i_2.o(o, false);
                        break;

                    default:
                        throw new IllegalArgumentException("illegal tag");
                }
            }
        }
        if (aki.a != null) {
            AKI = aki.a.p();
        }
        return AKI;
    }

    /**
     * Returns the subject key identifier bytes from the certificate extension.
     */
    public byte[] extractSki() throws CertificateEncodingException {
        byte[] pristine = certificate.getExtensionValue(g.d.a);
        Object obj = m_2.o(pristine).p();
        a5.l_2 oid = null;
        if (obj instanceof a5.l_2) {
            oid = (a5.l_2) obj;
        } else if (obj != null) {
            oid = new a5.l_2();
            byte[] data = m_2.o(obj).p();
            oid.a = p5.r_2.j(data);
        }

        return p5.r_2.j(oid.a);
    }

    public String getCRLUrl() {
        // Putting it into the ArrayList
        ArrayList crlUrls = new ArrayList();

        // Gettting the DER-encoded OCTET string for the extension value (Extension.cRLDistributionPoints)
        try {
            byte[] crldpExt = certificate.getExtensionValue(g.e.a);
            ByteArrayInputStream baos = new ByteArrayInputStream(crldpExt);


            // getExtensionValue wraps the extension in an OCTET STRING, so that layer is unwrapped
            // before the inner sequence is parsed.
            h oct_o_s = new h(baos);

            m_2 octetStringNode = (U_2) oct_o_s.J();
            oct_o_s.close();
            byte[] pristine = octetStringNode.a;
            baos = new ByteArrayInputStream(pristine);
            oct_o_s = new h(baos);

            a5.c_2 distPoint = null;

            q_2 asn1 = oct_o_s.J();

            if (asn1 != null) {
                r_2 seq = r_2.o(asn1);
                distPoint = new a5.c_2();
                distPoint.a = seq;
            }

            oct_o_s.close();

            e_2[] distPoints = distPoint.g();

            for (e_2 dp : distPoints) {
                f_2 dpn = dp.a;
                // Looking for the URI
                if (dpn != null) {
                    // Only full names (choice 0) are searched; a name relative to the issuer is
                    // skipped.
                    if (dpn.b == 0) {
                        j_2 generalNames = j_2.g(dpn.a);
                        a5.i_2[] genNames = Arrays.copyOf(generalNames.a, generalNames.a.length);

                        for (int j = 0; j < genNames.length; j++) {
                            a5.i_2 genName = genNames[j];
                            // GeneralName tag 6 is a uniform resource identifier.
                            if (genName.b == 6) {
                                String url = x5.d_2.a(Q_2.n(genName.a).a);
                                // Putting the URL of the item in the list
                                crlUrls.add(url);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including a missing extension, is logged and not rethrown.
            Log.e(TAG, "Error ", t);
        }

        return null;
    }

    @Override
    public String getCertSerialNum() {
        // Lowercase hex without leading zeros; serial 255 gives "ff".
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
        // Returns null when the certificate cannot be encoded.
        try {
            return y5.a_2.b(getEncoded());
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getGivenName() {
        try {
            // Returns null when the certificate cannot be encoded.
            return Y1.b_2.j0(c_2.g(new b5.a_2(certificate).a.b.c).h(a_2.p)[0].g().b);
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getIssuedCN() {
        // Subject name as given by the certificate's X500 principal, passed to getCN.
        return getCN(certificate.getSubjectX500Principal().getName());
    }

    public String getIssuedSerialNum() {
        try {
            return Y1.b_2.j0(c_2.g(new b5.a_2(certificate).a.b.c).h(a_2.n)[0].g().b);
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

    /**
     * Unwraps the extension octets, takes the first nested sequence and then its first matching
     * element. Returns null when any of these is missing or parsing fails.
     */
    public String getOCSPUrl() throws Exception {
        byte[] pristineXmlChars = certificate.getExtensionValue(
                p_2.a.a);
        try {
            q_2 source = q_2.j(((m_2) q_2.j(pristineXmlChars)).p());
            if (!(source instanceof g0_2)) {
                return null;
            }
            r_2 seq = (g0_2) source;
            d_2 o = null;
            /*
             * Loop on each element in AccessDescription sequence
             */
            for (int i = 0; i < seq.a.size(); ++i) {
                o = seq.p(i);
                if (o instanceof g0_2) {
                    break;
                }
            }
            if (!(o instanceof g0_2)) {
                return null;
            }
            seq = (g0_2) o;
            for (int i = 0; i < seq.a.size(); ++i) {
                o = seq.p(i);
                if (o instanceof a0_2) {
                    break;
                }
            }
            if (!(o instanceof a0_2)) {
                return null;
            }
            a0_2 ts = (a0_2) o;
            byte[] b = ts.e();
            // Tag 6 is a uniform resource identifier. b[1] is read as the length, and the text
            // starts at offset 2, after the tag and length bytes.
            if (ts.a == 6) {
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
            return Y1.b_2.j0(c_2.g(new b5.a_2(certificate).a.b.c).h(a_2.o)[0].g().b);
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Error ", e);
        }
        return null;
    }

    @Override
    public String getValidateFromShamsi() {
        // Formats as year/month/day hour:minute with zero-padded fields. The date comes from
        // ShamsiDate, while hours and minutes come from the Date in the default time zone.
        final Date nb = certificate.getNotBefore();
        final ShamsiDate sf = new ShamsiDate(nb);
        return String.format("%d/%02d/%02d %02d:%02d", sf.year, sf.month, sf.day, nb.getHours(), nb.getMinutes());
    }

    @Override
    public String getValidateToShamsi() {
        // Same format as getValidateFromShamsi, for the end of validity.
        final Date nb = certificate.getNotAfter();
        final ShamsiDate sf = new ShamsiDate(nb);
        return String.format("%d/%02d/%02d %02d:%02d", sf.year, sf.month, sf.day, nb.getHours(), nb.getMinutes());
    }

    public void setCertValidationStatus(CertValidationStatus certValidationStatus) {
        this.certValidationStatus = certValidationStatus;
    }

    @Override
    public int compareTo(CertInfo o) {
        // Earliest start of validity sorts first.
        return certificate.getNotBefore().compareTo(o.certificate.getNotBefore());
    }
}
