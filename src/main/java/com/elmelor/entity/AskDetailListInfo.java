package com.elmelor.entity;

import java.io.Serializable;

public class AskDetailListInfo implements Serializable {
    private String applyContent;
    private String userName;
    private long dateMarker;
    private int showStatus;
    private String userImg;
    private int userType;

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getDateMarker() {
        return dateMarker;
    }

    public void setDateMarker(long dateMarker) {
        this.dateMarker = dateMarker;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
