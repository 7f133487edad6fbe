package com.elmelor.entity;

public class CreditCardInfo {
    private String bankName;
    private String icon;
    private String imgUrl;
    private boolean support;
    private String id;
    private String imgGay;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgGay() {
        return imgGay;
    }

    public void setImgGay(String imgGay) {
        this.imgGay = imgGay;
    }
}
