package com.elmelor.entity;

import java.io.Serializable;

/** 电商评测的一项：标题、结果描述、内容，与信用卡评测项同一形状 */
public class CommerceInfo extends CreditMailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
