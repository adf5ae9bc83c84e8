/*
 * Mutable bean of twelve fields, each with a plain getter and setter, and no setter checks its
 * value. With no constructor, every String and enum field starts null and sdkVersionCode starts at
 * 0. The object is filled field by field through the setters.
 */
package org.elvatro.mss.msau.sdk.model.domain;

import org.elvatro.mss.msau.sdk.network.dto.crash.BuildType;
import org.elvatro.mss.msau.sdk.network.dto.crash.PlatformType;

/**
 * The device, the host application and this SDK's version, as reported to the servers.
 */
public class PlatformSpec {

    private String appHashCode;

    private String applicationId;

    private String deviceId;

    private String deviceInfo;

    private String deviceManufacture;

    private String deviceModel;

    private String osArch;

    private String osVersion;

    /**
     * PlatformType and BuildType come from the crash DTO package.
     */
    private PlatformType platformType;

    private BuildType sdkBuildType;

    /**
     * The SDK version is kept twice, as this int code and as sdkVersionName. Nothing here keeps
     * the two consistent, so any caller that sets one must set the other.
     */
    private int sdkVersionCode;

    private String sdkVersionName;

    public String getAppHashCode() {
        return appHashCode;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getOsArch() {
        return osArch;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public BuildType getSdkBuildType() {
        return sdkBuildType;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setAppHashCode(String appHashCode) {
        this.appHashCode = appHashCode;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        this.deviceManufacture = deviceManufacture;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsArch(String osArch) {
        this.osArch = osArch;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public void setSdkBuildType(BuildType sdkBuildType) {
        this.sdkBuildType = sdkBuildType;
    }

    /**
     * Any int is accepted, including 0 and negative values.
     */
    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }
}
