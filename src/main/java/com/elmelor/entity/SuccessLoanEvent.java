/*
 * Carries a product name and an integer change as one mutable value, with constructors for
 * neither, only the change, or both. toString prints both fields for logging.
 */
package com.elmelor.entity;

public class SuccessLoanEvent {

    private String productName;
    private int change;

    public SuccessLoanEvent(){ }

    /**
     * Leaves productName null, so toString prints null for it until setProductName is called.
     */
    public SuccessLoanEvent(int change){
        this.change = change;
    }
    public SuccessLoanEvent(String productName, int change){
        this.productName = productName;
        this.change = change;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    @Override
    public String toString() {
        return "SuccessLoanEvent{" +
                "productName='" + productName + '\'' +
                ", change=" + change +
                '}';
    }
}
