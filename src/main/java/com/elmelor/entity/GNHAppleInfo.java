package com.elmelor.entity;

public class GNHAppleInfo {
    private int status;
    private String productName;
    private String subStatus;
    private int id;
    private String applyDate;
    private String consultPhone;
    private String productId;
    private String geinihuaUserId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getConsultPhone() {
        return consultPhone;
    }

    public void setConsultPhone(String consultPhone) {
        this.consultPhone = consultPhone;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGeinihuaUserId() {
        return geinihuaUserId;
    }

    public void setGeinihuaUserId(String geinihuaUserId) {
        this.geinihuaUserId = geinihuaUserId;
    }
}
