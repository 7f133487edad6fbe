package com.elmelor.entity;

import java.util.List;

public class MyLoanApplicationZ {
    private int cursor;
    private List<MyLoanApplicationInfo> infos;
    private int total;
    private String bannerUrl;
    private String bannerImg;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public List<MyLoanApplicationInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<MyLoanApplicationInfo> infos) {
        this.infos = infos;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }
}
