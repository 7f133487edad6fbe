package com.elmelor.entity;

public class BannerInfo {
    private SharedContentInfo sharedContent;
    private String multiId;
    private String id;
    private String isShared;
    private String status;
    private String directUrl;
    private String logo;
    private String name;
    private String isNeedLogin;

    public SharedContentInfo getSharedContent() {
        return sharedContent;
    }

    public void setSharedContent(SharedContentInfo sharedContent) {
        this.sharedContent = sharedContent;
    }

    public String getMultiId() {
        return multiId;
    }

    public void setMultiId(String multiId) {
        this.multiId = multiId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsShared() {
        return isShared;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }
}
