package com.elmelor.entity;

import java.io.Serializable;

public class ProductLoadToDetailInfo implements Serializable {
    private String productAmount;
    private String productName;
    private String productPeroid;
    private String productCode;
    private String productId;
    private String productMonthRate;

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPeroid() {
        return productPeroid;
    }

    public void setProductPeroid(String productPeroid) {
        this.productPeroid = productPeroid;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductMonthRate() {
        return productMonthRate;
    }

    public void setProductMonthRate(String productMonthRate) {
        this.productMonthRate = productMonthRate;
    }
}
