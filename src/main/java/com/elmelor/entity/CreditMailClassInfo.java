package com.elmelor.entity;

import java.io.Serializable;

/** 信用卡评测的一项(基本信息、授信总额、用卡评级…)：标题、结果描述、内容 */
public class CreditMailClassInfo extends CreditMailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
