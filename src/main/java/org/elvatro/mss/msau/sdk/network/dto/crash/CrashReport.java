/*
 * Crash record built with a no-argument constructor and one setter per field, and read by a
 * serializer since it has no getters. Any field left unset goes out as null for object types and
 * as 0 for logDate and versionCode, which a receiver cannot tell from a real zero.
 */
package org.elvatro.mss.msau.sdk.network.dto.crash;

/**
 * Crash report sent to the reporting server: the stack trace and device and SDK details.
 */
public class CrashReport {
    private String errorLog;
    /**
     * This class fixes no unit or epoch for the timestamp and stores whatever long setLogDate
     * gets.
     */
    private long logDate;
    /**
     * PlatformType has the single constant ANDROID, so this field is either ANDROID or null.
     */
    private PlatformType platformType;
    private String osArch;
    private String deviceManufacture;
    private String deviceModel;
    private String deviceId;
    private String osVersion;
    /**
     * The numeric versionCode and the textual versionName are set separately, and nothing here
     * checks that they agree.
     */
    private int versionCode;
    private String versionName;
    /**
     * BuildType has the single constant RELEASE, so this field is either RELEASE or null.
     */
    private BuildType buildType;
    private String applicationId;

    public CrashReport() {
    }

    public void setApplicationId(final String aApplicationId) {
        applicationId = aApplicationId;
    }

    public void setBuildType(final BuildType aBuildType) {
        buildType = aBuildType;
    }

    public void setDeviceId(final String aDeviceId) {
        deviceId = aDeviceId;
    }

    public void setDeviceManufacture(final String aDeviceManufacture) {
        deviceManufacture = aDeviceManufacture;
    }

    public void setDeviceModel(final String aDeviceModel) {
        deviceModel = aDeviceModel;
    }

    public void setErrorLog(final String aErrorLog) {
        errorLog = aErrorLog;
    }

    public void setLogDate(final long aLogDate) {
        logDate = aLogDate;
    }

    public void setOsArch(final String aOsArch) {
        osArch = aOsArch;
    }

    public void setOsVersion(final String aOsVersion) {
        osVersion = aOsVersion;
    }

    public void setPlatformType(final PlatformType aPlatformType) {
        platformType = aPlatformType;
    }

    public void setVersionCode(final int aVersionCode) {
        versionCode = aVersionCode;
    }

    public void setVersionName(final String aVersionName) {
        versionName = aVersionName;
    }
}
