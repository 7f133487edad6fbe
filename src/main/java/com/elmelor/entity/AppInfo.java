package com.elmelor.entity;

public class AppInfo {
    private String appCode;
    private String appName;
    private String pkgResource;
    private String channelID;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgResource() {
        return pkgResource;
    }

    public void setPkgResource(String pkgResource) {
        this.pkgResource = pkgResource;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }
}
