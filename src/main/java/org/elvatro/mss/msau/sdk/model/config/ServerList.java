/*
 * Holds the eight service endpoint addresses as plain strings, each null until it is set, and
 * renders them as JSON with Gson.
 */
package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

import com.google.gson.Gson;

public class ServerList implements Serializable {

    /**
     * Every endpoint field starts as null and the getters return it unchanged; RemoteConfiguration
     * passes these values on without checking them.
     */
    private String webGateway = null;

    private String keyArchive = null;

    private String authServer = null;

    private String RAServer = null;

    private String VAServer = null;

    private String reportingServer = null;

    private String dssWrapper = null;

    private String ekycWrapper = null;

    public String getAuthServer() {
        return authServer;
    }

    public String getDssWrapper() {
        return dssWrapper;
    }

    public String getEkycWrapper() {
        return ekycWrapper;
    }

    public String getKeyArchive() {
        return keyArchive;
    }

    public String getRAServer() {
        return RAServer;
    }

    public String getReportingServer() {
        return reportingServer;
    }

    public String getVAServer() {
        return VAServer;
    }

    public String getWebGateway() {
        return webGateway;
    }

    /**
     * The setters store each value exactly as given, with no validation, so null and empty strings
     * are kept.
     */
    public void setAuthServer(String authServer) {
        this.authServer = authServer;
    }

    public void setDssWrapper(String dssWrapper) {
        this.dssWrapper = dssWrapper;
    }

    public void setEkycWrapper(String ekycWrapper) {
        this.ekycWrapper = ekycWrapper;
    }

    public void setKeyArchive(String keyArchive) {
        this.keyArchive = keyArchive;
    }

    public void setRAServer(String raServer) {
        RAServer = raServer;
    }

    public void setReportingServer(String reportingServer) {
        this.reportingServer = reportingServer;
    }

    public void setVAServer(String vaServer) {
        VAServer = vaServer;
    }

    public void setWebGateway(String webGateway) {
        this.webGateway = webGateway;
    }

    @Override
    public String toString() {
        // Gson leaves null fields out by default, so only the endpoints that were set appear in
        // the output; setting just authServer gives a JSON object with that one key.
        return new Gson().toJson(this);
    }
}
