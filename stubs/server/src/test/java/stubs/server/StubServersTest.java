package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Checks the stub servers themselves over HTTP, doing the client side as the SDK does. */
public class StubServersTest {

    private static final String MSISDN = "989121234567";
    private static final String UUID = "SLTEST01";
    private static final String PIN = "1234";

    private StubServers stub;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        stub = StubServers.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void configNamesEveryServerOnThisStubAndVersionsAreSettable() throws Exception {
        Resp r = call("GET", StubServers.CONFIG_PATH, null, null, null);
        assertEquals(200, r.status);
        JsonObject config = r.json();
        JsonObject servers = config.getAsJsonObject("serverList");
        for (String f : new String[]{"authServer", "RAServer", "VAServer", "keyArchive", "reportingServer", "dssWrapper", "ekycWrapper"}) {
            assertEquals(f, stub.baseUrl(), servers.get(f).getAsString());
        }
        assertTrue(stub.baseUrl().startsWith("http://127.0.0.1:"));
        byte[] so = Base64.getDecoder().decode(config.getAsJsonObject("applicationProviderConfig").get("soPublicKey").getAsString());
        assertEquals(stub.auth().providerPublicKey(), TestCa.publicKey(so));
        JsonObject sdk = config.getAsJsonObject("sdkConfig");
        assertEquals(4, sdk.getAsJsonObject("securityPolicy").getAsJsonObject("pincodePolicy").get("minLen").getAsInt());
        assertTrue(sdk.get("PBKDFIterationCount").getAsInt() > 0);

        stub.setSdkVersions("9.0", "9.1");
        JsonObject android = call("GET", StubServers.CONFIG_PATH, null, null, null).json().getAsJsonObject("sdkConfig")
                .getAsJsonObject("updateParameters").getAsJsonObject("android");
        assertEquals("9.0", android.get("minVersion").getAsString());
        assertEquals("9.1", android.get("lastVersion").getAsString());
    }

    @Test
    public void otpSendCheckRegisterAndToken() throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("msisdn", MSISDN);
        send.addProperty("platformType", "ANDROID");
        Resp sent = call("POST", "auth/otp", send, null, null);
        assertEquals(200, sent.status);
        assertTrue(sent.json().get("validityMinutes").getAsInt() > 0);
        String otp = stub.auth().lastOtp(MSISDN);
        assertTrue(otp.matches("[0-9]{6}"));

        // check: HMAC over the number with a key from "examplecorp" and the OTP
        assertEquals(400, call("POST", "auth/otp/check", otpCheck(otp.equals("000000") ? "111111" : "000000"), null, null).status);
        Resp checked = call("POST", "auth/otp/check", otpCheck(otp), null, null);
        assertEquals(200, checked.status);
        assertTrue(checked.json().get("uuid").isJsonNull());

        Resp registered = call("POST", "auth/register", registration(otp, PIN), null, null);
        assertEquals(registered.body, 200, registered.status);
        assertEquals(UUID, registered.json().get("uuid").getAsString());
        assertEquals(MSISDN, registered.json().get("msisdn").getAsString());
        assertTrue(stub.auth().isRegistered(UUID));
        // the OTP was spent
        assertEquals(400, call("POST", "auth/register", registration(otp, PIN), null, null).status);

        Resp wrong = token(PIN + "9", AuthStub.CLIENT_APP);
        assertEquals(401, wrong.status);
        assertEquals(12, wrong.json().get("errorCode").getAsInt());
        Resp ok = token(PIN, AuthStub.CLIENT_APP);
        assertEquals(ok.body, 200, ok.status);
        String accessToken = ok.json().get("access_token").getAsString();
        assertEquals(3, accessToken.split("\\.").length);
        // the token opens an authenticated call; a forged one does not
        assertEquals(200, call("GET", "ra/service-providers", null, "Bearer " + accessToken, null).status);
        assertEquals(401, call("GET", "ra/service-providers", null, "Bearer " + accessToken + "x", null).status);
        assertEquals(401, call("GET", "ra/service-providers", null, null, null).status);
    }

    @Test
    public void wrongPinsLockAndPinChangeTakesTheNewPin() throws Exception {
        registerUser();
        stub.setPincodePolicy(4, 6, "NUMERIC", 3);
        assertEquals(12, token("0000", AuthStub.CLIENT_APP).json().get("errorCode").getAsInt());
        assertEquals(12, token("0000", AuthStub.CLIENT_APP).json().get("errorCode").getAsInt());
        assertEquals(9, token("0000", AuthStub.CLIENT_APP).json().get("errorCode").getAsInt());
        assertEquals(9, token(PIN, AuthStub.CLIENT_APP).json().get("errorCode").getAsInt());
        assertTrue(stub.auth().isLocked(UUID));

        // a fresh user for the change
        StubServers old = stub;
        stub = StubServers.start();
        old.stop();
        String bearer = "Bearer " + registerUser();
        int iterations = stub.configuration().getAsJsonObject("sdkConfig").get("PBKDFIterationCount").getAsInt();
        JsonObject nonce = call("GET", "auth/nonce/" + UUID, null, null, null).json();
        byte[] oldKey = StubCrypto.deriveKey(UUID, PIN.toCharArray(), iterations);
        byte[] newKey = StubCrypto.deriveKey(UUID, "5678".toCharArray(), iterations);
        byte[] iv = random(12);
        JsonObject change = new JsonObject();
        change.addProperty("uuid", UUID);
        change.addProperty("msisdn", MSISDN);
        change.addProperty("ivBase64", StubCrypto.b64(iv));
        change.addProperty("encryptedSharedKey", StubCrypto.b64(StubCrypto.encrypt(oldKey, iv, newKey)));
        change.addProperty("signedNonceBase64", StubCrypto.b64(StubCrypto.gmac(oldKey,
                StubCrypto.unb64(nonce.get("ivBase64").getAsString()), StubCrypto.unb64(nonce.get("nonceBase64").getAsString()))));
        assertEquals(200, call("POST", "auth/pincode/change", change, bearer, null).status);
        assertEquals(401, token(PIN, AuthStub.CLIENT_APP).status);
        assertEquals(200, token("5678", AuthStub.CLIENT_APP).status);
    }

    @Test
    public void pinResetWithAuthenticationOtpUnlocks() throws Exception {
        registerUser();
        stub.setPincodePolicy(4, 6, "NUMERIC", 1);
        assertEquals(9, token("0000", AuthStub.CLIENT_APP).json().get("errorCode").getAsInt());
        JsonObject ask = new JsonObject();
        ask.addProperty("uuid", UUID);
        assertEquals(200, call("POST", "auth/otp/authentication", ask, null, null).status);
        String otp = stub.auth().lastOtp(MSISDN);
        byte[] iv = random(12);
        JsonObject reset = new JsonObject();
        reset.addProperty("ivBase64", StubCrypto.b64(iv));
        reset.addProperty("encryptedSharedKey", StubCrypto.b64(StubCrypto.encrypt(
                StubCrypto.deriveKey(UUID, otp.toCharArray(), iterations()), iv,
                StubCrypto.deriveKey(UUID, "4321".toCharArray(), iterations()))));
        stub.ra().setResetPinCommitment(true, true);
        Resp noKyc = call("POST", "auth/pincode/reset", reset, null, null);
        assertEquals(1021, noKyc.json().get("errorCode").getAsInt());
        stub.ra().setResetPinCommitment(false, true);
        assertEquals(200, call("POST", "auth/pincode/reset", reset, null, null).status);
        assertTrue(!stub.auth().isLocked(UUID));
        assertEquals(200, token("4321", AuthStub.CLIENT_APP).status);
    }

    @Test
    public void issueCertificateForTheClientsCsrAndPoll() throws Exception {
        String bearer = "Bearer " + registerUser();
        JsonObject due = call("GET", "ra/payment/status/" + UUID, null, bearer, null).json();
        assertTrue(!due.get("paid").getAsBoolean());
        assertEquals(500_000, due.get("paymentAmount").getAsLong());
        assertEquals(400, call("POST", "ra/issue-cert", identity(null), bearer, null).status);

        JsonObject bought = call("POST", "ra/payment/buy", null, bearer, null).json();
        String link = bought.get("paymentLink").getAsString();
        assertTrue(link.startsWith(stub.baseUrl()));
        assertEquals(200, call("GET", link.substring(stub.baseUrl().length()), null, null, null).status);
        JsonObject paid = call("GET", "ra/payment/status/" + UUID, null, bearer, null).json();
        assertTrue(paid.get("paid").getAsBoolean());
        assertEquals(bought.get("transactionId").getAsString(), paid.get("toBeResumedTransactionId").getAsString());

        KeyPair keys = rsa();
        Resp issued = call("POST", "ra/issue-cert", identity(csr(keys)), bearer, null);
        assertEquals(issued.body, 200, issued.status);
        String tx = issued.json().get("transactionId").getAsString();
        JsonObject status = null;
        for (int i = 0; i < 20; i++) {
            status = call("GET", "ra/issue-cert/" + tx, null, bearer, null).json();
            if (status.get("transactionErrorCode").getAsInt() != 1000) {
                break;
            }
        }
        assertEquals(0, status.get("transactionErrorCode").getAsInt());
        assertEquals("CERT_CREATED", status.get("lastIssueCertInProgressStatus").getAsString());
        X509Certificate cert = stub.ra().issuedCertificate(tx);
        assertEquals(keys.getPublic(), cert.getPublicKey());
        cert.verify(stub.ra().ca().certificate().getPublicKey());
        assertTrue(cert.getSubjectX500Principal().getName().contains("Jane Doe"));

        // VA: good, then revoked
        JsonObject va = new JsonObject();
        va.addProperty("certBase64", StubCrypto.b64(cert.getEncoded()));
        va.addProperty("issuerCertBase64", StubCrypto.b64(stub.ra().ca().certificate().getEncoded()));
        assertEquals("GOOD", call("POST", "va/cert-status", va, bearer, null).json().get("status").getAsString());
        stub.ra().revoke(cert.getSerialNumber());
        assertEquals("REVOKED", call("POST", "va/cert-status", va, bearer, null).json().get("status").getAsString());
    }

    @Test
    public void keyArchiveRoundTrip() throws Exception {
        String bearer = "Bearer " + registerUser();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", 0);
        entry.addProperty("privateKey64", "odd-half");
        assertEquals(401, call("POST", "karch/entries", entry, null, null).status);
        JsonObject added = call("POST", "karch/entries", entry, bearer, null).json();
        long id = added.get("id").getAsLong();
        assertTrue(id > 0);
        assertEquals("odd-half", call("GET", "karch/entries/" + id, null, bearer, null).json().get("privateKey64").getAsString());
        added.addProperty("privateKey64", "other-half");
        assertEquals(200, call("PUT", "karch/entries", added, bearer, null).status);
        assertEquals("other-half", call("GET", "karch/entries/" + id, null, bearer, null).json().get("privateKey64").getAsString());
        assertEquals(200, call("DELETE", "karch/entries/" + id, null, bearer, null).status);
        Resp gone = call("GET", "karch/entries/" + id, null, bearer, null);
        assertEquals(404, gone.status);
        assertEquals(8, gone.json().get("errorCode").getAsInt());
    }

    @Test
    public void crashReportIsStored() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("errorLog", "java.lang.IllegalStateException: boom");
        report.addProperty("logDate", 1234L);
        report.addProperty("platformType", "ANDROID");
        report.addProperty("buildType", "RELEASE");
        assertEquals(200, call("POST", "reporting/crash", report, null, null).status);
        List<JsonObject> reports = stub.crashReports();
        assertEquals(1, reports.size());
        assertEquals("java.lang.IllegalStateException: boom", reports.get(0).get("errorLog").getAsString());
    }

    @Test
    public void ekycCaptchaVideoAndDssDocument() throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("nationalId", "0012345678");
        req.addProperty("birthYear", 1370);
        req.addProperty("birthMonth", 1);
        req.addProperty("birthDayOfMonth", 2);
        JsonObject captcha = call("POST", "ekyc/V1/captcha/stub", req, null, null).json();
        String key = captcha.get("uniqueKey").getAsString();
        String boundary = "b0undary";
        String multipart = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"uniqueKey\"\r\n\r\n" + key + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"testVideo\"; filename=\"v.mp4\"\r\n"
                + "Content-Type: video/mp4\r\n\r\nVIDEO\r\n--" + boundary + "--\r\n";
        JsonObject result = call("POST", "ekyc/video/stub", null, null, multipart.getBytes(StandardCharsets.ISO_8859_1),
                "multipart/form-data; boundary=" + boundary).json();
        assertTrue(result.get("ekycAuthErrorType").isJsonNull());
        assertTrue(result.get("trackingReceipt").getAsString().startsWith("EKYC-"));
        JsonObject again = call("POST", "ekyc/video/stub", null, null, multipart.getBytes(StandardCharsets.ISO_8859_1),
                "multipart/form-data; boundary=" + boundary).json();
        assertEquals("WRONG_CAPTCHA", again.get("ekycAuthErrorType").getAsString());

        String path = stub.addDocument("%PDF-1.4 stub".getBytes(StandardCharsets.US_ASCII));
        Resp pdf = call("GET", path, null, null, null);
        assertEquals("%PDF-1.4 stub", pdf.body);
        JsonObject tbs = new JsonObject();
        tbs.addProperty("humanSignaturePngBase64", StubCrypto.b64(new byte[]{1, 2, 3}));
        Resp newTbs = call("POST", path.replace("download", "tbs"), tbs, null, null);
        assertEquals(200, newTbs.status);
        assertEquals(32, StubCrypto.unb64(newTbs.body).length);
    }

    @Test
    public void registerByProviderSignedMsisdn() throws Exception {
        int iterations = stub.configuration().getAsJsonObject("sdkConfig").get("PBKDFIterationCount").getAsInt();
        byte[] shared = StubCrypto.deriveKey(UUID, PIN.toCharArray(), iterations);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, stub.auth().providerPublicKey());
        JsonObject reg = new JsonObject();
        reg.addProperty("uuid", UUID);
        reg.addProperty("msisdn", MSISDN);
        reg.addProperty("encryptedSharedKey", StubCrypto.b64(rsa.doFinal(shared)));
        reg.addProperty("signedMsisdnBase64", stub.auth().signMsisdnAsProvider("989000000000"));
        assertEquals(401, call("POST", "auth/register/nonce-sign", reg, null, null).status);
        reg.addProperty("signedMsisdnBase64", stub.auth().signMsisdnAsProvider(MSISDN));
        assertEquals(200, call("POST", "auth/register/nonce-sign", reg, null, null).status);
        assertEquals(200, token(PIN, AuthStub.CLIENT_SOCKET).status);
    }

    // ------------------------------------------------------------------ helpers

    /** Registers UUID/MSISDN with PIN through the OTP flow and returns an API access token. */
    private String registerUser() throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("msisdn", MSISDN);
        assertEquals(200, call("POST", "auth/otp", send, null, null).status);
        Resp r = call("POST", "auth/register", registration(stub.auth().lastOtp(MSISDN), PIN), null, null);
        assertEquals(r.body, 200, r.status);
        Resp t = token(PIN, AuthStub.CLIENT_APP);
        assertEquals(t.body, 200, t.status);
        return t.json().get("access_token").getAsString();
    }

    private int iterations() {
        return stub.configuration().getAsJsonObject("sdkConfig").get("PBKDFIterationCount").getAsInt();
    }

    private JsonObject otpCheck(String otp) {
        byte[] key = StubCrypto.deriveKey(StubCrypto.OTP_CHECK_SALT, otp.toCharArray(), iterations());
        JsonObject o = new JsonObject();
        o.addProperty("msisdn", MSISDN);
        o.addProperty("signedMsisdnBase64", StubCrypto.b64(StubCrypto.hmac(key, MSISDN.getBytes(StandardCharsets.UTF_8))));
        return o;
    }

    private JsonObject registration(String otp, String pin) {
        byte[] otpKey = StubCrypto.deriveKey(UUID, otp.toCharArray(), iterations());
        byte[] shared = StubCrypto.deriveKey(UUID, pin.toCharArray(), iterations());
        byte[] iv = random(12);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", UUID);
        o.addProperty("msisdn", MSISDN);
        o.addProperty("encryptedSharedKey", StubCrypto.b64(StubCrypto.encrypt(otpKey, iv, shared)));
        o.addProperty("signedMsisdnBase64", StubCrypto.b64(StubCrypto.hmac(otpKey, MSISDN.getBytes(StandardCharsets.UTF_8))));
        o.addProperty("ivBase64", StubCrypto.b64(iv));
        o.addProperty("applicationId", "stub.app");
        o.addProperty("deviceId", "device-1");
        return o;
    }

    /** Nonce, then the password grant signed as AuthManager does it (credentials sent without "Basic "). */
    private Resp token(String pin, String client) throws Exception {
        JsonObject nonce = call("GET", "auth/nonce/" + UUID, null, null, null).json();
        byte[] key = StubCrypto.deriveKey(UUID, pin.toCharArray(), iterations());
        byte[] sig = StubCrypto.gmac(key, StubCrypto.unb64(nonce.get("ivBase64").getAsString()),
                StubCrypto.unb64(nonce.get("nonceBase64").getAsString()));
        String form = "grant_type=password&username=" + URLEncoder.encode(UUID, StandardCharsets.UTF_8)
                + "&password=" + URLEncoder.encode(StubCrypto.b64(sig), StandardCharsets.UTF_8);
        String basic = Base64.getEncoder().encodeToString((client + ":").getBytes(StandardCharsets.UTF_8));
        return call("POST", "auth/token", null, basic, form.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }

    private static JsonObject identity(String csrBase64) {
        JsonObject o = new JsonObject();
        o.addProperty("nationalId", "0012345678");
        o.addProperty("firstNameLatin", "Jane");
        o.addProperty("lastNameLatin", "Doe");
        o.addProperty("cardSerialNum", "1A23456789");
        o.addProperty("birthYear", 1370);
        o.addProperty("birthMonth", 1);
        o.addProperty("birthDayOfMonth", 2);
        JsonArray emails = new JsonArray();
        emails.add("jane@example.org");
        o.add("emails", emails);
        if (csrBase64 != null) {
            o.addProperty("csrBase64", csrBase64);
        }
        return o;
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        return g.generateKeyPair();
    }

    /** A PKCS#10 request built with bcprov's ASN.1 classes. */
    private static String csr(KeyPair keys) throws Exception {
        CertificationRequestInfo info = new CertificationRequestInfo(new X500Name("CN=client"),
                SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()), new DERSet());
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(keys.getPrivate());
        s.update(info.getEncoded(ASN1Encoding.DER));
        CertificationRequest csr = new CertificationRequest(info,
                new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE), new DERBitString(s.sign()));
        return StubCrypto.b64(csr.getEncoded(ASN1Encoding.DER));
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        StubServers.RANDOM.nextBytes(b);
        return b;
    }

    private Resp call(String method, String path, JsonObject json, String authorization, byte[] raw) throws Exception {
        return call(method, path, json, authorization, raw, "application/json; charset=UTF-8");
    }

    private Resp call(String method, String path, JsonObject json, String authorization, byte[] raw, String contentType) throws Exception {
        byte[] body = raw != null ? raw : json != null ? json.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(stub.baseUrl() + path))
                .method(method, body.length == 0 && !"POST".equals(method) && !"PUT".equals(method)
                        ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body))
                .header("Content-Type", contentType);
        if (authorization != null) {
            b.header("Authorization", authorization);
        }
        HttpResponse<String> response = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
        return new Resp(response.statusCode(), response.body());
    }

    private static final class Resp {
        final int status;
        final String body;

        Resp(int status, String body) {
            this.status = status;
            this.body = body;
        }

        JsonObject json() {
            assertNotNull(body);
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
