/*
 * Gson fills this class through its private fields, since there are no setters. A key missing from
 * the JSON leaves its String or array field null and sslPinningEnabled false, and each getter
 * returns its field as stored.
 */
package org.elvatro.mss.msau.sdk.model.config;

/**
 * Where the SDK finds its remote configuration, read with Gson from the asset MSAU_CONFIG_FILE_PATH.json.
 */
public class ConfigPathInfo {

    private String configUrl;

    private String configBaseUrl;

    private String configPathUrl;

    private String[] tlsCerts;

    private boolean sslPinningEnabled;

    private String authServer;

    /**
     * RAServer and VAServer keep their capitalized names. Under Gson's default naming, the JSON
     * keys must match these names exactly.
     */
    private String RAServer;

    private String VAServer;

    private String reportingServer;

    private String dssWrapper;

    private String ekycWrapper;

    private String keyArchive;

    private String webGateway;

    public String getAuthServer() {
        return authServer;
    }

    public String getConfigBaseUrl() {
        return configBaseUrl;
    }

    public String getConfigPathUrl() {
        return configPathUrl;
    }

    public String getConfigUrl() {
        return configUrl;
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

    public String[] getTlsCerts() {
        return tlsCerts;
    }

    public String getVAServer() {
        return VAServer;
    }

    public String getWebGateway() {
        return webGateway;
    }

    public boolean isSslPinningEnabled() {
        return sslPinningEnabled;
    }
}
