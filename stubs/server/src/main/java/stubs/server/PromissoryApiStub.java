/*
 * STAND-IN, FOR TESTS AND THE START COMMAND ONLY. The promissory-note API as the efdocclient
 * (ir.elvatro.efdocclient.data.remote.api.ApiService) calls it, and quick sign's MSSP signing
 * (ir.elvatro.quick_sign.data.remote.api.ApiService), served under http://127.0.0.1:PORT/api/ by
 * StubServers beside AppApiStub, whose tokens the promissory calls need. Promissory answers are the
 * envelope {"resCode": int, "resMessage": "…", "info": …}; errors come in the same envelope with a
 * non-200 status. Quick sign answers the signed PDF itself, or a plain-text error.
 *
 * A publish request goes INIT -(a payment, which only test code makes: completePayment)-> PAID
 * -(sign)-> IS_SIGNING -(the signer's signature comes back through the SDK gateway,
 * setGateway/signatureArrived)-> SIGNED -(finalize)-> FINALIZED;
 * a guarantee request starts signable (no fee). Open requests can be cancelled. Finalized publish
 * requests are the issued notes of the list. State lives in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x500.X500Name;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PromissoryApiStub {

    /** Notes below this amount (Rial) are refused, as the client's own check does. */
    static final long MIN_AMOUNT = 20_000_000L;

    private static final String[] NOTE_FIELDS = {
        "issuerType", "issuerNN", "issuerCellphone", "issuerFullName", "issuerAccountNumber", "issuerAddress",
        "issuerPostalCode", "recipientType", "recipientNN", "recipientCellphone", "recipientFullName",
        "paymentPlace", "amount", "dueDate", "description", "transferable"};
    private static final Map<String, String> FA_STATES = Map.of(
        "INIT", "وضعیت اولیه", "PAID", "پرداخت شده", "IS_SIGNING", "در حال امضا", "SIGNED", "امضا شده",
        "FINALIZED", "نهایی شده", "FINALIZED_ERROR", "خطا در نهایی سازی", "CANCELLED", "لغو شده");

    private final StubServers servers;
    private final AppApiStub app;
    private final Map<String, Bank> banks = new LinkedHashMap<>();
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private final Map<String, Request> orders = new LinkedHashMap<>();
    private final Map<String, KeyPair> signerKeys = new LinkedHashMap<>();
    private final Map<String, X509Certificate> signerCerts = new LinkedHashMap<>();
    private SignatureGateway gateway;

    PromissoryApiStub(StubServers servers, AppApiStub app) {
        this.servers = servers;
        this.app = app;
    }

    private static final class Bank {
        int id;
        String name;
        byte[] logo;
    }

    private static final class Request {
        String type;
        String requestId;
        String promissoryId;
        Bank bank;
        String uuid;
        String applicantNN;
        String state = "INIT";
        JsonObject note;
        JsonObject guarantee;
        Date created = new Date();
        long wage;
        String orderId;
        long orderCreated;
        String trackingCode;
        final List<String> signatures = new ArrayList<>();
        final List<Request> guarantees = new ArrayList<>();
    }

    /** An error answered in the envelope. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int resCode;

        Refused(int status, int resCode, String message) {
            super(message);
            this.status = status;
            this.resCode = resCode;
        }
    }

    private interface Body {
        StubServers.Reply answer(StubServers.Req r);
    }

    // ---------------------------------------------------------------- set-up for tests and the start command

    /** Registers an agent bank; logo is its image (PNG) served by promissory/banks/image. */
    public synchronized void addBank(int bankId, String name, byte[] logo) {
        Bank b = new Bank();
        b.id = bankId;
        b.name = name;
        b.logo = logo;
        banks.put(String.valueOf(bankId), b);
    }

    /** The state of a request, or null when there is none. */
    public synchronized String state(String requestId) {
        Request q = requests.get(requestId);
        return q == null ? null : q.state;
    }

    // ---------------------------------------------------------------- promissory handlers

    /* GET promissory/banks -> [{"bankId": int, "name"}] */
    StubServers.Reply banks(StubServers.Req r) {
        return call(r, q -> {
            JsonArray list = new JsonArray();
            for (Bank b : banks.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("bankId", b.id);
                o.addProperty("name", b.name);
                list.add(o);
            }
            return ok(list);
        });
    }

    /* GET promissory/banks/image?bankId= -> {"content": [Base64], "type"} */
    StubServers.Reply bankImage(StubServers.Req r) {
        return call(r, q -> {
            Bank b = bank(query(q, "bankId"));
            JsonObject o = new JsonObject();
            JsonArray content = new JsonArray();
            content.add(Base64.getEncoder().encodeToString(b.logo));
            o.add("content", content);
            o.addProperty("type", "image/png");
            return ok(o);
        });
    }

    /* GET proxy/banks/image?bankId= -> the logo itself, as the rows' image loader (Picasso, no token) reads it */
    synchronized StubServers.Reply bankLogo(StubServers.Req r) {
        Bank b = banks.get(query(r, "bankId"));
        return b == null ? StubServers.Reply.empty(404) : new StubServers.Reply(200, "image/png", b.logo);
    }

    /* POST promissory/publish/info {bankId, uuid, issuerNN} -> resCode 1 (3 while signing) with the open request; 404 resCode 4017 when none */
    StubServers.Reply publishInfo(StubServers.Req r) {
        return call(r, q -> {
            JsonObject body = json(q);
            Bank b = bank(need(body, "bankId"));
            Request open = openPublish(b, need(body, "issuerNN"));
            if (open == null) {
                throw new Refused(404, 4017, "no open request at " + b.name);
            }
            JsonObject info = noteInfo(open);
            info.addProperty("unSignedPdf", b64(unsignedPdf(open)));
            info.addProperty("requestId", open.requestId);
            info.addProperty("state", open.state);
            return envelope(200, "IS_SIGNING".equals(open.state) ? 3 : 1, "open request " + open.state, info);
        });
    }

    /* POST promissory/publish/request PromissoryPublishRequestDTO -> {unSignedPdf, requestId, promissoryId, wage} */
    StubServers.Reply publishRequest(StubServers.Req r) {
        return call(r, q -> {
            JsonObject body = json(q);
            Bank b = bank(need(body, "bankId"));
            JsonObject note = new JsonObject();
            for (String field : NOTE_FIELDS) {
                JsonElement e = body.get(field);
                note.add(field, e == null ? JsonNull.INSTANCE : e);
            }
            for (String field : new String[] {"issuerFullName", "issuerCellphone", "issuerAddress", "recipientFullName",
                "recipientCellphone", "paymentPlace"}) {
                need(note, field);
            }
            String issuer = person(note, "issuer");
            String recipient = person(note, "recipient");
            if (issuer.equals(recipient)) {
                throw new Refused(400, 4005, "issuer and recipient are the same person");
            }
            account(need(note, "issuerAccountNumber"));
            long amount = amount(need(note, "amount"));
            if (openPublish(b, issuer) != null) {
                throw new Refused(409, 1, "an open request exists at " + b.name);
            }
            Request req = newRequest("PUBLISH", b, need(body, "uuid"), issuer);
            req.note = note;
            req.promissoryId = "1" + StubServers.digits(15);
            req.wage = Math.max(50_000L, amount / 2000);
            JsonObject info = new JsonObject();
            info.addProperty("unSignedPdf", b64(unsignedPdf(req)));
            info.addProperty("requestId", req.requestId);
            info.addProperty("promissoryId", req.promissoryId);
            info.addProperty("wage", String.valueOf(req.wage));
            return ok(info);
        });
    }

    /* POST promissory/payment/buy?economyId={requestId} -> {orderId, paymentLink, createdAt, paymentItems[]}; 400 resCode 4023 once paid */
    StubServers.Reply paymentBuy(StubServers.Req r) {
        return call(r, q -> {
            Request req = request(query(q, "economyId"));
            if (!"PUBLISH".equals(req.type) || !"INIT".equals(req.state)) {
                throw new Refused(400, 4023, "request is " + req.state + ", nothing to pay");
            }
            if (req.orderId == null) {
                req.orderId = StubServers.digits(9).replaceFirst("^0", "1");
                req.orderCreated = System.currentTimeMillis();
                orders.put(req.orderId, req);
            }
            long tax = req.wage / 10;
            JsonArray items = new JsonArray();
            items.add(item("WAGE", "کارمزد صدور سفته", "Issuance fee", req.wage));
            items.add(item("TAX", "مالیات بر ارزش افزوده", "Value added tax", tax));
            JsonObject info = new JsonObject();
            info.addProperty("orderId", Long.parseLong(req.orderId));
            info.addProperty("paymentLink", servers.baseUrl() + "api/promissory/payment/pay/" + req.orderId);
            info.addProperty("createdAt", req.orderCreated);
            info.add("paymentItems", items);
            return ok(info);
        });
    }

    /**
     * The app's return link the gateway sends the payer back to (the deep link efdocclient's
     * MainActivity declares), as a merchant's callback address is configured at a real gateway.
     */
    static final String APP_RETURN = "efdocclient://payment/result";

    /*
     * GET promissory/payment/pay/{orderId}: the gateway page the link opens. No payment is made here,
     * so the page answers as a failed (or cancelled) payment: a redirect (302) to APP_RETURN with
     * status=failed and transactionId (the order); the request stays INIT.
     */
    synchronized StubServers.Reply payPage(StubServers.Req r) {
        Request req = orders.get(r.group(1));
        if (req == null || !"INIT".equals(req.state)) {
            String html = "<html><body>No payable order " + r.group(1) + "</body></html>";
            return new StubServers.Reply(404, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        // Unlike a payment gateway, which takes the payer's card details before sending them back,
        // this page asks for none and, for every payable order, redirects with status=failed and
        // leaves the request INIT; only completePayment moves an order to PAID.
        r.exchange.getResponseHeaders().add("Location", APP_RETURN + "?transactionId=" + req.orderId + "&status=failed");
        String html = "<html><body>Payment not made.</body></html>";
        return new StubServers.Reply(302, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** For test code only: the order's payment made, the request PAID; returns the gateway's return link to the app. */
    public synchronized String completePayment(String orderId) {
        Request req = orders.get(orderId);
        req.state = "PAID";
        req.trackingCode = StubServers.digits(12);
        return APP_RETURN + "?transactionId=" + orderId + "&status=success&paymentTrackingCode=" + req.trackingCode;
    }

    /* GET promissory/requests/{id}/state -> {"state"} */
    StubServers.Reply requestState(StubServers.Req r) {
        return call(r, q -> {
            JsonObject info = new JsonObject();
            info.addProperty("state", request(q.group(1)).state);
            return ok(info);
        });
    }

    /*
     * POST promissory/requests/{id}/sign: PAID (a guarantee: INIT) -> IS_SIGNING, and the sign request
     * goes to the applicant's SDK through the gateway; while IS_SIGNING (reSign) it is sent again. The
     * request becomes SIGNED only when the signature comes back through signatureArrived.
     */
    StubServers.Reply sign(StubServers.Req r) {
        return call(r, q -> {
            Request req = request(q.group(1));
            boolean signable = "PAID".equals(req.state) || "GUARANTEE".equals(req.type) && "INIT".equals(req.state);
            if (!signable && !"IS_SIGNING".equals(req.state)) {
                throw new Refused(400, 4020, "request is " + req.state + ", it cannot be signed");
            }
            if (gateway == null) {
                throw new Refused(503, 5003, "no signature gateway for " + req.applicantNN);
            }
            req.state = "IS_SIGNING";
            gateway.requestSignature(req.uuid, req.requestId, documentBytes(req));
            return envelope(200, 0, "signature requested from " + req.applicantNN, null);
        });
    }

    /** The SDK gateway's side: asks the signer's device (by the user's uuid) to sign data with its PIN. */
    public interface SignatureGateway {
        void requestSignature(String uuid, String requestId, byte[] data);
    }

    /** Sets the gateway sign requests go through: StubServers sets GatewayStub; a test of the API alone, with no device, its own. */
    public synchronized void setGateway(SignatureGateway gateway) {
        this.gateway = gateway;
    }

    /**
     * The signer's answer, handed back by the gateway: a SHA256withRSA signature of the request's data
     * under the signer's public key. A valid one moves an IS_SIGNING request to SIGNED; returns whether
     * it was taken.
     */
    public synchronized boolean signatureArrived(String requestId, byte[] signature, java.security.PublicKey signerKey) {
        Request req = requests.get(requestId);
        if (req == null || !"IS_SIGNING".equals(req.state)) {
            return false;
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(signerKey);
            s.update(documentBytes(req));
            if (!s.verify(signature)) {
                return false;
            }
        } catch (GeneralSecurityException e) {
            return false;
        }
        req.state = "SIGNED";
        req.signatures.add(signatureLine(req.applicantNN, documentText(req)));
        return true;
    }

    private byte[] documentBytes(Request req) {
        return String.join("\n", documentText(req)).getBytes(StandardCharsets.UTF_8);
    }

    /* POST promissory/requests/{id}/finalize: SIGNED or FINALIZED_ERROR -> FINALIZED, the bank countersigns */
    StubServers.Reply finalizeRequest(StubServers.Req r) {
        return call(r, q -> {
            Request req = request(q.group(1));
            if (!"SIGNED".equals(req.state) && !"FINALIZED_ERROR".equals(req.state)) {
                throw new Refused(400, 4021, "request is " + req.state + ", it cannot be finalized");
            }
            req.state = "FINALIZED";
            req.signatures.add("Registered by " + req.bank.name + " at " + time(new Date()));
            if ("GUARANTEE".equals(req.type)) {
                noteOf(req.promissoryId).guarantees.add(req);
            }
            return envelope(200, 0, "finalized " + req.promissoryId, null);
        });
    }

    /* POST promissory/requests/cancel {bankId, requestId}: an open request of that bank -> CANCELLED */
    StubServers.Reply cancel(StubServers.Req r) {
        return call(r, q -> {
            JsonObject body = json(q);
            Request req = request(need(body, "requestId"));
            if (!String.valueOf(req.bank.id).equals(need(body, "bankId"))) {
                throw new Refused(404, 4004, "no such request at bank " + need(body, "bankId"));
            }
            if (!open(req)) {
                throw new Refused(400, 4022, "request is " + req.state + ", it cannot be cancelled");
            }
            req.state = "CANCELLED";
            return envelope(200, 0, "request cancelled", null);
        });
    }

    /* GET promissory/requests/in-progress?nationalCode= -> the caller's open requests (PUBLISH and GUARANTEE) */
    StubServers.Reply inProgress(StubServers.Req r) {
        return call(r, q -> {
            String nc = query(q, "nationalCode");
            JsonArray list = new JsonArray();
            for (Request req : requests.values()) {
                if (!open(req) || !req.applicantNN.equals(nc)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("requestState", req.state);
                o.addProperty("requestType", req.type);
                o.addProperty("requestId", req.requestId);
                o.addProperty("efDocSerialnumber", req.promissoryId);
                o.addProperty("creationDate", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(req.created));
                o.addProperty("creationTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(req.created));
                o.addProperty("bankName", req.bank.name);
                o.addProperty("bankId", String.valueOf(req.bank.id));
                o.addProperty("faRequestState", FA_STATES.get(req.state));
                o.add("details", noteInfo("GUARANTEE".equals(req.type) ? noteOf(req.promissoryId) : req));
                list.add(o);
            }
            return ok(list);
        });
    }

    /* POST promissory/list {bankId?, nationalNumber, page, size} -> {list: issued notes the person is party to, count} */
    StubServers.Reply myList(StubServers.Req r) {
        return call(r, q -> {
            JsonObject body = json(q);
            String nn = need(body, "nationalNumber");
            String bankId = str(body, "bankId");
            int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
            int size = Math.max(1, body.has("size") ? body.get("size").getAsInt() : 10);
            List<JsonObject> all = new ArrayList<>();
            for (Request req : requests.values()) {
                if (!"PUBLISH".equals(req.type) || !"FINALIZED".equals(req.state)) {
                    continue;
                }
                String role = role(req, nn);
                if (role == null || bankId != null && banks.containsKey(bankId) && !bankId.equals(String.valueOf(req.bank.id))) {
                    continue;
                }
                JsonObject o = noteInfo(req);
                o.remove("issuerPostalCode");
                o.addProperty("issuerCellphone", Double.parseDouble(str(req.note, "issuerCellphone")));
                o.addProperty("recipientCellphone", Double.parseDouble(str(req.note, "recipientCellphone")));
                o.addProperty("creationDate", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(req.created));
                o.addProperty("creationTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(req.created));
                o.addProperty("state", "F");
                o.addProperty("stateText", FA_STATES.get("FINALIZED"));
                o.addProperty("agentName", req.bank.name);
                o.addProperty("enAgentName", req.bank.name);
                o.addProperty("paymentId", req.orderId);
                o.addProperty("tpn", req.trackingCode);
                o.addProperty("promissoryId", req.promissoryId);
                o.addProperty("role", role);
                double amount = Double.parseDouble(str(req.note, "amount"));
                o.addProperty("remainingAmount", amount);
                o.addProperty("amount", amount);
                o.addProperty("transferable", req.note.get("transferable").getAsBoolean());
                o.addProperty("isEndorsed", false);
                o.addProperty("isGuaranteed", !req.guarantees.isEmpty());
                all.add(o);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            info.addProperty("count", all.size());
            return ok(info);
        });
    }

    /* POST promissory/document {promissoryId, nationalNumber, docType} -> {promissoryId, docType, multiSignedPDF} */
    StubServers.Reply document(StubServers.Req r) {
        return call(r, q -> {
            JsonObject body = json(q);
            Request note = noteOf(need(body, "promissoryId"));
            if (role(note, need(body, "nationalNumber")) == null) {
                throw new Refused(403, 4003, "not a party to note " + note.promissoryId);
            }
            String docType = need(body, "docType");
            List<String> lines;
            if ("PUBLISH".equals(docType)) {
                lines = documentText(note);
                lines.addAll(note.signatures);
            } else if ("GUARANTEE".equals(docType) && !note.guarantees.isEmpty()) {
                Request g = note.guarantees.get(note.guarantees.size() - 1);
                lines = documentText(g);
                lines.addAll(g.signatures);
            } else {
                throw new Refused(404, 4004, "no " + docType + " document for note " + note.promissoryId);
            }
            JsonObject info = new JsonObject();
            info.addProperty("promissoryId", note.promissoryId);
            info.addProperty("docType", docType);
            info.addProperty("multiSignedPDF", b64(pdf(lines)));
            return ok(info);
        });
    }

    /* POST promissory/guarantee GuaranteeRequestDTO -> {requestId, promissoryId, unSignedPdf}: the guarantor's request on an issued note */
    StubServers.Reply guarantee(StubServers.Req r) {
        return call(r, q -> {
            JsonObject body = json(q);
            Request note = noteOf(need(body, "promissoryId"));
            if (!str(note.note, "issuerNN").equals(need(body, "issuerNN"))) {
                throw new Refused(400, 4006, "note " + note.promissoryId + " has another issuer");
            }
            for (String field : new String[] {"guaranteeCellphone", "guaranteeFullName", "guaranteeAddress", "paymentPlace"}) {
                need(body, field);
            }
            JsonObject g = new JsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                g.add(e.getKey(), e.getValue());
            }
            String guarantor = need(body, "guaranteeNN");
            if (guarantor.equals(need(body, "issuerNN"))) {
                throw new Refused(400, 4005, "the issuer cannot guarantee his own note");
            }
            account(need(body, "guaranteeAccountNumber"));
            Request req = newRequest("GUARANTEE", note.bank, need(body, "uuid"), guarantor);
            req.promissoryId = note.promissoryId;
            req.guarantee = g;
            JsonObject info = new JsonObject();
            info.addProperty("requestId", req.requestId);
            info.addProperty("promissoryId", req.promissoryId);
            info.addProperty("unSignedPdf", b64(unsignedPdf(req)));
            return ok(info);
        });
    }

    // ---------------------------------------------------------------- quick sign

    /*
     * POST quick-sign/mssp-sign {nationalCode, uuid, inputDoc (Base64), inputHash (SHA-256, hex or Base64)}
     * -> the document followed by the signer's SHA256withRSA signature and certificate (from the
     * test CA) in a PDF comment; 400 text when the request is incomplete or the hash does not match.
     */
    synchronized StubServers.Reply msspSign(StubServers.Req r) {
        try {
            JsonObject body = json(r);
            String nc = need(body, "nationalCode");
            if (!nc.matches("[0-9]{10}")) {
                throw new Refused(400, 400, "nationalCode must be 10 digits");
            }
            String uuid = need(body, "uuid");
            byte[] doc;
            try {
                doc = Base64.getDecoder().decode(need(body, "inputDoc"));
            } catch (IllegalArgumentException e) {
                throw new Refused(400, 400, "inputDoc is not Base64");
            }
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(doc);
            String given = need(body, "inputHash");
            if (!given.equalsIgnoreCase(HexFormat.of().formatHex(hash)) && !given.equals(b64(hash))) {
                throw new Refused(400, 400, "inputHash is not the SHA-256 of inputDoc");
            }
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(signerKey(nc, uuid).getPrivate());
            s.update(doc);
            // The signature and certificate are written as '%' comment lines appended after the
            // document's end, not as a PDF signature field, so a PDF reader that checks signatures
            // finds no signature field in this answer.
            String trailer = "\n% MSSP signature of " + signerCerts.get(nc).getSubjectX500Principal().getName()
                + " at " + time(new Date())
                + "\n% signature: " + b64(s.sign())
                + "\n% certificate: " + b64(signerCerts.get(nc).getEncoded()) + "\n";
            byte[] t = trailer.getBytes(StandardCharsets.US_ASCII);
            byte[] out = new byte[doc.length + t.length];
            System.arraycopy(doc, 0, out, 0, doc.length);
            System.arraycopy(t, 0, out, doc.length, t.length);
            return new StubServers.Reply(200, "application/pdf", out);
        } catch (Refused e) {
            return new StubServers.Reply(e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private KeyPair signerKey(String nationalCode, String uuid) throws GeneralSecurityException {
        KeyPair keys = signerKeys.get(nationalCode);
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
            signerKeys.put(nationalCode, keys);
            signerCerts.put(nationalCode, servers.ra().ca().issue(keys.getPublic(),
                new X500Name("CN=" + nationalCode + ",SERIALNUMBER=" + uuid)));
        }
        return keys;
    }

    // ---------------------------------------------------------------- helpers

    /** Checks the token (AppApiStub), then answers; a Refused becomes its error envelope. */
    private synchronized StubServers.Reply call(StubServers.Req r, Body body) {
        StubServers.Reply denied = app.check(r);
        if (denied != null) {
            return denied;
        }
        try {
            return body.answer(r);
        } catch (Refused e) {
            return envelope(e.status, e.resCode, e.getMessage(), null);
        }
    }

    private static StubServers.Reply ok(JsonElement info) {
        return envelope(200, 0, "OK", info);
    }

    private static StubServers.Reply envelope(int status, int resCode, String resMessage, JsonElement info) {
        return AppApiStub.envelope(status, resCode, resMessage, info);
    }

    private Request newRequest(String type, Bank bank, String uuid, String applicantNN) {
        Request req = new Request();
        req.type = type;
        req.requestId = StubServers.digits(16);
        req.bank = bank;
        req.uuid = uuid;
        req.applicantNN = applicantNN;
        requests.put(req.requestId, req);
        return req;
    }

    private Bank bank(String id) {
        Bank b = banks.get(id);
        if (b == null) {
            throw new Refused(404, 4004, "no such bank " + id);
        }
        return b;
    }

    private Request request(String id) {
        Request req = requests.get(id);
        if (req == null) {
            throw new Refused(404, 4004, "no such request " + id);
        }
        return req;
    }

    /** The issued (finalized publish) note with that id. */
    private Request noteOf(String promissoryId) {
        for (Request req : requests.values()) {
            if ("PUBLISH".equals(req.type) && promissoryId.equals(req.promissoryId) && "FINALIZED".equals(req.state)) {
                return req;
            }
        }
        throw new Refused(404, 4004, "no issued note " + promissoryId);
    }

    private Request openPublish(Bank bank, String issuerNN) {
        for (Request req : requests.values()) {
            if ("PUBLISH".equals(req.type) && req.bank == bank && req.applicantNN.equals(issuerNN) && open(req)) {
                return req;
            }
        }
        return null;
    }

    private static boolean open(Request req) {
        return !"FINALIZED".equals(req.state) && !"CANCELLED".equals(req.state);
    }

    private static String role(Request note, String nationalNumber) {
        if (str(note.note, "issuerNN").equals(nationalNumber)) {
            return "ISSUER";
        }
        if (str(note.note, "recipientNN").equals(nationalNumber)) {
            return "RECIPIENT";
        }
        for (Request g : note.guarantees) {
            if (g.applicantNN.equals(nationalNumber)) {
                return "GUARANTOR";
            }
        }
        return null;
    }

    /** The note's fields, all as text (PublishInfoResponseDTO / RequestDetails). */
    private static JsonObject noteInfo(Request req) {
        JsonObject o = new JsonObject();
        for (String field : NOTE_FIELDS) {
            JsonElement e = req.note.get(field);
            o.addProperty(field, e == null || e.isJsonNull() ? null : e.getAsString());
        }
        return o;
    }

    /** A person's national id by type: "I" a 10-digit national code, "C" an 11-digit legal id. */
    private static String person(JsonObject note, String who) {
        String type = need(note, who + "Type");
        String id = need(note, who + "NN");
        if (!("I".equals(type) && id.matches("[0-9]{10}") || "C".equals(type) && id.matches("[0-9]{11}"))) {
            throw new Refused(400, 4002, who + "NN does not fit " + who + "Type " + type);
        }
        return id;
    }

    private static void account(String iban) {
        if (!iban.matches("IR[0-9]{24}")) {
            throw new Refused(400, 4007, "account number must be IR and 24 digits");
        }
    }

    private static long amount(String text) {
        long amount;
        try {
            amount = Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Refused(400, 4008, "amount must be digits");
        }
        if (amount < MIN_AMOUNT) {
            throw new Refused(400, 4009, "amount below " + MIN_AMOUNT);
        }
        return amount;
    }

    private static JsonObject item(String type, String faName, String enName, long amount) {
        JsonObject o = new JsonObject();
        o.addProperty("orderItemType", type);
        o.addProperty("faName", faName);
        o.addProperty("enName", enName);
        o.addProperty("amount", amount);
        return o;
    }

    /** The text a request's parties sign. */
    private List<String> documentText(Request req) {
        List<String> lines = new ArrayList<>();
        if ("GUARANTEE".equals(req.type)) {
            JsonObject g = req.guarantee;
            lines.add("Guarantee of promissory note " + req.promissoryId + " at " + req.bank.name);
            lines.add("Guarantor: " + str(g, "guaranteeFullName") + " (" + str(g, "guaranteeNN") + "), account "
                + str(g, "guaranteeAccountNumber"));
            lines.add("Address: " + str(g, "guaranteeAddress") + "; payment place: " + str(g, "paymentPlace"));
            lines.add("Note: " + str(g, "description"));
            return lines;
        }
        JsonObject n = req.note;
        lines.add("Promissory note " + req.promissoryId + " issued through " + req.bank.name);
        lines.add("Issuer: " + str(n, "issuerFullName") + " (" + str(n, "issuerNN") + "), account " + str(n, "issuerAccountNumber"));
        lines.add("Recipient: " + str(n, "recipientFullName") + " (" + str(n, "recipientNN") + ")");
        lines.add("Amount: " + str(n, "amount") + " Rial; due: " + (str(n, "dueDate") == null ? "on demand" : str(n, "dueDate")));
        lines.add("Payment place: " + str(n, "paymentPlace") + "; transferable: " + n.get("transferable"));
        lines.add("Description: " + str(n, "description"));
        return lines;
    }

    private byte[] unsignedPdf(Request req) {
        return pdf(documentText(req));
    }

    private String signatureLine(String nationalCode, List<String> text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.join("\n", text).getBytes(StandardCharsets.UTF_8));
            return "Signed by " + nationalCode + " at " + time(new Date()) + ", SHA-256 " + HexFormat.of().formatHex(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-page PDF of the lines (Helvetica; characters outside ASCII print as '?'). */
    public static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            StringBuilder esc = new StringBuilder();
            for (char c : line.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') {
                    esc.append('\\').append(c);
                } else {
                    esc.append(c < 32 || c > 126 ? '?' : c);
                }
            }
            text.append('(').append(esc).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
            .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(d);
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static JsonObject json(StubServers.Req r) {
        try {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Refused(400, 400, "body is not a JSON object");
    }

    private static String str(JsonObject o, String field) {
        return StubServers.Req.str(o, field);
    }

    private static String need(JsonObject o, String field) {
        String v = str(o, field);
        if (v == null || v.isEmpty()) {
            throw new Refused(400, 400, field + " missing");
        }
        return v;
    }

    private static String query(StubServers.Req r, String name) {
        String raw = r.exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        throw new Refused(400, 400, name + " missing");
    }
}
