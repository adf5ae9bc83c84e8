/*
 * Groups the server endpoints, the application provider settings and the SDK settings of a remote
 * configuration. Each endpoint getter delegates to the held ServerList, and toString prints the
 * whole object as JSON through Gson. updateServerList replaces the ServerList with a new one built
 * from a ConfigPathInfo.
 */
package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

import com.google.gson.Gson;

public class RemoteConfiguration implements Serializable {

    private ServerList serverList;

    private ApplicationProviderConfig applicationProviderConfig;

    private SdkConfig sdkConfig;

    public ApplicationProviderConfig getApplicationProviderConfig() {
        return applicationProviderConfig;
    }

    /**
     * This getter and the other endpoint getters read serverList directly, so serverList must be
     * set before any of them is called.
     */
    public String getAuthServer() {
        return serverList.getAuthServer();
    }

    public String getDssWrapper() {
        return serverList.getDssWrapper();
    }

    public String getEkycWrapper() {
        return serverList.getEkycWrapper();
    }

    public String getKeyArchive() {
        return serverList.getKeyArchive();
    }

    public String getRAServer() {
        return serverList.getRAServer();
    }

    public String getReportingServer() {
        return serverList.getReportingServer();
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public ServerList getServerList() {
        return serverList;
    }

    public String getVAServer() {
        return serverList.getVAServer();
    }

    public String getWebGateway() {
        return serverList.getWebGateway();
    }

    public void setServerList(ServerList serverList) {
        this.serverList = serverList;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public void updateServerList(ConfigPathInfo info) {
        // The list is replaced only when the ConfigPathInfo has a non-null config URL; otherwise
        // the existing ServerList stays. The replacement is a new object, so a reference obtained
        // earlier from getServerList still holds the old endpoints. The config URL itself is not
        // copied.
        if (info.getConfigUrl() != null) {
            serverList = new ServerList();
            serverList.setAuthServer(info.getAuthServer());
            serverList.setRAServer(info.getRAServer());
            serverList.setVAServer(info.getVAServer());
            serverList.setReportingServer(info.getReportingServer());
            serverList.setDssWrapper(info.getDssWrapper());
            serverList.setEkycWrapper(info.getEkycWrapper());
            serverList.setKeyArchive(info.getKeyArchive());
            serverList.setWebGateway(info.getWebGateway());
        }
    }
}
