/*
 * Combines an id and a card id with four status strings and the full verified and basic data
 * objects. This lets one object report progress flags and the data behind them. Each status is set
 * independently of the object it describes, and nothing here keeps the two consistent.
 */
package com.elmelor.entity;

public class SmallCardLoanGetInfo {
	private String id;
	/**
	 * The status strings have no fixed value set here, so their codes come from whoever sets them.
	 */
	private String verifiedStatus;// 身份认证状态
	private String basicInfoStatus;// 基本信息状态
	private String telStatus;// 联系人信息状态
	private String cardId;
	private String bindCreditCardStatus;// 绑定信用卡状态

	/**
	 * Can be null even while verifiedStatus reports a state, so readers should check both.
	 */
	private SmallCardLaonVerified verified;// 身份认证
	private SmallCardLoanBasic basic;// 基本信息
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVerifiedStatus() {
		return verifiedStatus;
	}

	public void setVerifiedStatus(String verifiedStatus) {
		this.verifiedStatus = verifiedStatus;
	}

	public String getBasicInfoStatus() {
		return basicInfoStatus;
	}

	public void setBasicInfoStatus(String basicInfoStatus) {
		this.basicInfoStatus = basicInfoStatus;
	}

	public String getTelStatus() {
		return telStatus;
	}

	public void setTelStatus(String telStatus) {
		this.telStatus = telStatus;
	}

	public String getBindCreditCardStatus() {
		return bindCreditCardStatus;
	}

	public void setBindCreditCardStatus(String bindCreditCardStatus) {
		this.bindCreditCardStatus = bindCreditCardStatus;
	}

	public SmallCardLaonVerified getVerified() {
		return verified;
	}

	public void setVerified(SmallCardLaonVerified verified) {
		this.verified = verified;
	}

	public SmallCardLoanBasic getBasic() {
		return basic;
	}

	public void setBasic(SmallCardLoanBasic basic) {
		this.basic = basic;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

}
