/*
 * Serializable product detail record that groups display fields, amount and period defaults, and
 * several lists into one object. Scalar fields are strings or ints stored exactly as given. The
 * list fields hold FindLoadDetailTime periods and FindLoadDetailCondition entries for the guide,
 * condition and material sections, plus two lists of other types. Getters return the stored
 * references and setters replace them, so no list is copied and any list may be null until it is
 * set.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class FindLoadDetailContent implements Serializable{
	/**
	 * Fixed serialVersionUID, so compatible field additions can still read earlier serialized
	 * forms. Changing it makes those forms unreadable.
	 */
	private static final long serialVersionUID = -6069755044805506676L;
	private String logo;
	private String productName;
	/**
	 * productId and enterWay are primitive ints, so they read 0 when never set rather than null.
	 */
	private int productId;
	private String productCode;
	private String redirectUrl;
	private int enterWay;
	/**
	 * Amounts are held as text and nothing here parses them, so comparing loanAmount,
	 * defaultAmount and peakLoanAmount needs parsing by the caller.
	 */
	private String loanAmount;
	/**
	 * The spelling Peroid is part of the accessor names, so bean-based mapping uses loanPeroid as
	 * the property name.
	 */
	private List<FindLoadDetailTime> loanPeroid;
	private String defaultAmount;
	private String defaultLoanPeroid;
	private String defaultLoanPeroidEx;
	private String monthRate;
	private List<FindLoadDetailCondition> newGuide;
	private String peakLoanAmount;
	/**
	 * Starts at -1 instead of the int default 0, so a reader can tell an object whose isClose was
	 * never set from one set to 0.
	 */
	private int isClose = -1;
	/**
	 * The guide, condition and material lists share the FindLoadDetailCondition type, and only the
	 * field used tells them apart.
	 */
	private List<FindLoadDetailCondition> loanCondition;
	private List<FindLoadDetailCondition> loanMaterial;
	private List<FindLoadDetailLabelInfo> labelList;
	private String labelTitle;
	private List<FindLoadDetaiExplainInfo> explainInfo;

	public String getLabelTitle() {
		return labelTitle;
	}

	public void setLabelTitle(String labelTitle) {
		this.labelTitle = labelTitle;
	}

	public List<FindLoadDetailLabelInfo> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<FindLoadDetailLabelInfo> labelList) {
		this.labelList = labelList;
	}

	public List<FindLoadDetaiExplainInfo> getExplainInfo() {
		return explainInfo;
	}

	public void setExplainInfo(List<FindLoadDetaiExplainInfo> explainInfo) {
		this.explainInfo = explainInfo;
	}

	public String getDefaultLoanPeroidEx() {
		return defaultLoanPeroidEx;
	}

	public void setDefaultLoanPeroidEx(String defaultLoanPeroidEx) {
		this.defaultLoanPeroidEx = defaultLoanPeroidEx;
	}

	public int getEnterWay() {
		return enterWay;
	}

	public void setEnterWay(int enterWay) {
		this.enterWay = enterWay;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDefaultLoanPeroid() {
		return defaultLoanPeroid;
	}

	public void setDefaultLoanPeroid(String defaultLoanPeroid) {
		this.defaultLoanPeroid = defaultLoanPeroid;
	}

	public List<FindLoadDetailCondition> getNewGuide() {
		return newGuide;
	}

	public void setNewGuide(List<FindLoadDetailCondition> newGuide) {
		this.newGuide = newGuide;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public String getDefaultAmount() {
		return defaultAmount;
	}

	public void setDefaultAmount(String defaultAmount) {
		this.defaultAmount = defaultAmount;
	}

	public String getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public String getPeakLoanAmount() {
		return peakLoanAmount;
	}

	public void setPeakLoanAmount(String peakLoanAmount) {
		this.peakLoanAmount = peakLoanAmount;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public List<FindLoadDetailTime> getLoanPeroid() {
		return loanPeroid;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list are visible here.
	 */
	public void setLoanPeroid(List<FindLoadDetailTime> loanPeroid) {
		this.loanPeroid = loanPeroid;
	}

	public List<FindLoadDetailCondition> getLoanCondition() {
		return loanCondition;
	}

	public void setLoanCondition(List<FindLoadDetailCondition> loanCondition) {
		this.loanCondition = loanCondition;
	}

	public List<FindLoadDetailCondition> getLoanMaterial() {
		return loanMaterial;
	}

	public void setLoanMaterial(List<FindLoadDetailCondition> loanMaterial) {
		this.loanMaterial = loanMaterial;
	}

}
