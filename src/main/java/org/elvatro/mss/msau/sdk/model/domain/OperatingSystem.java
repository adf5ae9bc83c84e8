/*
 * Mutable pair of an OSType and a version string. Both stay null until their setters are called,
 * since there is no constructor.
 */
package org.elvatro.mss.msau.sdk.model.domain;

/**
 * The device's operating system type and version.
 */
public class OperatingSystem {

    private OSType osType;

    private String version;

    public OSType getOsType() {
        return osType;
    }

    public String getVersion() {
        return version;
    }

    public void setOsType(OSType osType) {
        this.osType = osType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
