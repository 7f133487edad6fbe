/*
 * Holds a user's questionnaire answers as strings: job, phone real-name status, income form,
 * shopping account and credit details. It is not Serializable, and every field is null until set.
 */
package com.elmelor.entity;

public class QuestionInfo {
	private String job; //职业
	private String phoneRealName;
	private String salaryType;//收入形式
	private String shoppingTaobao;//淘宝账号
	/**
	 * Score, overdue state and limit are all stored as text. Callers that compare or add scores or
	 * limits must parse them and handle null or non-numeric values.
	 */
	private String creditScore;
	private String creditOverdue;
	private String creditLimit;
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getPhoneRealName() {
		return phoneRealName;
	}
	public void setPhoneRealName(String phoneRealName) {
		this.phoneRealName = phoneRealName;
	}
	public String getSalaryType() {
		return salaryType;
	}
	public void setSalaryType(String salaryType) {
		this.salaryType = salaryType;
	}
	public String getShoppingTaobao() {
		return shoppingTaobao;
	}
	public void setShoppingTaobao(String shoppingTaobao) {
		this.shoppingTaobao = shoppingTaobao;
	}
	public String getCreditScore() {
		return creditScore;
	}
	public void setCreditScore(String creditScore) {
		this.creditScore = creditScore;
	}
	public String getCreditOverdue() {
		return creditOverdue;
	}
	public void setCreditOverdue(String creditOverdue) {
		this.creditOverdue = creditOverdue;
	}
	public String getCreditLimit() {
		return creditLimit;
	}
	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}


	
}
