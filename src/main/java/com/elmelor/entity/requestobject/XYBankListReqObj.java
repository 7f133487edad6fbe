package com.elmelor.entity.requestobject;

public class XYBankListReqObj {
    private String cardType;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
