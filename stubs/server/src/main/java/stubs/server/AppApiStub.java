/*
 * STAND-IN, FOR TESTS AND THE START COMMAND ONLY. The app's own REST API as the shell
 * (ir.nortetec.elvatro.data.remote.api.ApiService / AuthApiService) calls it, served under
 * http://127.0.0.1:PORT/api/ by StubServers: an OAuth client-credentials token endpoint, the latest
 * published app version and the FAQ list. Every API answer is the envelope
 * {"resCode": int, "resMessage": "…", "info": …}; calls need "Authorization: Bearer <token>" from
 * the token endpoint and the header "apId". State lives in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppApiStub {

    /** How long an issued token lives, in seconds. */
    static final int TOKEN_SECONDS = 300;

    private final Map<String, String> clients = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final JsonObject latest = new JsonObject();
    private final JsonArray faqs = new JsonArray();
    private int tokensIssued;

    AppApiStub() {
        // the client the app is configured with (AuthRepoImpl)
        clients.put("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        setLatestVersion(1, "1.0", 1, "1.0", "", "");
    }

    /** Sets the version answer of app/latest. */
    public synchronized void setLatestVersion(int versionNumber, String versionName, int forceVersionNumber,
                                              String forceVersionName, String updateMsg, String updateLink) {
        latest.addProperty("id", 1);
        latest.addProperty("versionName", versionName);
        latest.addProperty("versionNumber", versionNumber);
        latest.addProperty("forceVersionName", forceVersionName);
        latest.addProperty("forceVersionNumber", forceVersionNumber);
        latest.addProperty("updateMsg", updateMsg);
        latest.addProperty("updateLink", updateLink);
    }

    /** Adds one question and answer to the FAQ list. */
    public synchronized void addFaq(String question, String response) {
        JsonObject o = new JsonObject();
        o.addProperty("id", faqs.size() + 1);
        o.addProperty("question", question);
        o.addProperty("response", response);
        o.addProperty("modificationDate", System.currentTimeMillis());
        faqs.add(o);
    }

    public synchronized int tokensIssued() {
        return tokensIssued;
    }

    synchronized StubServers.Reply token(StubServers.Req r) {
        Map<String, String> form = r.form();
        String secret = clients.get(form.get("client_id"));
        if (!"client_credentials".equals(form.get("grant_type")) || secret == null || !secret.equals(form.get("client_secret"))) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_client");
            return StubServers.Reply.json(401, o);
        }
        String token = StubServers.digits(32);
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        tokensIssued++;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("refresh_expires_in", 0);
        o.addProperty("token_type", "Bearer");
        o.addProperty("not-before-policy", 0);
        o.addProperty("scope", "app");
        return StubServers.Reply.json(200, o);
    }

    synchronized StubServers.Reply latest(StubServers.Req r) {
        StubServers.Reply denied = check(r);
        return denied != null ? denied : envelope(200, 0, "OK", latest.deepCopy());
    }

    synchronized StubServers.Reply faqList(StubServers.Req r) {
        StubServers.Reply denied = check(r);
        return denied != null ? denied : envelope(200, 0, "OK", faqs.deepCopy());
    }

    /** 401 in the envelope when the bearer token is missing, unknown or expired, or apId is missing. */
    StubServers.Reply check(StubServers.Req r) {
        String header = r.header("Authorization");
        Long expiry = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return envelope(401, 401, "invalid or expired token", null);
        }
        if (r.header("apId") == null) {
            return envelope(400, 400, "apId missing", null);
        }
        return null;
    }

    static StubServers.Reply envelope(int status, int resCode, String resMessage, JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("resCode", resCode);
        o.addProperty("resMessage", resMessage);
        o.add("info", info);
        return StubServers.Reply.json(status, o);
    }
}
