package com.elmelor.entity;

/**
 * 卡类型
 */
public interface XYCardType {

    // 借记卡
    String DEBIT_CARD = "1";

    // 信用卡
    String CREDIT_CARD = "2";
}
