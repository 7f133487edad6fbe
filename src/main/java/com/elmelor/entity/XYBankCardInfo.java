package com.elmelor.entity;

/** 岂贷宝用户的银行卡信息：字段同SmallCardBank */
public class XYBankCardInfo extends SmallCardBank {
}
