/*
 * Stand-in (tests only) for the SDK's AUTH server (UserAuthService): OTPs, registration, login
 * nonces, the OAuth password grant and PIN change/reset. Nothing is sent anywhere: an OTP "sent
 * by SMS" is kept here and a test reads it with lastOtp(msisdn).
 *
 * How the stub reads the SDK's crypto (see StubCrypto for the primitives; iterations =
 * sdkConfig.PBKDFIterationCount of the served configuration):
 *  - OTP check:   signedMsisdnBase64 = HMAC(key("examplecorp", otp), msisdn bytes).
 *  - Register:    signedMsisdnBase64 = HMAC(key(uuid, otp), msisdn bytes);
 *                 encryptedSharedKey = AES-GCM(key(uuid, otp), ivBase64, key(uuid, pin)).
 *                 The server keeps sharedKey = key(uuid, pin); it never sees the PIN.
 *  - Register by nonce sign: encryptedSharedKey = RSA/ECB/PKCS1(soPublicKey, key(uuid, pin));
 *                 signedMsisdnBase64 = SHA256withRSA signature of the msisdn bytes by the
 *                 application provider, i.e. the holder of the soPublicKey's private key — here
 *                 the stub itself (signMsisdnAsProvider gives such a signature to a test).
 *  - Nonce:       {nonceBase64: 32 random bytes, ivBase64: 12 random bytes, AES_GCM_AUTH}; one-time,
 *                 5 minutes, at most 8 open per user.
 *  - Token:       username = uuid, password = Base64(GMAC(sharedKey, nonce iv, nonce)) for an open
 *                 nonce (HMAC also accepted). Client client_app_otp signs with key(uuid, otp) of
 *                 the pending authentication OTP instead of the shared key.
 *  - PIN change:  signedNonceBase64 = GMAC(old sharedKey, nonce iv, nonce);
 *                 encryptedSharedKey = AES-GCM(old sharedKey, ivBase64, new sharedKey).
 *  - PIN reset:   encryptedSharedKey = AES-GCM(key(uuid, otp), ivBase64, new sharedKey), otp from
 *                 auth/otp/authentication. The user is the bearer's, or else the one whose
 *                 pending OTP opens the GCM ciphertext.
 * Wrong PIN: 401 {"errorCode": 12 USER_UNAUTHORIZED}; after wrongPinTryTime wrong PINs in a row the
 * user is locked: 401 {"errorCode": 9 LOCKED} until a PIN reset.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubs.server.StubServers.ErrorCodes;
import stubs.server.StubServers.Reply;
import stubs.server.StubServers.Req;
import stubs.server.StubServers.StubException;

public final class AuthStub {

    /** OAuth clients the SDK sends as Basic credentials (with an empty secret). */
    public static final String CLIENT_APP = "client_app";
    public static final String CLIENT_SOCKET = "client_socket";
    public static final String CLIENT_APP_OTP = "client_app_otp";

    private static final int MAX_OTP_TRIES = 5;
    private static final int MAX_OPEN_NONCES = 8;
    private static final long NONCE_MILLIS = 5 * 60 * 1000L;

    private final StubServers servers;
    private final KeyPair providerKeys;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Otp> registrationOtps = new HashMap<>();
    private final Map<String, Otp> authenticationOtps = new HashMap<>();
    private final Map<String, String> lastOtpByMsisdn = new HashMap<>();
    private final Map<String, List<Nonce>> nonces = new HashMap<>();
    private volatile int otpValidityMinutes = 2;

    AuthStub(StubServers servers) {
        this.servers = servers;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            providerKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ test hooks

    /** The last OTP generated for this phone number (registration or authentication), or null. */
    public synchronized String lastOtp(String msisdn) {
        return lastOtpByMsisdn.get(msisdn);
    }

    public void setOtpValidityMinutes(int minutes) {
        otpValidityMinutes = minutes;
    }

    public void setTokenLifetimeSeconds(long seconds) {
        servers.tokens.setLifetimeSeconds(seconds);
    }

    /** The soPublicKey served in the configuration (its private key stays here). */
    public PublicKey providerPublicKey() {
        return providerKeys.getPublic();
    }

    /** A signature of the application provider over the phone number, for registerByNonceSign. */
    public String signMsisdnAsProvider(String msisdn) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(providerKeys.getPrivate());
            s.update(msisdn.getBytes(StandardCharsets.UTF_8));
            return StubCrypto.b64(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized boolean isRegistered(String uuid) {
        return users.containsKey(uuid);
    }

    /** The uuid registered for this phone number, or null. */
    public synchronized String uuidOf(String msisdn) {
        for (User u : users.values()) {
            if (u.msisdn.equals(msisdn)) {
                return u.uuid;
            }
        }
        return null;
    }

    public synchronized boolean isLocked(String uuid) {
        User u = users.get(uuid);
        return u != null && u.locked;
    }

    /** A copy of the user record: {uuid, msisdn, userName, applicationId, deviceId, deviceInfo, locked, wrongPins}. */
    public synchronized JsonObject user(String uuid) {
        User u = users.get(uuid);
        if (u == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uuid", u.uuid);
        o.addProperty("msisdn", u.msisdn);
        o.addProperty("userName", u.uuid);
        o.addProperty("applicationId", u.applicationId);
        o.addProperty("deviceId", u.deviceId);
        o.addProperty("deviceInfo", u.deviceInfo);
        o.addProperty("locked", u.locked);
        o.addProperty("wrongPins", u.wrongPins);
        return o;
    }

    /** Issues a token for a registered user without a login (for tests of other servers). */
    public String issueToken(String uuid) {
        if (!isRegistered(uuid)) {
            throw new IllegalArgumentException("not registered: " + uuid);
        }
        return servers.tokens.issue(uuid, CLIENT_APP);
    }

    // ------------------------------------------------------------------ handlers

    /* POST auth/otp, MsauOtpSendReqDto {msisdn, appHashCode, platformType} -> {"validityMinutes": n}. */
    Reply receiveOtp(Req r) {
        JsonObject body = r.json();
        String msisdn = checkMsisdn(Req.str(body, "msisdn"));
        synchronized (this) {
            registrationOtps.put(msisdn, newOtp(msisdn));
        }
        return validity();
    }

    /*
     * POST auth/otp/check, MsauCheckOtpReqDto {msisdn, signedMsisdnBase64} -> {"uuid": …}: the uuid
     * already registered for the number, else null. The OTP stays valid for auth/register.
     */
    Reply checkOtp(Req r) {
        JsonObject body = r.json();
        String msisdn = checkMsisdn(Req.str(body, "msisdn"));
        byte[] signature = Req.needB64(body, "signedMsisdnBase64");
        synchronized (this) {
            Otp otp = liveOtp(registrationOtps, msisdn);
            byte[] key = StubCrypto.deriveKey(StubCrypto.OTP_CHECK_SALT, otp.code.toCharArray(), servers.pbkdfIterations());
            if (!StubCrypto.verifySign(key, msisdn.getBytes(StandardCharsets.UTF_8), null, signature)) {
                wrongOtp(registrationOtps, msisdn, otp);
            }
            JsonObject res = new JsonObject();
            res.addProperty("uuid", uuidOf(msisdn));
            return Reply.json(200, res);
        }
    }

    /* POST auth/otp/authentication, MsauOtpReqDto {uuid, appHashCode} -> {"validityMinutes": n}. */
    Reply receiveOtpForAuthentication(Req r) {
        JsonObject body = r.json();
        String uuid = Req.need(body, "uuid");
        synchronized (this) {
            User u = users.get(uuid);
            if (u == null) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "user not registered");
            }
            authenticationOtps.put(uuid, newOtp(u.msisdn));
        }
        return validity();
    }

    /*
     * POST auth/register, MsauRegistrationDto {uuid, msisdn, encryptedSharedKey, signedMsisdnBase64,
     * ivBase64, applicationId, deviceInfo, deviceId} -> MsauUserDTO {uuid, msisdn, userName}.
     * userName is the uuid (the name the token is asked for). Registering a number again replaces
     * its earlier user.
     */
    Reply register(Req r) {
        JsonObject body = r.json();
        String uuid = Req.need(body, "uuid");
        String msisdn = checkMsisdn(Req.str(body, "msisdn"));
        byte[] signature = Req.needB64(body, "signedMsisdnBase64");
        byte[] iv = Req.needB64(body, "ivBase64");
        byte[] encrypted = Req.needB64(body, "encryptedSharedKey");
        synchronized (this) {
            Otp otp = liveOtp(registrationOtps, msisdn);
            byte[] otpKey = StubCrypto.deriveKey(uuid, otp.code.toCharArray(), servers.pbkdfIterations());
            byte[] sharedKey = StubCrypto.decrypt(otpKey, iv, encrypted);
            if (!StubCrypto.verifySign(otpKey, msisdn.getBytes(StandardCharsets.UTF_8), null, signature) || sharedKey == null) {
                wrongOtp(registrationOtps, msisdn, otp);
            }
            registrationOtps.remove(msisdn);
            return Reply.json(200, addUser(uuid, msisdn, sharedKey, body));
        }
    }

    /*
     * POST auth/register/nonce-sign, MsauRegistrationDto {uuid, msisdn, encryptedSharedKey (RSA with
     * soPublicKey), signedMsisdnBase64 (provider signature), …} -> MsauUserDTO {uuid, msisdn, userName}.
     */
    Reply registerByNonceSign(Req r) {
        JsonObject body = r.json();
        String uuid = Req.need(body, "uuid");
        String msisdn = checkMsisdn(Req.str(body, "msisdn"));
        byte[] signature = Req.needB64(body, "signedMsisdnBase64");
        byte[] encrypted = Req.needB64(body, "encryptedSharedKey");
        byte[] sharedKey;
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(providerKeys.getPublic());
            s.update(msisdn.getBytes(StandardCharsets.UTF_8));
            if (!s.verify(signature)) {
                throw new StubException(401, ErrorCodes.SIGNATURE_PROBLEM, "msisdn signature does not verify");
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, providerKeys.getPrivate());
            sharedKey = rsa.doFinal(encrypted);
        } catch (GeneralSecurityException e) {
            throw new StubException(400, ErrorCodes.BAD_INPUT, "cannot verify or decrypt: " + e.getMessage());
        }
        synchronized (this) {
            return Reply.json(200, addUser(uuid, msisdn, sharedKey, body));
        }
    }

    /* GET auth/nonce/{uuid} -> NonceDto {"nonceBase64", "ivBase64", "signMechanismType": "AES_GCM_AUTH"}. */
    Reply getNonce(Req r) {
        String uuid = r.group(1);
        synchronized (this) {
            if (!users.containsKey(uuid)) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "user not registered");
            }
            List<Nonce> open = openNonces(uuid);
            if (open.size() >= MAX_OPEN_NONCES) {
                open.remove(0);
            }
            Nonce n = new Nonce();
            StubServers.RANDOM.nextBytes(n.nonce);
            StubServers.RANDOM.nextBytes(n.iv);
            open.add(n);
            JsonObject res = new JsonObject();
            res.addProperty("nonceBase64", StubCrypto.b64(n.nonce));
            res.addProperty("ivBase64", StubCrypto.b64(n.iv));
            res.addProperty("signMechanismType", "AES_GCM_AUTH");
            return Reply.json(200, res);
        }
    }

    /*
     * POST auth/token, form grant_type=password, username=uuid, password=signed nonce; header
     * Authorization: Basic base64(client:) (the "Basic " prefix may be missing, as the SDK sends
     * APP_CREDENTIALS bare) -> {"access_token", "token_type": "bearer", "expires_in", "scope"}.
     * Errors: 400 malformed / no open nonce; 401 bad client; 401 errorCode 12 wrong PIN, 9 locked;
     * 404 unknown user.
     */
    Reply token(Req r) {
        String clientId = basicClient(r.header("Authorization"));
        Map<String, String> form = r.form();
        if (!"password".equals(form.get("grant_type"))) {
            throw new StubException(400, ErrorCodes.BAD_INPUT, "unsupported grant_type");
        }
        String uuid = form.get("username");
        byte[] signature = StubCrypto.unb64(form.get("password"));
        if (uuid == null || signature == null) {
            throw new StubException(400, ErrorCodes.MISSING_PARAM, "username and password needed");
        }
        synchronized (this) {
            User u = users.get(uuid);
            if (u == null) {
                throw new StubException(404, ErrorCodes.NO_ENTITY, "user not registered");
            }
            byte[] key;
            if (CLIENT_APP_OTP.equals(clientId)) {
                Otp otp = liveOtp(authenticationOtps, uuid);
                key = StubCrypto.deriveKey(uuid, otp.code.toCharArray(), servers.pbkdfIterations());
                if (takeNonce(uuid, key, signature) == null) {
                    wrongOtp(authenticationOtps, uuid, otp);
                }
            } else {
                checkNotLocked(u);
                if (takeNonce(uuid, u.sharedKey, signature) == null) {
                    wrongPin(u);
                }
                u.wrongPins = 0;
            }
            JsonObject res = new JsonObject();
            res.addProperty("access_token", servers.tokens.issue(uuid, clientId));
            res.addProperty("token_type", "bearer");
            res.addProperty("expires_in", servers.tokens.lifetimeSeconds());
            res.addProperty("scope", clientId);
            return Reply.json(200, res);
        }
    }

    /*
     * POST auth/pincode/change, header Authorization: Bearer …, MsauUserDTO {uuid, msisdn,
     * encryptedSharedKey, signedNonceBase64, ivBase64} -> 200, no body.
     */
    Reply changePincode(Req r) {
        String tokenUser = servers.tokens.requireUser(r);
        JsonObject body = r.json();
        String uuid = Req.need(body, "uuid");
        if (!uuid.equals(tokenUser)) {
            throw new StubException(403, ErrorCodes.NONE, "token is for another user");
        }
        byte[] signature = Req.needB64(body, "signedNonceBase64");
        byte[] iv = Req.needB64(body, "ivBase64");
        byte[] encrypted = Req.needB64(body, "encryptedSharedKey");
        synchronized (this) {
            User u = users.get(uuid);
            checkNotLocked(u);
            byte[] newKey = StubCrypto.decrypt(u.sharedKey, iv, encrypted);
            if (newKey == null || takeNonce(uuid, u.sharedKey, signature) == null) {
                wrongPin(u);
            }
            u.sharedKey = newKey;
            u.wrongPins = 0;
        }
        return Reply.empty(200);
    }

    /*
     * POST auth/pincode/reset, MsauResetPinDto {ekycTrackingCode, encryptedSharedKey, ivBase64},
     * optional Authorization: Bearer … -> 200, no body. Clears the lock. When the reset-pin
     * commitment says kycRequired, ekycTrackingCode must be an unused receipt from ekyc/video.
     */
    Reply resetPin(Req r) {
        String tokenUser = servers.tokens.optionalUser(r);
        JsonObject body = r.json();
        byte[] iv = Req.needB64(body, "ivBase64");
        byte[] encrypted = Req.needB64(body, "encryptedSharedKey");
        String tracking = Req.str(body, "ekycTrackingCode");
        synchronized (this) {
            List<String> candidates = new ArrayList<>();
            if (tokenUser != null) {
                candidates.add(tokenUser);
            } else {
                candidates.addAll(authenticationOtps.keySet());
            }
            for (String uuid : candidates) {
                Otp otp = authenticationOtps.get(uuid);
                if (otp == null || otp.expired()) {
                    continue;
                }
                byte[] otpKey = StubCrypto.deriveKey(uuid, otp.code.toCharArray(), servers.pbkdfIterations());
                byte[] newKey = StubCrypto.decrypt(otpKey, iv, encrypted);
                if (newKey == null) {
                    continue;
                }
                servers.ra.checkResetPinTracking(tracking);
                User u = users.get(uuid);
                u.sharedKey = newKey;
                u.locked = false;
                u.wrongPins = 0;
                authenticationOtps.remove(uuid);
                return Reply.empty(200);
            }
            if (tokenUser != null && authenticationOtps.containsKey(tokenUser)) {
                wrongOtp(authenticationOtps, tokenUser, authenticationOtps.get(tokenUser));
            }
            throw new StubException(400, ErrorCodes.BAD_INPUT, "no pending OTP opens this request");
        }
    }

    // ------------------------------------------------------------------ internals

    private JsonObject addUser(String uuid, String msisdn, byte[] sharedKey, JsonObject body) {
        User old = users.get(uuid);
        if (old != null && !old.msisdn.equals(msisdn)) {
            throw new StubException(400, ErrorCodes.BAD_PARAM, "uuid taken by another number");
        }
        users.values().removeIf(u -> u.msisdn.equals(msisdn));
        User u = new User();
        u.uuid = uuid;
        u.msisdn = msisdn;
        u.sharedKey = sharedKey;
        u.applicationId = Req.str(body, "applicationId");
        u.deviceId = Req.str(body, "deviceId");
        u.deviceInfo = Req.str(body, "deviceInfo");
        users.put(uuid, u);
        JsonObject dto = new JsonObject();
        dto.addProperty("uuid", uuid);
        dto.addProperty("msisdn", msisdn);
        dto.addProperty("userName", uuid);
        return dto;
    }

    private static String checkMsisdn(String msisdn) {
        if (msisdn == null || !msisdn.matches("\\+?[0-9]{10,15}")) {
            throw new StubException(400, ErrorCodes.BAD_MSISDN, "bad msisdn");
        }
        return msisdn;
    }

    private Otp newOtp(String msisdn) {
        Otp otp = new Otp();
        otp.code = StubServers.digits(6);
        otp.expiresAt = System.currentTimeMillis() + otpValidityMinutes * 60_000L;
        lastOtpByMsisdn.put(msisdn, otp.code);
        return otp;
    }

    private Reply validity() {
        JsonObject res = new JsonObject();
        res.addProperty("validityMinutes", otpValidityMinutes);
        return Reply.json(200, res);
    }

    private static Otp liveOtp(Map<String, Otp> otps, String key) {
        Otp otp = otps.get(key);
        if (otp == null || otp.expired()) {
            otps.remove(key);
            throw new StubException(400, ErrorCodes.TIMEOUT, "no valid OTP; ask for a new one");
        }
        return otp;
    }

    private static void wrongOtp(Map<String, Otp> otps, String key, Otp otp) {
        otp.tries++;
        if (otp.tries >= MAX_OTP_TRIES) {
            otps.remove(key);
        }
        throw new StubException(400, ErrorCodes.BAD_INPUT, "wrong OTP");
    }

    private void checkNotLocked(User u) {
        if (u.locked) {
            throw new StubException(401, ErrorCodes.LOCKED, "user locked after wrong PINs");
        }
    }

    private void wrongPin(User u) {
        u.wrongPins++;
        int limit = servers.wrongPinTryTime();
        if (limit > 0 && u.wrongPins >= limit) {
            u.locked = true;
            throw new StubException(401, ErrorCodes.LOCKED, "user locked after wrong PINs");
        }
        throw new StubException(401, ErrorCodes.USER_UNAUTHORIZED, "wrong PIN");
    }

    private List<Nonce> openNonces(String uuid) {
        List<Nonce> open = nonces.computeIfAbsent(uuid, k -> new ArrayList<>());
        open.removeIf(n -> n.expiresAt < System.currentTimeMillis());
        return open;
    }

    /** Finds and removes the open nonce this signature was made over with key; null if none. */
    private Nonce takeNonce(String uuid, byte[] key, byte[] signature) {
        Iterator<Nonce> it = openNonces(uuid).iterator();
        while (it.hasNext()) {
            Nonce n = it.next();
            if (StubCrypto.verifySign(key, n.nonce, n.iv, signature)) {
                it.remove();
                return n;
            }
        }
        return null;
    }

    /** The client id of "Basic base64(id:secret)" (prefix optional); 401 for an unknown client. */
    private static String basicClient(String header) {
        if (header != null) {
            String value = header.trim();
            if (value.regionMatches(true, 0, "Basic ", 0, 6)) {
                value = value.substring(6).trim();
            }
            try {
                String decoded = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
                String id = decoded.contains(":") ? decoded.substring(0, decoded.indexOf(':')) : decoded;
                if (id.equals(CLIENT_APP) || id.equals(CLIENT_SOCKET) || id.equals(CLIENT_APP_OTP)) {
                    return id;
                }
            } catch (IllegalArgumentException ignored) {
                // answered below
            }
        }
        throw new StubException(401, ErrorCodes.NONE, "unknown OAuth client");
    }

    private static final class User {
        String uuid;
        String msisdn;
        byte[] sharedKey;
        String applicationId;
        String deviceId;
        String deviceInfo;
        int wrongPins;
        boolean locked;
    }

    private static final class Otp {
        String code;
        long expiresAt;
        int tries;

        boolean expired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }

    private static final class Nonce {
        final byte[] nonce = new byte[32];
        final byte[] iv = new byte[12];
        final long expiresAt = System.currentTimeMillis() + NONCE_MILLIS;
    }
}
