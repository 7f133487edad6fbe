/*
 * Bundles six credit-card evaluation sections, each held as a CreditMailClassInfo, into one
 * serializable object. The class only stores and returns these sections; it computes no ratings
 * and applies none of the thresholds mentioned in the field notes.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 信用卡
 */
public class CreditMailAllInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized forms compatible as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2056755758370108250L;
	/**
	 * Java serialization of this object succeeds only if each non-null section's runtime object is
	 * itself Serializable.
	 */
	private CreditMailClassInfo cardBaseInfo;// 基本信息 标题：【信用卡基本信息】 ，分段描述：
												// 根据postCondition（-5,5）进行评价：异常:资料异常,资料正常BC) ；图表类型为“BASE_INFO”
	private CreditMailClassInfo cardLimit;// 卡均总额 标题：【授信总额】，分段描述： 根据preCondition(100000)进行评价：较高、合理；根据postCondition(500000)进行评价：较高：合理；图表类型为“CARD_LIMIT”
	private CreditMailClassInfo cardUseRate;// 用信评级 标题：【用卡评级】，分段描述： <10%：轻度用卡,10~50%:正常用卡;的用信率进行评价，>50%：重度用卡；图表类型为“CARD_USE_RATE”
	private CreditMailClassInfo cardRepayment;// 还款评级 标题：【还款评级】 图表类型为“CARD_REPAYMENT”
	private CreditMailClassInfo cardTakeMoney;// 取现评级 标题：【取现评级】 图表类型为“CARD_TAKE_MONEY”
	private CreditMailClassInfo periodMoney;// 信用额度周期性波动：波动，基本不波动，稳定 标题：【用卡分析】

	/**
	 * Static accessor for the version id; it is unrelated to the object's state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public CreditMailClassInfo getCardBaseInfo() {
		return cardBaseInfo;
	}

	public void setCardBaseInfo(CreditMailClassInfo cardBaseInfo) {
		this.cardBaseInfo = cardBaseInfo;
	}

	public CreditMailClassInfo getCardLimit() {
		return cardLimit;
	}

	public void setCardLimit(CreditMailClassInfo cardLimit) {
		this.cardLimit = cardLimit;
	}

	public CreditMailClassInfo getCardUseRate() {
		return cardUseRate;
	}

	public void setCardUseRate(CreditMailClassInfo cardUseRate) {
		this.cardUseRate = cardUseRate;
	}

	public CreditMailClassInfo getCardRepayment() {
		return cardRepayment;
	}

	public void setCardRepayment(CreditMailClassInfo cardRepayment) {
		this.cardRepayment = cardRepayment;
	}

	public CreditMailClassInfo getCardTakeMoney() {
		return cardTakeMoney;
	}

	public void setCardTakeMoney(CreditMailClassInfo cardTakeMoney) {
		this.cardTakeMoney = cardTakeMoney;
	}

	public CreditMailClassInfo getPeriodMoney() {
		return periodMoney;
	}

	public void setPeriodMoney(CreditMailClassInfo periodMoney) {
		this.periodMoney = periodMoney;
	}

}
