/*
 * STAND-IN, FOR TESTS ONLY. One small in-memory HTTP server that stands in for all the REST
 * servers the mobile-signature SDK (org.elvatro.*) talks to: the configuration server
 * (remote configuration), AUTH (OTP, registration, nonce, OAuth token, PIN change/reset), RA
 * (payment, certificate issuance), EKYC_WRAPPER (captcha, video match), VA (certificate status),
 * KEY_ARCH (server half of split keys), DSS_WRAPPER (document download, new TBS) and
 * REPORTING_SERVER (crash reports). It is not any of those products: it implements the plainest
 * consistent reading of what the SDK sends and reads (see the notes in each class). All servers
 * share one port on 127.0.0.1, each answering under the same base URL http://127.0.0.1:PORT/.
 * State lives in memory only and is gone when the server stops. The websocket dispatcher
 * (webGateway) is GatewayStub, on a port of its own (gateway()).
 *
 * Use: StubServers s = StubServers.start(); ... s.baseUrl() ... s.stop();
 * The SDK's config asset for it: s.configPathInfoJson(). Test hooks: auth() (OTPs "sent", users,
 * tokens), ra() (payments, tickets, issuance, test CA, revocation, eKYC), crashReports(),
 * keyArchiveEntries(), addDocument(), editConfiguration()/setSdkVersions()/setPincodePolicy().
 *
 * Errors: JSON {"errorCode": n, "message": "…"} with n a value of the SDK's ErrorCode enum (e.g.
 * 12 USER_UNAUTHORIZED = wrong PIN, 9 LOCKED, 8 NO_ENTITY, 1014 RA_PAYMENT_REQUIRED); a missing or
 * bad bearer token is a bare 401 {"message"} (no errorCode).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServers implements AutoCloseable {

    /** Where the remote configuration is served (the SDK's config asset names this path). */
    public static final String CONFIG_PATH = "config/msau_config.json";
    /** Largest request body read; larger bodies get 413. */
    static final int MAX_BODY_BYTES = 64 * 1024 * 1024;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final String baseUrl;

    final Tokens tokens = new Tokens();
    final AuthStub auth;
    final RaStub ra;
    final GatewayStub gateway;
    final AppApiStub app = new AppApiStub();
    final GuideStub guide = new GuideStub();
    final PromissoryApiStub promissory = new PromissoryApiStub(this, app);
    private final JsonObject config;
    private final List<JsonObject> crashReports = Collections.synchronizedList(new ArrayList<>());
    private final Map<Long, JsonObject> karch = new LinkedHashMap<>();
    private long nextKarchId = 1;
    private final Map<Long, byte[]> documents = new LinkedHashMap<>();
    private final Map<Long, JsonObject> tbsRequests = new LinkedHashMap<>();
    private final Map<Long, byte[]> issuedTbs = new LinkedHashMap<>();
    private long nextDocumentId = 1;

    private StubServers(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread t = new Thread(runnable, "stub-servers");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        auth = new AuthStub(this);
        ra = new RaStub(this);
        gateway = new GatewayStub(this);
        promissory.setGateway(gateway);
        config = defaultConfig();
        addRoutes();
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static StubServers start() throws IOException {
        return new StubServers(0);
    }

    /** Starts on the given loopback port (0 = any free one). */
    public static StubServers start(int port) throws IOException {
        return new StubServers(port);
    }

    /** The app's own API (token, latest version, FAQ). */
    public AppApiStub app() {
        return app;
    }

    /** The RA server's app guide (the SDK's frequently asked questions). */
    public GuideStub guide() {
        return guide;
    }

    /** The promissory-note API and quick sign's MSSP signing. */
    public PromissoryApiStub promissory() {
        return promissory;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL of every server, e.g. http://127.0.0.1:PORT/ (ends in "/"). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The full URL of the remote configuration document. */
    public String configUrl() {
        return baseUrl + CONFIG_PATH;
    }

    public void stop() {
        gateway.stop();
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        stop();
    }

    /** The AUTH stand-in: OTPs, users, PIN state (for tests that read the OTP "sent by SMS"). */
    public AuthStub auth() {
        return auth;
    }

    /** The websocket dispatcher stand-in (links, requests sent on command, replies checked). */
    public GatewayStub gateway() {
        return gateway;
    }

    /** The RA / eKYC / VA stand-in: payments, tickets, issuance, test CA, revocation. */
    public RaStub ra() {
        return ra;
    }

    // ---------------------------------------------------------------- remote configuration

    /*
     * GET config/msau_config.json answers RemoteConfiguration:
     * { "serverList": { "webGateway", "keyArchive", "authServer", "RAServer", "VAServer",
     *                   "reportingServer", "dssWrapper", "ekycWrapper" }      (all = baseUrl but
     *                                                                         webGateway = ws://…/ws)
     *   "applicationProviderConfig": { "soPublicKey": Base64 X.509 RSA key, "tlsCerts": [] },
     *   "sdkConfig": { "generateUniqueUuid", "discountAvailable", "supportedKeyStores": ["KEY_SPLITTING"],
     *                  "heartBeatSleepSeconds", "PBKDFIterationCount", "ekycCaptchaVersion",
     *                  "securityPolicy": { "pincodePolicy": { "minLen", "maxLen", "pincodeType",
     *                        "loginExpireTimeSeconds", "pincodeHashValiditySeconds", "wrongPinTryTime" } },
     *                  "updateParameters": { "android": { "minVersion", "lastVersion", "currentVersion" } } } }
     */
    private JsonObject defaultConfig() {
        JsonObject servers = new JsonObject();
        servers.addProperty("webGateway", gateway.url());
        servers.addProperty("keyArchive", baseUrl);
        servers.addProperty("authServer", baseUrl);
        servers.addProperty("RAServer", baseUrl);
        servers.addProperty("VAServer", baseUrl);
        servers.addProperty("reportingServer", baseUrl);
        servers.addProperty("dssWrapper", baseUrl);
        servers.addProperty("ekycWrapper", baseUrl);
        JsonObject provider = new JsonObject();
        provider.addProperty("soPublicKey", StubCrypto.b64(auth.providerPublicKey().getEncoded()));
        provider.add("tlsCerts", new JsonArray());
        JsonObject pin = new JsonObject();
        pin.addProperty("minLen", 4);
        pin.addProperty("maxLen", 6);
        pin.addProperty("pincodeType", "NUMERIC");
        pin.addProperty("loginExpireTimeSeconds", 300);
        pin.addProperty("pincodeHashValiditySeconds", 60);
        pin.addProperty("wrongPinTryTime", 5);
        JsonObject security = new JsonObject();
        security.add("pincodePolicy", pin);
        JsonObject android = new JsonObject();
        android.addProperty("minVersion", "3.0");
        android.addProperty("lastVersion", "3.80.5");
        android.addProperty("currentVersion", "3.80.5");
        JsonObject update = new JsonObject();
        update.add("android", android);
        JsonObject sdk = new JsonObject();
        sdk.addProperty("generateUniqueUuid", true);
        sdk.addProperty("discountAvailable", false);
        JsonArray stores = new JsonArray();
        stores.add("KEY_SPLITTING");
        sdk.add("supportedKeyStores", stores);
        sdk.addProperty("heartBeatSleepSeconds", 30);
        sdk.addProperty("PBKDFIterationCount", 1000);
        sdk.add("securityPolicy", security);
        sdk.addProperty("ekycCaptchaVersion", "V1");
        sdk.add("updateParameters", update);
        JsonObject root = new JsonObject();
        root.add("serverList", servers);
        root.add("applicationProviderConfig", provider);
        root.add("sdkConfig", sdk);
        return root;
    }

    /** A copy of the configuration as served now. */
    public JsonObject configuration() {
        synchronized (config) {
            return config.deepCopy();
        }
    }

    /** Changes the served configuration in place (any field). */
    public void editConfiguration(Consumer<JsonObject> edit) {
        synchronized (config) {
            edit.accept(config);
        }
    }

    /** Sets sdkConfig.updateParameters.android min/last version (null = field left out). */
    public void setSdkVersions(String minVersion, String lastVersion) {
        editConfiguration(c -> {
            JsonObject android = c.getAsJsonObject("sdkConfig").getAsJsonObject("updateParameters")
                    .getAsJsonObject("android");
            android.add("minVersion", minVersion == null ? JsonNull.INSTANCE : GSON.toJsonTree(minVersion));
            android.add("lastVersion", lastVersion == null ? JsonNull.INSTANCE : GSON.toJsonTree(lastVersion));
        });
    }

    /** Sets the PIN policy (pincodeType: NUMERIC, ALPHA_NUMERIC, …; matched by the SDK ignoring case). */
    public void setPincodePolicy(int minLen, int maxLen, String pincodeType, int wrongPinTryTime) {
        editConfiguration(c -> {
            JsonObject pin = pincodePolicy(c);
            pin.addProperty("minLen", minLen);
            pin.addProperty("maxLen", maxLen);
            pin.addProperty("pincodeType", pincodeType);
            pin.addProperty("wrongPinTryTime", wrongPinTryTime);
        });
    }

    public void setPbkdfIterationCount(int count) {
        editConfiguration(c -> c.getAsJsonObject("sdkConfig").addProperty("PBKDFIterationCount", count));
    }

    /** Points one serverList entry elsewhere (e.g. "webGateway" at a websocket stand-in). */
    public void setServerUrl(String serverListField, String url) {
        editConfiguration(c -> c.getAsJsonObject("serverList").addProperty(serverListField, url));
    }

    private static JsonObject pincodePolicy(JsonObject c) {
        return c.getAsJsonObject("sdkConfig").getAsJsonObject("securityPolicy").getAsJsonObject("pincodePolicy");
    }

    int pbkdfIterations() {
        synchronized (config) {
            return config.getAsJsonObject("sdkConfig").get("PBKDFIterationCount").getAsInt();
        }
    }

    int wrongPinTryTime() {
        synchronized (config) {
            return pincodePolicy(config).get("wrongPinTryTime").getAsInt();
        }
    }

    /**
     * The SDK's config asset (ConfigPathInfo, MSAU_CONFIG_FILE_PATH.json) for this stub: configBaseUrl +
     * configPathUrl, so the serverList of the served configuration is used as it is.
     */
    public String configPathInfoJson() {
        JsonObject info = new JsonObject();
        info.addProperty("configBaseUrl", baseUrl);
        info.addProperty("configPathUrl", CONFIG_PATH);
        info.add("tlsCerts", new JsonArray());
        info.addProperty("sslPinningEnabled", false);
        return GSON.toJson(info);
    }

    // ---------------------------------------------------------------- crash reports

    /** The crash reports received so far, oldest first (each the CrashReport JSON plus "receivedAt"). */
    public List<JsonObject> crashReports() {
        synchronized (crashReports) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject report : crashReports) {
                copy.add(report.deepCopy());
            }
            return copy;
        }
    }

    // ---------------------------------------------------------------- key archive

    /** The stored key-archive entries: id -> {id, privateKey64, owner}. */
    public Map<Long, JsonObject> keyArchiveEntries() {
        synchronized (karch) {
            Map<Long, JsonObject> copy = new LinkedHashMap<>();
            karch.forEach((k, v) -> copy.put(k, v.deepCopy()));
            return copy;
        }
    }

    // ---------------------------------------------------------------- DSS documents

    /**
     * Stores a document and returns its display path "dss/download/{id}", relative to the DSS base
     * URL: a sign request carries it as displayMessage; the SDK downloads it there and asks for the
     * new TBS at "dss/tbs/{id}".
     */
    public String addDocument(byte[] pdf) {
        synchronized (documents) {
            long id = nextDocumentId++;
            documents.put(id, pdf.clone());
            return "dss/download/" + id;
        }
    }

    /** The last GetTbsDto received for a document, or null. */
    public JsonObject lastTbsRequest(long documentId) {
        synchronized (documents) {
            JsonObject o = tbsRequests.get(documentId);
            return o == null ? null : o.deepCopy();
        }
    }

    /** The TBS last issued for the document at display path "dss/download/{id}", or null (none asked for). */
    public byte[] issuedTbs(String displayPath) {
        java.util.regex.Matcher m = Pattern.compile("dss/download/([0-9]+)").matcher(displayPath == null ? "" : displayPath);
        synchronized (documents) {
            return m.matches() ? issuedTbs.get(Long.parseLong(m.group(1))) : null;
        }
    }

    // ---------------------------------------------------------------- routing

    private void addRoutes() {
        route("GET", CONFIG_PATH, r -> Reply.json(200, configuration()));
        // AUTH
        route("POST", "auth/otp", auth::receiveOtp);
        route("POST", "auth/otp/check", auth::checkOtp);
        route("POST", "auth/otp/authentication", auth::receiveOtpForAuthentication);
        route("POST", "auth/register", auth::register);
        route("POST", "auth/register/nonce-sign", auth::registerByNonceSign);
        route("GET", "auth/nonce/([^/]+)", auth::getNonce);
        route("POST", "auth/token", auth::token);
        route("POST", "auth/pincode/change", auth::changePincode);
        route("POST", "auth/pincode/reset", auth::resetPin);
        // RA
        route("GET", "ra/payment/status/([^/]+)", ra::paymentStatus);
        route("GET", "ra/service-providers", ra::serviceProviders);
        route("GET", "ra/issue-cert/([^/]+)", ra::issueStatus);
        route("POST", "ra/issue-cert", ra::issueCertificate);
        route("POST", "ra/payment/buy", ra::buy);
        route("GET", "ra/payment/pay/([^/]+)", ra::payPage);
        route("POST", "ra/payment/ticket/([^/]+)", ra::useTicket);
        route("GET", "ra/registration-offices", ra::registrationOffices);
        route("GET", "ra/app-guide", guide::guide);
        // eKYC wrapper
        route("GET", "ekyc/reset-pin-commitment/([^/]+)", ra::resetPinCommitment);
        route("POST", "ekyc/([^/]+)/captcha/([^/]+)", ra::captcha);
        route("POST", "ekyc/video/([^/]+)", ra::matchVideo);
        route("GET", "ekyc/auto-provider", ra::autoProvider);
        // VA
        route("POST", "va/cert-status", ra::certStatus);
        // KEY_ARCH
        route("POST", "karch/entries", r -> karchSave(r, true));
        route("PUT", "karch/entries", r -> karchSave(r, false));
        route("GET", "karch/entries/([^/]+)", this::karchGet);
        route("DELETE", "karch/entries/([^/]+)", this::karchDelete);
        // DSS wrapper
        route("GET", "dss/download/([0-9]+)", this::dssDownload);
        route("POST", "dss/tbs/([0-9]+)", this::dssTbs);
        // REPORTING
        route("POST", "reporting/crash", this::crash);
        // the app's own API (AppApiStub)
        route("POST", "api/auth/token", app::token);
        route("GET", "api/app/latest", app::latest);
        route("GET", "api/faq", app::faqList);
        // the promissory-note API and quick sign (PromissoryApiStub)
        route("GET", "api/promissory/banks", promissory::banks);
        route("GET", "api/promissory/banks/image", promissory::bankImage);
        route("GET", "api/proxy/banks/image", promissory::bankLogo);
        route("POST", "api/promissory/publish/info", promissory::publishInfo);
        route("POST", "api/promissory/publish/request", promissory::publishRequest);
        route("POST", "api/promissory/payment/buy", promissory::paymentBuy);
        route("GET", "api/promissory/payment/pay/([0-9]+)", promissory::payPage);
        route("GET", "api/promissory/requests/([0-9]+)/state", promissory::requestState);
        route("POST", "api/promissory/requests/([0-9]+)/sign", promissory::sign);
        route("POST", "api/promissory/requests/([0-9]+)/finalize", promissory::finalizeRequest);
        route("POST", "api/promissory/requests/cancel", promissory::cancel);
        route("GET", "api/promissory/requests/in-progress", promissory::inProgress);
        route("POST", "api/promissory/list", promissory::myList);
        route("POST", "api/promissory/document", promissory::document);
        route("POST", "api/promissory/guarantee", promissory::guarantee);
        route("POST", "api/quick-sign/mssp-sign", promissory::msspSign);
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            reply = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(exchange.getRequestMethod())) {
                    Req req = new Req(exchange, path, m, readBody(exchange));
                    reply = route.handler.handle(req);
                    break;
                }
            }
            if (reply == null) {
                reply = pathKnown ? Reply.error(405, ErrorCodes.BAD_INPUT, "method not allowed")
                        : Reply.error(404, ErrorCodes.NO_ENTITY, "no such path: " + path);
            }
        } catch (StubException e) {
            reply = Reply.error(e.status, e.errorCode, e.getMessage());
        } catch (RuntimeException | Error | IOException e) {
            reply = Reply.error(500, ErrorCodes.INTERNAL_ERROR, String.valueOf(e));
        }
        send(exchange, reply);
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readNBytes(MAX_BODY_BYTES + 1);
            if (body.length > MAX_BODY_BYTES) {
                throw new StubException(413, ErrorCodes.RA_MAX_EXCEED_PARAM, "body too large");
            }
            return body;
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        try {
            if (reply.body == null) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                if (reply.body.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(reply.body);
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- KEY_ARCH handlers

    /*
     * POST/PUT karch/entries, body CertKeyDto {"id": long, "privateKey64": "…"} -> the stored entry
     * {"id", "privateKey64"}. POST assigns a new id (the client sends 0); PUT replaces an entry the
     * caller owns. Owner = the bearer token's user.
     */
    private Reply karchSave(Req r, boolean add) {
        String owner = tokens.requireUser(r);
        JsonObject body = r.json();
        String part = Req.str(body, "privateKey64");
        if (part == null || part.isEmpty()) {
            throw new StubException(400, ErrorCodes.MISSING_PARAM, "privateKey64 missing");
        }
        synchronized (karch) {
            long id;
            if (add) {
                id = nextKarchId++;
            } else {
                id = body.has("id") ? body.get("id").getAsLong() : -1;
                karchOwned(id, owner);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("privateKey64", part);
            entry.addProperty("owner", owner);
            karch.put(id, entry);
            return Reply.json(200, karchDto(entry));
        }
    }

    /* GET karch/entries/{id} -> {"id", "privateKey64"}; 404 {"errorCode": NO_ENTITY} when unknown. */
    private Reply karchGet(Req r) {
        String owner = tokens.requireUser(r);
        synchronized (karch) {
            return Reply.json(200, karchDto(karchOwned(karchId(r), owner)));
        }
    }

    /* DELETE karch/entries/{id} -> 200, no body. */
    private Reply karchDelete(Req r) {
        String owner = tokens.requireUser(r);
        synchronized (karch) {
            long id = karchId(r);
            karchOwned(id, owner);
            karch.remove(id);
        }
        return Reply.empty(200);
    }

    private static long karchId(Req r) {
        try {
            return Long.parseLong(r.group(1));
        } catch (NumberFormatException e) {
            throw new StubException(400, ErrorCodes.BAD_PARAM, "bad id");
        }
    }

    private JsonObject karchOwned(long id, String owner) {
        JsonObject entry = karch.get(id);
        if (entry == null || !owner.equals(entry.get("owner").getAsString())) {
            throw new StubException(404, ErrorCodes.NO_ENTITY, "no key-archive entry " + id);
        }
        return entry;
    }

    private static JsonObject karchDto(JsonObject entry) {
        JsonObject dto = new JsonObject();
        dto.add("id", entry.get("id"));
        dto.add("privateKey64", entry.get("privateKey64"));
        return dto;
    }

    // ---------------------------------------------------------------- DSS handlers

    /* GET dss/download/{id} -> the document bytes (application/pdf). */
    private Reply dssDownload(Req r) {
        synchronized (documents) {
            byte[] pdf = documents.get(Long.parseLong(r.group(1)));
            if (pdf == null) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "no document");
            }
            return new Reply(200, "application/pdf", pdf.clone());
        }
    }

    /*
     * POST dss/tbs/{id}, body GetTbsDto -> text/plain: the new TBS, Base64 of
     * SHA-256(document bytes || UTF-8 JSON of the placement fields in the order received).
     */
    private Reply dssTbs(Req r) {
        long id = Long.parseLong(r.group(1));
        JsonObject body = r.json();
        String png = Req.str(body, "humanSignaturePngBase64");
        if (png == null || StubCrypto.unb64(png) == null) {
            throw new StubException(400, ErrorCodes.BAD_INPUT, "humanSignaturePngBase64 missing or not Base64");
        }
        synchronized (documents) {
            byte[] pdf = documents.get(id);
            if (pdf == null) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "no document");
            }
            tbsRequests.put(id, body.deepCopy());
            try {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
                md.update(pdf);
                md.update(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                byte[] tbs = md.digest();
                issuedTbs.put(id, tbs);
                return new Reply(200, "text/plain; charset=utf-8",
                        StubCrypto.b64(tbs).getBytes(StandardCharsets.US_ASCII));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- REPORTING handler

    /* POST reporting/crash, body CrashReport {errorLog, logDate, platformType, …} -> 200, no body. */
    private Reply crash(Req r) {
        JsonObject report = r.json();
        if (Req.str(report, "errorLog") == null) {
            throw new StubException(400, ErrorCodes.MISSING_PARAM, "errorLog missing");
        }
        report.addProperty("receivedAt", System.currentTimeMillis());
        crashReports.add(report);
        return Reply.empty(200);
    }

    // ================================================================ plumbing

    interface Handler {
        Reply handle(Req req) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** One request: path groups, headers and the whole body. */
    static final class Req {
        final HttpExchange exchange;
        final String path;
        final Matcher matcher;
        final byte[] body;

        Req(HttpExchange exchange, String path, Matcher matcher, byte[] body) {
            this.exchange = exchange;
            this.path = path;
            this.matcher = matcher;
            this.body = body;
        }

        String group(int i) {
            return matcher.group(i);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; 400 when it is not one. */
        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new StubException(400, ErrorCodes.BAD_INPUT, "body is not a JSON object");
        }

        /** The body as application/x-www-form-urlencoded fields. */
        Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return fields;
        }

        static String str(JsonObject o, String field) {
            JsonElement e = o.get(field);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        static int integer(JsonObject o, String field) {
            JsonElement e = o.get(field);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        /** A required string field; 400 MISSING_PARAM when absent or empty. */
        static String need(JsonObject o, String field) {
            String v = str(o, field);
            if (v == null || v.isEmpty()) {
                throw new StubException(400, ErrorCodes.MISSING_PARAM, field + " missing");
            }
            return v;
        }

        /** A required Base64 field, decoded; 400 when absent or not Base64. */
        static byte[] needB64(JsonObject o, String field) {
            byte[] v = StubCrypto.unb64(need(o, field));
            if (v == null) {
                throw new StubException(400, ErrorCodes.BAD_INPUT, field + " is not Base64");
            }
            return v;
        }
    }

    /** One answer. A null body means no body at all. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        /**
         * Error body read by ApiCaller.parseErrorCode and BaseRAResponse: {"errorCode": n, "message": "…"};
         * errorCode is left out for ErrorCodes.NONE, so the SDK maps the bare status (401 ->
         * CONNECTION_UNAUTHORIZED rather than 12 -> PINCODE_INCORRECT).
         */
        static Reply error(int status, int errorCode, String message) {
            JsonObject o = new JsonObject();
            if (errorCode != ErrorCodes.NONE) {
                o.addProperty("errorCode", errorCode);
            }
            o.addProperty("message", message);
            return json(status, o);
        }
    }

    /** Thrown by handlers to answer with an error status and errorCode. */
    static final class StubException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int errorCode;

        StubException(int status, int errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** The numeric values of the SDK's ErrorCode enum that the stub answers with. */
    static final class ErrorCodes {
        /** No errorCode in the body. */
        static final int NONE = -1;
        static final int OK = 0;
        static final int INTERNAL_ERROR = 1;
        static final int BAD_INPUT = 2;
        static final int BAD_PARAM = 3;
        static final int BAD_CERT = 4;
        static final int BAD_MSISDN = 6;
        static final int MISSING_PARAM = 7;
        static final int NO_ENTITY = 8;
        static final int LOCKED = 9;
        static final int TIMEOUT = 10;
        static final int USER_UNAUTHORIZED = 12;
        static final int SIGNATURE_PROBLEM = 15;
        static final int RA_ISSUE_IN_PROGRESS = 1000;
        static final int RA_MISSING_PARAM = 1003;
        static final int RA_WRONG_PARAM = 1004;
        static final int RA_MAX_EXCEED_PARAM = 1005;
        static final int RA_PAYMENT_REQUIRED = 1014;
        static final int PAYMENT_TICKET_NOT_FOUND = 1019;
        static final int RA_INVALID_EKYC_TRACKING_CODE = 1021;

        private ErrorCodes() {
        }
    }

    /**
     * Bearer tokens: compact JWTs (HS256 with a per-server random secret) carrying
     * {"sub": user uuid, "cid": OAuth client id, "iat", "exp", "jti"}. A token is valid when its
     * signature matches, it has not expired and its user is still registered.
     */
    final class Tokens {
        private final byte[] secret = new byte[32];
        private volatile long lifetimeSeconds = 3600;

        Tokens() {
            RANDOM.nextBytes(secret);
        }

        void setLifetimeSeconds(long seconds) {
            lifetimeSeconds = seconds;
        }

        String issue(String uuid, String clientId) {
            long now = System.currentTimeMillis() / 1000;
            JsonObject header = new JsonObject();
            header.addProperty("alg", "HS256");
            header.addProperty("typ", "JWT");
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", uuid);
            claims.addProperty("cid", clientId);
            claims.addProperty("iat", now);
            claims.addProperty("exp", now + lifetimeSeconds);
            claims.addProperty("jti", Long.toHexString(RANDOM.nextLong()));
            String signingInput = b64url(GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                    + b64url(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
            return signingInput + "." + b64url(StubCrypto.hmac(secret, signingInput.getBytes(StandardCharsets.US_ASCII)));
        }

        long lifetimeSeconds() {
            return lifetimeSeconds;
        }

        /** The claims of a valid token, or null. */
        JsonObject check(String token) {
            if (token == null) {
                return null;
            }
            String[] parts = token.split("\\.");
            if (parts.length != 3) {
                return null;
            }
            byte[] expected = StubCrypto.hmac(secret, (parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            byte[] given;
            try {
                given = java.util.Base64.getUrlDecoder().decode(parts[2]);
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (!java.security.MessageDigest.isEqual(expected, given)) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
                return null;
            }
            if (!auth.isRegistered(claims.get("sub").getAsString())) {
                return null;
            }
            return claims;
        }

        /** The user of the request's "Authorization: Bearer …" header; 401 when missing or invalid. */
        String requireUser(Req r) {
            String user = optionalUser(r);
            if (user == null) {
                throw new StubException(401, ErrorCodes.NONE, "missing or invalid bearer token");
            }
            return user;
        }

        /**
         * The user of a valid bearer token, or null when the header is missing, not a bearer token,
         * invalid or expired (for calls made without a login, e.g. during a PIN reset).
         */
        String optionalUser(Req r) {
            String header = r.header("Authorization");
            if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            JsonObject claims = check(header.substring(7).trim());
            return claims == null ? null : claims.get("sub").getAsString();
        }
    }

    static String b64url(byte[] data) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /** n random decimal digits. */
    static String digits(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }
}
