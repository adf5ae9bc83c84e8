package org.elvatro.mss.msau.sdk.network.dto.auth;

/**
 * OAuth token response of the auth server; only the access token is read.
 */
public class JwtEnvelop {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
