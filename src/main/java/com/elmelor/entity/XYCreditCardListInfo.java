/*
 * Wraps a list of XYBankCardInfo as the credit card list.
 */
package com.elmelor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 信用卡列表
 */
public class XYCreditCardListInfo {

    /**
     * Gson fills cardList from the JSON key bankList, so renaming the field is harmless, but
     * changing this name breaks the mapping.
     */
    @SerializedName("bankList")
    private List<XYBankCardInfo> cardList;

    public List<XYBankCardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<XYBankCardInfo> cardList) {
        this.cardList = cardList;
    }
}
