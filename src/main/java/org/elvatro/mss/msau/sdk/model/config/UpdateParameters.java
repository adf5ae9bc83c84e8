package org.elvatro.mss.msau.sdk.model.config;

import java.io.Serializable;

/**
 * Version parameters of the remote configuration that decide whether an update is required.
 */
public class UpdateParameters implements Serializable {

    private PlatformVersions android;

    public PlatformVersions getAndroid() {
        return android;
    }

    /**
     * Minimum, latest and current version of one platform.
     */
    public static class PlatformVersions implements Serializable {

        private String minVersion;

        private String lastVersion;

        private String currentVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }
    }
}
