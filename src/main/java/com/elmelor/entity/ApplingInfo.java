/*
 * Holds one application entry: a logo string, a product id and code, an application info id and a
 * step number. The int fields read 0 and the strings read null until they are set, and nothing
 * here limits the values step may take.
 */
package com.elmelor.entity;

public class ApplingInfo {
    private String logo;
    private int productId;
    private int step;
    private int applyInfoId;
    private String productCode;

    public void setApplyInfoId(int applyInfoId) {
        this.applyInfoId = applyInfoId;
    }

    public int getApplyInfoId() {
        return applyInfoId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
