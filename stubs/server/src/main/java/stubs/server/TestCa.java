/*
 * Stand-in (tests only): an in-memory test certificate authority for the RA/VA stubs. It has a
 * fresh RSA-2048 root ("CN=Stub Test CA") made at start and issues end-entity certificates
 * (SHA256withRSA, 1 year, digitalSignature + nonRepudiation) for the public key a client sends,
 * built with BouncyCastle's ASN.1 classes (bcprov only). Not a real CA.
 */
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * The constructor signs the root with its own private key as serial 1, valid from one day back to
 * 3650 days ahead, with a critical CA basicConstraints and keyCertSign and cRLSign usage. issue is
 * synchronized, so the serials it hands out start at 2 and are not repeated within one instance.
 * Both paths go through sign, which builds the TBSCertificate, signs its DER with the root key and
 * reparses the result through CertificateFactory. publicKey chooses EC only when the SPKI
 * algorithm OID is id-ecPublicKey, treats every other OID as RSA, and wraps any failure in
 * IllegalArgumentException.
 */
public final class TestCa {

    private static final long DAY = 24L * 3600 * 1000;
    private final KeyPair keys;
    private final X500Name name = new X500Name("CN=Stub Test CA,O=Stub");
    private final X509Certificate certificate;
    private long nextSerial = 2;

    TestCa() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
            long now = System.currentTimeMillis();
            ExtensionsGenerator ext = new ExtensionsGenerator();
            ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
            ext.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(keyId(keys.getPublic())));
            certificate = sign(BigInteger.ONE, name, keys.getPublic(), new Date(now - DAY), new Date(now + 3650 * DAY), ext);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public X509Certificate certificate() {
        return certificate;
    }

    /** Issues an end-entity certificate for publicKey with the given subject. */
    public synchronized X509Certificate issue(PublicKey publicKey, X500Name subject) {
        try {
            long now = System.currentTimeMillis();
            ExtensionsGenerator ext = new ExtensionsGenerator();
            ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
            ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
            // Key identifiers as a real CA writes them (RFC 5280 4.2.1.1/4.2.1.2): the SDK finds a
            // certificate's issuer by its AKI.
            ext.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(keyId(publicKey)));
            ext.addExtension(Extension.authorityKeyIdentifier, false, new AuthorityKeyIdentifier(keyId(keys.getPublic())));
            return sign(BigInteger.valueOf(nextSerial++), subject, publicKey,
                    new Date(now - 60_000), new Date(now + 365 * DAY), ext);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA-1 of the subjectPublicKey bits (RFC 5280 4.2.1.2, method 1). */
    private static byte[] keyId(PublicKey publicKey) throws GeneralSecurityException {
        byte[] bits = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()).getPublicKeyData().getBytes();
        return java.security.MessageDigest.getInstance("SHA-1").digest(bits);
    }

    private X509Certificate sign(BigInteger serial, X500Name subject, PublicKey publicKey, Date from, Date to,
                                 ExtensionsGenerator ext) throws GeneralSecurityException, IOException {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbsGen = new V3TBSCertificateGenerator();
        tbsGen.setSerialNumber(new ASN1Integer(serial));
        tbsGen.setSignature(algorithm);
        tbsGen.setIssuer(name);
        tbsGen.setSubject(subject);
        tbsGen.setStartDate(new Time(from));
        tbsGen.setEndDate(new Time(to));
        tbsGen.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()));
        tbsGen.setExtensions(ext.generate());
        TBSCertificate tbs = tbsGen.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs);
        v.add(algorithm);
        v.add(new DERBitString(signer.sign()));
        byte[] der = new DERSequence(v).getEncoded(ASN1Encoding.DER);
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** An RSA or EC public key from its X.509 SubjectPublicKeyInfo encoding. */
    public static PublicKey publicKey(byte[] spki) {
        try {
            ASN1Encodable alg = SubjectPublicKeyInfo.getInstance(spki).getAlgorithm().getAlgorithm();
            String type = X9ObjectIdentifiers.id_ecPublicKey.equals(alg) ? "EC" : "RSA";
            return KeyFactory.getInstance(type).generatePublic(new X509EncodedKeySpec(spki));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new IllegalArgumentException("not a public key: " + e.getMessage(), e);
        }
    }
}
