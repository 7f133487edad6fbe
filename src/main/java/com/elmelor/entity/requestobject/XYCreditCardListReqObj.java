package com.elmelor.entity.requestobject;

public class XYCreditCardListReqObj {
    private String cardType;
    private String flowId;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }
}
