package com.elmelor.entity.requestobject;

public class RealNameAuthObj {
    private String idBackUrl;
    private String idFrontUrl;
    private String idHandUrl;
    private String identity;
    private String name;
    private String productId;

    public String getIdBackUrl() {
        return idBackUrl;
    }

    public void setIdBackUrl(String idBackUrl) {
        this.idBackUrl = idBackUrl;
    }

    public String getIdFrontUrl() {
        return idFrontUrl;
    }

    public void setIdFrontUrl(String idFrontUrl) {
        this.idFrontUrl = idFrontUrl;
    }

    public String getIdHandUrl() {
        return idHandUrl;
    }

    public void setIdHandUrl(String idHandUrl) {
        this.idHandUrl = idHandUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
