/*
 * Plain mutable holder for one user's main-page data: name and ID-card strings, a numeric key, a
 * user id string, six status strings and four nested detail objects for identity, base info,
 * credit card and pre-approval. It has no logic of its own. Each getter returns its field as
 * stored and each setter overwrites it without checks, so whoever builds the object decides which
 * parts are present. The status values are free-form strings, and nothing here ties a status to
 * whether its matching detail object is set.
 */
package com.elmelor.entity;

/**
 * desc:个你花主页面
 */
public class GNHMainPageInfo {
	/**用户名*/
	private String userName;
	/**用户身份证*/
	private String userIdcard;
	/**主键id*/
	private int id;
	/**个你花用户id*/
	private String geinihuaUserId;
	/**基本认证状态*/
	private String authNameStatus;
	/**基本信息状态*/
	private String baseStatus;
	/**信用卡状态*/
	private String creditStatus;
	/**邮箱数据状态*/
	private String mailListStatus;
	/**运营商状态*/
	private String operatorStatus;
	/**信用分状态*/
	private String creditScoreStatus;
	/**用户身份信息*/
	private GNHAuthNameInfo authNameInfo = null;
	/**用户基本信息*/
	private GNHBaseInfo baseInfo = null;
	/**用户信用卡信息*/
	private GNHCreditCardInfo creditCardInfo = null;
	/**预审批店里详情*/
	private GNHPreSubmitInfo preApproval = null;
	
	
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserIdcard() {
		return userIdcard;
	}
	public void setUserIdcard(String userIdcard) {
		this.userIdcard = userIdcard;
	}
	/**
	 * The id is a primitive int, so an instance whose id was never set reports 0 rather than null.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGeinihuaUserId() {
		return geinihuaUserId;
	}
	public void setGeinihuaUserId(String geinihuaUserId) {
		this.geinihuaUserId = geinihuaUserId;
	}
	/**
	 * The status getters return null until set, and no set of allowed status values is enforced
	 * here.
	 */
	public String getAuthNameStatus() {
		return authNameStatus;
	}
	public void setAuthNameStatus(String authNameStatus) {
		this.authNameStatus = authNameStatus;
	}
	public String getBaseStatus() {
		return baseStatus;
	}
	public void setBaseStatus(String baseStatus) {
		this.baseStatus = baseStatus;
	}
	public String getCreditStatus() {
		return creditStatus;
	}
	public void setCreditStatus(String creditStatus) {
		this.creditStatus = creditStatus;
	}
	public String getMailListStatus() {
		return mailListStatus;
	}
	public void setMailListStatus(String mailListStatus) {
		this.mailListStatus = mailListStatus;
	}
	public String getOperatorStatus() {
		return operatorStatus;
	}
	public void setOperatorStatus(String operatorStatus) {
		this.operatorStatus = operatorStatus;
	}
	public String getCreditScoreStatus() {
		return creditScoreStatus;
	}
	public void setCreditScoreStatus(String creditScoreStatus) {
		this.creditScoreStatus = creditScoreStatus;
	}
	/**
	 * The four nested detail objects start as null and stay null until their setters run, so
	 * callers must null-check them before reading from them.
	 */
	public GNHAuthNameInfo getAuthNameInfo() {
		return authNameInfo;
	}
	public void setAuthNameInfo(GNHAuthNameInfo authNameInfo) {
		this.authNameInfo = authNameInfo;
	}
	public GNHBaseInfo getBaseInfo() {
		return baseInfo;
	}
	public void setBaseInfo(GNHBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
	public GNHCreditCardInfo getCreditCardInfo() {
		return creditCardInfo;
	}
	public void setCreditCardInfo(GNHCreditCardInfo creditCardInfo) {
		this.creditCardInfo = creditCardInfo;
	}
	public GNHPreSubmitInfo getPreApproval() {
		return preApproval;
	}
	public void setPreApproval(GNHPreSubmitInfo preApproval) {
		this.preApproval = preApproval;
	}
}
