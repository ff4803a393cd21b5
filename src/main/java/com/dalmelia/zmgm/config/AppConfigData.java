/*
 * A plain mutable record of device, build and package details. Its fields stay null or 0 until
 * they are assigned.
 */
package com.dalmelia.zmgm.config;

/**
 * What AppConfig reads from the package and the manifest meta-data.
 */
public class AppConfigData {
    public String deviceId;
    public String platform;
    public String appVersion;
    public int buildNumber;
    public String packageName;
    public String umengChannel;
    public String appName;
}
