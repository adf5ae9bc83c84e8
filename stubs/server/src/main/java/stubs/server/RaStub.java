/*
 * Stand-in (tests only) for the SDK's RA server (RAService), its eKYC wrapper (EkycRAService) and
 * its VA (VAService). Certificates are issued by the in-memory TestCa.
 *
 * How the stub reads the flows:
 *  - Payment: ra/payment/buy opens a payment transaction for the bearer's user and answers a
 *    paymentLink on this stub (GET ra/payment/pay/{id}: no payment is made there, the transaction
 *    stays unpaid; only test code pays, with completePayment(id)). A ticket (addTicket) used with
 *    ra/payment/ticket/{code} also gives a paid transaction. ra/payment/status/{uuid} answers paid +
 *    toBeResumedTransactionId while a paid transaction is unused, else the amount due and its items.
 *  - Issuance: ra/issue-cert takes the user's paid transaction (when setPaymentRequired(true), the
 *    default; else a new id) and answers it as transactionId. RemoteIssueCertReq carries no key: at
 *    USER_INFO_CONFIRMED the RA asks the user's linked device for one through GatewayStub
 *    (GENERATE_KEY_PAIR, which the user approves with the PIN) and issues for the public key of the
 *    reply; an error reply (or none) ends the transaction with its errorCode (or 10 TIMEOUT). Each
 *    GET ra/issue-cert/{id} moves the transaction one step (INITIAL/PAYMENT_DONE ->
 *    USER_INFO_CONFIRMED -> [waits for the key] KEY_GENERATED -> CSR_SIGNED -> CSR_SUBMITTED ->
 *    CERT_CREATED) with transactionErrorCode 1000 (RA_ISSUE_IN_PROGRESS) until CERT_CREATED, where
 *    the certificate is issued, sent to the device with the CA's (IMPORT_CERT) and the code becomes 0 (OK).
 *    failNextIssue(code) makes the next transaction end with that code at USER_INFO_CONFIRMED;
 *    rejectNextIssue(code) makes the next ra/issue-cert call answer 400 {"errorCode": code}.
 *  - eKYC: a captcha (random digits to speak) is kept per uniqueKey; ekyc/video/{provider}
 *    (multipart uniqueKey + testVideo) spends it and answers a trackingReceipt, or an
 *    ekycAuthErrorType (WRONG_CAPTCHA for an unknown/used key, EKYC_TEST_VIDEO_PARSE_PROBLEM for an
 *    empty video, or what setNextEkycError set). Receipts are spent by auth/pincode/reset.
 *  - VA: the status of a certificate issued by the test CA: REVOKED/SUSPENDED when set by a test,
 *    NOT_YET_VALID/EXPIRED by its dates, else GOOD; UNKNOWN when the issuer is not the test CA or
 *    the signature does not verify.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;

import stubs.server.StubServers.ErrorCodes;
import stubs.server.StubServers.Reply;
import stubs.server.StubServers.Req;
import stubs.server.StubServers.StubException;

public final class RaStub {

    /** IssueCertInProgressStep, in order. */
    static final String[] STEPS = {"INITIAL", "PAYMENT_DONE", "USER_INFO_CONFIRMED", "KEY_GENERATED",
            "CSR_SIGNED", "CSR_SUBMITTED", "CERT_CREATED", "CERT_IMPORTED"};
    private static final int USER_INFO_CONFIRMED = 2;
    private static final int KEY_GENERATED = 3;
    private static final int CERT_CREATED = 6;
    private static final int MAX_VIDEO_BYTES = 20 * 1024 * 1024;

    private final StubServers servers;
    private final TestCa ca = new TestCa();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, Issue> issues = new HashMap<>();
    private final Map<String, Boolean> tickets = new HashMap<>();
    private final Map<BigInteger, String> statusOverrides = new HashMap<>();
    private final Map<String, JsonObject> captchas = new HashMap<>();
    private final Map<String, JsonObject> receipts = new HashMap<>();
    private final List<JsonObject> offices = new ArrayList<>();
    private boolean paymentRequired = true;
    private long[] paymentItems = {400_000, 100_000};
    private Integer failNextIssue;
    private Integer rejectNextIssue;
    private String nextEkycError;
    private boolean kycRequired;
    private boolean ekycEnabled = true;
    private String ekycProvider = "stub";

    RaStub(StubServers servers) {
        this.servers = servers;
        addRegistrationOffice(35.6997, 51.3380, "02100000001");
        addRegistrationOffice(32.6539, 51.6660, "03100000002");
    }

    // ------------------------------------------------------------------ test hooks

    public TestCa ca() {
        return ca;
    }

    public synchronized void setPaymentRequired(boolean required) {
        paymentRequired = required;
    }

    /** The items due for one certificate (their sum is the amount). */
    public synchronized void setPaymentItems(long... values) {
        paymentItems = values.clone();
    }

    /** For test code only: marks a payment transaction as paid. */
    public synchronized void completePayment(String transactionId) {
        Payment p = payments.get(transactionId);
        if (p == null) {
            throw new IllegalArgumentException("no payment " + transactionId);
        }
        pay(p);
    }

    public synchronized void addTicket(String ticketCode) {
        tickets.put(ticketCode, Boolean.FALSE);
    }

    public synchronized void addRegistrationOffice(double latitude, double longitude, String phoneNum) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", latitude);
        o.addProperty("longitude", longitude);
        o.addProperty("phoneNum", phoneNum);
        offices.add(o);
    }

    /** The next issuance transaction ends with this transactionErrorCode (an ErrorCode value). */
    public synchronized void failNextIssue(int errorCode) {
        failNextIssue = errorCode;
    }

    /** The next ra/issue-cert call answers 400 {"errorCode": errorCode}. */
    public synchronized void rejectNextIssue(int errorCode) {
        rejectNextIssue = errorCode;
    }

    public synchronized void revoke(BigInteger serial) {
        statusOverrides.put(serial, "REVOKED");
    }

    public synchronized void suspend(BigInteger serial) {
        statusOverrides.put(serial, "SUSPENDED");
    }

    /** The answer of ekyc/reset-pin-commitment/{uuid}. */
    public synchronized void setResetPinCommitment(boolean kycRequired, boolean ekycEnabled) {
        this.kycRequired = kycRequired;
        this.ekycEnabled = ekycEnabled;
    }

    /** The next video match fails with this EkycErrorType name (e.g. FACE_NOT_MATCHING). */
    public synchronized void setNextEkycError(String ekycErrorType) {
        nextEkycError = ekycErrorType;
    }

    /** The eKYC receipts issued so far: receipt -> {nationalId, provider, used}. */
    public synchronized Map<String, JsonObject> ekycReceipts() {
        Map<String, JsonObject> copy = new LinkedHashMap<>();
        receipts.forEach((k, v) -> copy.put(k, v.deepCopy()));
        return copy;
    }

    // ------------------------------------------------------------------ RA handlers

    /*
     * GET ra/payment/status/{uuid} -> PaymentStatusDtoRes: {"paid": true, "toBeResumedTransactionId",
     * "paymentTrackingCode"} or {"paid": false, "paymentAmount", "paymentItems": [{"value"}, …]}.
     */
    Reply paymentStatus(Req r) {
        String user = servers.tokens.requireUser(r);
        if (!user.equals(r.group(1))) {
            throw new StubException(403, ErrorCodes.NONE, "token is for another user");
        }
        synchronized (this) {
            JsonObject res = new JsonObject();
            Payment paid = paidUnused(user);
            res.addProperty("paid", paid != null);
            if (paid != null) {
                res.addProperty("toBeResumedTransactionId", paid.id);
                res.addProperty("paymentTrackingCode", paid.trackingCode);
            } else {
                long sum = 0;
                JsonArray items = new JsonArray();
                for (long value : paymentRequired ? paymentItems : new long[0]) {
                    JsonObject item = new JsonObject();
                    item.addProperty("value", value);
                    items.add(item);
                    sum += value;
                }
                res.addProperty("paymentAmount", sum);
                res.add("paymentItems", items);
            }
            return Reply.json(200, res);
        }
    }

    /* POST ra/payment/buy -> PaymentBuyResDTO {"transactionId", "paymentLink", "lastStatus": "INITIAL", "createdAt": ms}. */
    Reply buy(Req r) {
        String user = servers.tokens.requireUser(r);
        synchronized (this) {
            Payment p = new Payment();
            p.id = UUID.randomUUID().toString();
            p.uuid = user;
            p.createdAt = System.currentTimeMillis();
            payments.put(p.id, p);
            JsonObject res = new JsonObject();
            res.addProperty("transactionId", p.id);
            res.addProperty("paymentLink", servers.baseUrl() + "ra/payment/pay/" + p.id);
            res.addProperty("lastStatus", "INITIAL");
            res.addProperty("createdAt", p.createdAt);
            return Reply.json(200, res);
        }
    }

    /* GET ra/payment/pay/{id}: the payment page of the link; it makes no payment and answers a short HTML page. */
    Reply payPage(Req r) {
        synchronized (this) {
            if (payments.get(r.group(1)) == null) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "no such payment");
            }
            String html = "<html><body>Payment not made.</body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /* POST ra/payment/ticket/{code} -> {"ticketCode", "transactionId"} (the SDK reads no field); 400 {"errorCode": 1019} when unknown or used. */
    Reply useTicket(Req r) {
        String user = servers.tokens.requireUser(r);
        String code = r.group(1);
        synchronized (this) {
            if (!Boolean.FALSE.equals(tickets.get(code))) {
                throw new StubException(400, ErrorCodes.PAYMENT_TICKET_NOT_FOUND, "no such unused ticket");
            }
            tickets.put(code, Boolean.TRUE);
            Payment p = new Payment();
            p.id = UUID.randomUUID().toString();
            p.uuid = user;
            p.createdAt = System.currentTimeMillis();
            payments.put(p.id, p);
            pay(p);
            JsonObject res = new JsonObject();
            res.addProperty("ticketCode", code);
            res.addProperty("transactionId", p.id);
            return Reply.json(200, res);
        }
    }

    /* GET ra/service-providers -> {"kycServiceProvider": {"name", "canBeResolved"}, "simPossessionServiceProvider": {…}}. */
    Reply serviceProviders(Req r) {
        servers.tokens.requireUser(r);
        JsonObject res = new JsonObject();
        res.add("kycServiceProvider", provider("Stub identity registry", true));
        res.add("simPossessionServiceProvider", provider("Stub mobile operator", false));
        return Reply.json(200, res);
    }

    /* GET ra/registration-offices -> [{"latitude", "longitude", "phoneNum"}, …]. */
    Reply registrationOffices(Req r) {
        servers.tokens.requireUser(r);
        synchronized (this) {
            JsonArray list = new JsonArray();
            offices.forEach(o -> list.add(o.deepCopy()));
            return Reply.json(200, list);
        }
    }

    /*
     * POST ra/issue-cert, RemoteIssueCertReq {nationalId, firstNameLatin, lastNameLatin, cardSerialNum,
     * birthYear, birthMonth, birthDayOfMonth, emails[]}
     * -> IssueCertRes {"transactionId"}. 400 {"errorCode": 1003 missing, 1004 wrong, 1014 payment required}.
     */
    Reply issueCertificate(Req r) {
        String user = servers.tokens.requireUser(r);
        JsonObject body = r.json();
        for (String field : new String[]{"nationalId", "firstNameLatin", "lastNameLatin"}) {
            String v = Req.str(body, field);
            if (v == null || v.trim().isEmpty()) {
                throw new StubException(400, ErrorCodes.RA_MISSING_PARAM, field + " missing");
            }
        }
        if (!Req.str(body, "nationalId").matches("[0-9]{10}")) {
            throw new StubException(400, ErrorCodes.RA_WRONG_PARAM, "nationalId must be 10 digits");
        }
        synchronized (this) {
            if (rejectNextIssue != null) {
                int code = rejectNextIssue;
                rejectNextIssue = null;
                throw new StubException(400, code, "rejected by test");
            }
            Issue issue = new Issue();
            Payment paid = paidUnused(user);
            if (paid != null) {
                paid.used = true;
                issue.id = paid.id;
                issue.step = 1;
            } else if (paymentRequired) {
                throw new StubException(400, ErrorCodes.RA_PAYMENT_REQUIRED, "payment required");
            } else {
                issue.id = UUID.randomUUID().toString();
                issue.step = 0;
            }
            issue.uuid = user;
            issue.request = body.deepCopy();
            issue.failWith = failNextIssue;
            failNextIssue = null;
            issues.put(issue.id, issue);
            JsonObject res = new JsonObject();
            res.addProperty("transactionId", issue.id);
            return Reply.json(200, res);
        }
    }

    /*
     * GET ra/issue-cert/{transactionId} -> IssueCertTransactionRes {"transactionErrorCode": 1000 while
     * in progress, 0 when issued, else the failure code; "lastIssueCertInProgressStatus": step name}.
     */
    Reply issueStatus(Req r) {
        String user = servers.tokens.requireUser(r);
        synchronized (this) {
            Issue issue = issues.get(r.group(1));
            if (issue == null || !issue.uuid.equals(user)) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "no such transaction");
            }
            advance(issue);
            JsonObject res = new JsonObject();
            res.addProperty("transactionErrorCode", issue.errorCode);
            res.addProperty("lastIssueCertInProgressStatus", STEPS[issue.step]);
            return Reply.json(200, res);
        }
    }

    private void advance(Issue issue) {
        if (issue.errorCode != ErrorCodes.RA_ISSUE_IN_PROGRESS) {
            return;
        }
        if (issue.step < USER_INFO_CONFIRMED) {
            issue.step++;
        } else if (issue.step == USER_INFO_CONFIRMED) {
            if (issue.failWith != null) {
                issue.errorCode = issue.failWith;
            } else if (issue.publicKey != null) {
                issue.step = KEY_GENERATED;
            } else if (!issue.keyRequested) {
                issue.keyRequested = true;
                servers.gateway().requestKey(issue.uuid, "Key for certificate request " + issue.id, reply -> keyArrived(issue, reply));
            }
        } else if (issue.step < CERT_CREATED - 1) {
            issue.step++;
        } else {
            issue.certificate = ca.issue(issue.publicKey, subject(issue.request));
            issue.step = CERT_CREATED;
            issue.errorCode = ErrorCodes.OK;
            servers.gateway().importCertificate(issue.uuid, issue.keyId, issue.certificate);
        }
    }

    /** The device's reply to the key request: the key issued for, or the error (TIMEOUT when none came) that ends the transaction. */
    private synchronized void keyArrived(Issue issue, JsonObject reply) {
        if (reply == null || Req.str(reply, "publicKeyEncodedBase64") == null) {
            issue.errorCode = reply != null && reply.has("errorCode") ? reply.get("errorCode").getAsInt() : ErrorCodes.TIMEOUT;
        } else {
            issue.keyId = reply.get("keyId").getAsInt();
            issue.publicKey = TestCa.publicKey(der(Req.str(reply, "publicKeyEncodedBase64")));
        }
    }

    private static org.bouncycastle.asn1.x500.X500Name subject(JsonObject req) {
        X500NameBuilder b = new X500NameBuilder(BCStyle.INSTANCE);
        b.addRDN(BCStyle.C, "IR");
        b.addRDN(BCStyle.CN, Req.str(req, "firstNameLatin").trim() + " " + Req.str(req, "lastNameLatin").trim());
        b.addRDN(BCStyle.SERIALNUMBER, Req.str(req, "nationalId"));
        JsonElement emails = req.get("emails");
        if (emails != null && emails.isJsonArray() && emails.getAsJsonArray().size() > 0
                && !emails.getAsJsonArray().get(0).isJsonNull()) {
            b.addRDN(BCStyle.EmailAddress, emails.getAsJsonArray().get(0).getAsString());
        }
        return b.build();
    }

    // ------------------------------------------------------------------ eKYC handlers

    /* GET ekyc/reset-pin-commitment/{uuid} -> KycResetPinRes {"kycRequired", "ekycEnabled"}. */
    Reply resetPinCommitment(Req r) {
        if (!servers.auth.isRegistered(r.group(1))) {
            throw new StubException(404, ErrorCodes.NO_ENTITY, "user not registered");
        }
        synchronized (this) {
            JsonObject res = new JsonObject();
            res.addProperty("kycRequired", kycRequired);
            res.addProperty("ekycEnabled", ekycEnabled);
            return Reply.json(200, res);
        }
    }

    /*
     * POST ekyc/{version}/captcha/{providerName}, RAGetCaptchaReq {nationalId, cardSerialNum, birthYear,
     * birthMonth, birthDayOfMonth} -> RAGetCaptchaRes {"uniqueKey", "duration": seconds, "speakingCaptcha": digits}.
     * Bearer optional (a PIN reset has no login).
     */
    Reply captcha(Req r) {
        servers.tokens.optionalUser(r);
        JsonObject body = r.json();
        String nationalId = Req.str(body, "nationalId");
        if (nationalId == null || !nationalId.matches("[0-9]{10}")) {
            throw new StubException(400, ErrorCodes.RA_WRONG_PARAM, "nationalId must be 10 digits");
        }
        if (Req.integer(body, "birthYear") <= 0 || Req.integer(body, "birthMonth") <= 0 || Req.integer(body, "birthDayOfMonth") <= 0) {
            throw new StubException(400, ErrorCodes.RA_MISSING_PARAM, "birth date missing");
        }
        synchronized (this) {
            JsonObject c = new JsonObject();
            c.addProperty("uniqueKey", UUID.randomUUID().toString());
            c.addProperty("duration", 5);
            c.addProperty("speakingCaptcha", StubServers.digits(4));
            c.addProperty("nationalId", nationalId);
            c.addProperty("version", r.group(1));
            c.addProperty("provider", r.group(2));
            captchas.put(c.get("uniqueKey").getAsString(), c);
            JsonObject res = new JsonObject();
            res.add("uniqueKey", c.get("uniqueKey"));
            res.add("duration", c.get("duration"));
            res.add("speakingCaptcha", c.get("speakingCaptcha"));
            return Reply.json(200, res);
        }
    }

    /*
     * POST ekyc/video/{providerName}, multipart parts "uniqueKey" and "testVideo" -> EkycResultDto
     * {"ekycAuthErrorType": null or an EkycErrorType name, "trackingReceipt": receipt or null}.
     * 413 {"errorCode": 1005} for a video over 20 MB.
     */
    Reply matchVideo(Req r) {
        servers.tokens.optionalUser(r);
        Map<String, byte[]> parts = Multipart.parse(r.header("Content-Type"), r.body);
        byte[] keyPart = parts.get("uniqueKey");
        byte[] video = parts.get("testVideo");
        if (video != null && video.length > MAX_VIDEO_BYTES) {
            throw new StubException(413, ErrorCodes.RA_MAX_EXCEED_PARAM, "video too large");
        }
        synchronized (this) {
            String key = keyPart == null ? null : new String(keyPart, StandardCharsets.UTF_8).trim();
            JsonObject c = key == null ? null : captchas.remove(key);
            String error;
            if (c == null || !c.get("provider").getAsString().equals(r.group(1))) {
                error = "WRONG_CAPTCHA";
            } else if (video == null || video.length == 0) {
                error = "EKYC_TEST_VIDEO_PARSE_PROBLEM";
            } else {
                error = nextEkycError;
                nextEkycError = null;
            }
            JsonObject res = new JsonObject();
            res.addProperty("ekycAuthErrorType", error);
            String receipt = null;
            if (error == null) {
                receipt = "EKYC-" + StubServers.digits(10);
                JsonObject rec = new JsonObject();
                rec.add("nationalId", c.get("nationalId"));
                rec.add("provider", c.get("provider"));
                rec.addProperty("used", false);
                receipts.put(receipt, rec);
            }
            res.addProperty("trackingReceipt", receipt);
            return Reply.json(200, res);
        }
    }

    /* GET ekyc/auto-provider -> RAAutoEkycProvider {"parameterName", "nameFa"}. */
    Reply autoProvider(Req r) {
        servers.tokens.optionalUser(r);
        synchronized (this) {
            JsonObject res = new JsonObject();
            res.addProperty("parameterName", ekycProvider);
            res.addProperty("nameFa", "\u0633\u0627\u0645\u0627\u0646\u0647 \u0622\u0632\u0645\u0627\u06cc\u0634\u06cc");
            return Reply.json(200, res);
        }
    }

    /**
     * For auth/pincode/reset: with kycRequired an unused receipt must be given, and it is spent. The
     * SDK sends "" when it has no tracking code (no eKYC step ran): that is no code.
     */
    synchronized void checkResetPinTracking(String tracking) {
        if (tracking != null && tracking.isEmpty()) {
            tracking = null;
        }
        JsonObject rec = tracking == null ? null : receipts.get(tracking);
        if (rec == null || rec.get("used").getAsBoolean()) {
            if (kycRequired || tracking != null) {
                throw new StubException(400, ErrorCodes.RA_INVALID_EKYC_TRACKING_CODE, "invalid eKYC tracking code");
            }
            return;
        }
        rec.addProperty("used", true);
    }

    // ------------------------------------------------------------------ VA handler

    /*
     * POST va/cert-status, CertValidityDtoReq {certBase64, issuerCertBase64} -> {"status": one of
     * CertInfo.CertValidationStatus (GOOD, REVOKED, SUSPENDED, EXPIRED, NOT_YET_VALID, UNKNOWN),
     * "serialNumber": hex}.
     */
    Reply certStatus(Req r) {
        servers.tokens.requireUser(r);
        JsonObject body = r.json();
        X509Certificate cert = certificate(Req.need(body, "certBase64"));
        X509Certificate issuer = certificate(Req.need(body, "issuerCertBase64"));
        String status;
        if (!issuer.equals(ca.certificate()) || !verifies(cert, issuer)) {
            status = "UNKNOWN";
        } else {
            synchronized (this) {
                status = statusOverrides.get(cert.getSerialNumber());
            }
            Date now = new Date();
            if (status != null) {
                // set by a test
            } else if (now.before(cert.getNotBefore())) {
                status = "NOT_YET_VALID";
            } else if (now.after(cert.getNotAfter())) {
                status = "EXPIRED";
            } else {
                status = "GOOD";
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("status", status);
        res.addProperty("serialNumber", cert.getSerialNumber().toString(16));
        return Reply.json(200, res);
    }

    // ------------------------------------------------------------------ internals

    private static boolean verifies(X509Certificate cert, X509Certificate issuer) {
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static X509Certificate certificate(String text) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der(text)));
        } catch (Exception e) {
            throw new StubException(400, ErrorCodes.BAD_CERT, "not an X.509 certificate");
        }
    }

    /** DER bytes of Base64 or PEM text. */
    private static byte[] der(String text) {
        String body = text.replaceAll("-----[A-Z ]+-----", "");
        byte[] der = StubCrypto.unb64(body);
        if (der == null) {
            throw new IllegalArgumentException("not Base64");
        }
        return der;
    }

    private Payment paidUnused(String uuid) {
        for (Payment p : payments.values()) {
            if (p.uuid.equals(uuid) && p.paid && !p.used) {
                return p;
            }
        }
        return null;
    }

    private static void pay(Payment p) {
        if (!p.paid) {
            p.paid = true;
            p.trackingCode = StubServers.digits(12);
        }
    }

    private static JsonObject provider(String name, boolean canBeResolved) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("canBeResolved", canBeResolved);
        return o;
    }

    private static final class Payment {
        String id;
        String uuid;
        long createdAt;
        boolean paid;
        boolean used;
        String trackingCode;
    }

    private static final class Issue {
        String id;
        String uuid;
        JsonObject request;
        int step;
        int errorCode = ErrorCodes.RA_ISSUE_IN_PROGRESS;
        Integer failWith;
        boolean keyRequested;
        int keyId;
        PublicKey publicKey;
        X509Certificate certificate;
    }

    /** A minimal multipart/form-data reader: part name -> content bytes. */
    static final class Multipart {
        private Multipart() {
        }

        static Map<String, byte[]> parse(String contentType, byte[] body) {
            Map<String, byte[]> parts = new HashMap<>();
            String boundary = null;
            if (contentType != null) {
                for (String param : contentType.split(";")) {
                    String p = param.trim();
                    if (p.toLowerCase().startsWith("boundary=")) {
                        boundary = p.substring(9).replace("\"", "");
                    }
                }
            }
            if (boundary == null) {
                throw new StubException(400, ErrorCodes.BAD_INPUT, "not multipart/form-data");
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            for (int guard = 0; pos >= 0 && guard < 100; guard++) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headersEnd < 0 || next < 0 || headersEnd > next) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
                int contentEnd = next - 2; // the CRLF before the delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(headers);
                if (m.find()) {
                    parts.put(m.group(1), content);
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
