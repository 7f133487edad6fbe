package com.elmelor.entity;

public class JPSendInfo {
    private int productId;
    private String amount;
    private String answer;

    public JPSendInfo() {
    }

    public JPSendInfo(int productId, String amount, String answer) {
        this.productId = productId;
        this.amount = amount;
        this.answer = answer;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
