/*
 * Product detail record that holds defaults, display text and four typed lists for periods, tags,
 * materials and apply steps. It can be built empty and filled by setters. It can also be created
 * through the nine-argument constructor, which sets the main defaults and text and leaves id,
 * logo, code, URL, isClose and all lists null. Accessors only store and return references, so
 * nothing is copied or checked.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * 发现详情
 */
public class FindLoanDetailInfo {

	/**
	 * Numeric fields here are Integer wrappers, so they stay null until set, and unboxing an unset
	 * one into int throws NullPointerException.
	 */
	private Integer productId;
	private String logo;// 产品logo
	private String defaultAmount;// 默认贷款额度
	private String defaultLoanPeroid;// 默认贷款周期
	/**
	 * The constructor sets this alongside defaultLoanPeroid. The class keeps the two strings
	 * independent and never derives one from the other.
	 */
	private String defaultLoanPeroidEx;
	private String defaultLoanRate;// 默认费率
	private String peakLoanAmount;// 最大贷款额度
	private Integer enterWay;
	private String loanAmount;
	private String productDesc;
	private String productName;
	private String productCode;
	private String redirectUrl;
	private List<FindLoanDetailTime> loanPeroid;// 产品期限集合
	/**
	 * Unlike in FindLoadDetailContent, conditions here are plain strings rather than label and
	 * content pairs.
	 */
	private List<String> loanCondition;// 贷款条件
	private List<FindLoanDetailTags> labelList;// 产品特点
	/**
	 * Integer with no initializer, so an unset value reads null, unlike the -1 default in
	 * FindLoadDetailContent.
	 */
	private Integer isClose;// 是否关闭申请
	private List<FindLoanDetailMaterials> certificatioMaterials;// 产品认证资料
	private List<FindLoanDetailProcess> applyProcess;// 申请流程

	/**
	 * Takes nine arguments in a fixed order, and the last seven are adjacent strings. Swapping two
	 * of them still compiles, so callers must keep this order, from defaultAmount first to
	 * productName last.
	 */
	public FindLoanDetailInfo(String defaultAmount, Integer enterWay, String peakLoanAmount, String productDesc,
			String loanAmount, String defaultLoanPeroid, String defaultLoanPeroidEx, String defaultLoanRate,
			String productName) {
		this.defaultAmount = defaultAmount;
		this.enterWay = enterWay;
		this.peakLoanAmount = peakLoanAmount;
		this.productDesc = productDesc;
		this.loanAmount = loanAmount;
		this.defaultLoanPeroid = defaultLoanPeroid;
		this.defaultLoanPeroidEx = defaultLoanPeroidEx;
		this.defaultLoanRate = defaultLoanRate;
		this.productName = productName;
	}

	/**
	 * Empty constructor for building the object and filling it through setters. Every field starts
	 * null.
	 */
	public FindLoanDetailInfo() {
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Integer getIsClose() {
		return isClose;
	}

	public void setIsClose(Integer isClose) {
		this.isClose = isClose;
	}

	public String getDefaultAmount() {
		return defaultAmount;
	}

	public void setDefaultAmount(String defaultAmount) {
		this.defaultAmount = defaultAmount;
	}

	public Integer getEnterWay() {
		return enterWay;
	}

	public void setEnterWay(Integer enterWay) {
		this.enterWay = enterWay;
	}

	public String getPeakLoanAmount() {
		return peakLoanAmount;
	}

	public void setPeakLoanAmount(String peakLoanAmount) {
		this.peakLoanAmount = peakLoanAmount;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public String getDefaultLoanPeroid() {
		return defaultLoanPeroid;
	}

	public void setDefaultLoanPeroid(String defaultLoanPeroid) {
		this.defaultLoanPeroid = defaultLoanPeroid;
	}

	public String getDefaultLoanPeroidEx() {
		return defaultLoanPeroidEx;
	}

	public void setDefaultLoanPeroidEx(String defaultLoanPeroidEx) {
		this.defaultLoanPeroidEx = defaultLoanPeroidEx;
	}

	public String getDefaultLoanRate() {
		return defaultLoanRate;
	}

	public void setDefaultLoanRate(String defaultLoanRate) {
		this.defaultLoanRate = defaultLoanRate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public List<FindLoanDetailTime> getLoanPeroid() {
		return loanPeroid;
	}

	/**
	 * Stores the given list itself, so later changes to it by the caller show through
	 * getLoanPeroid.
	 */
	public void setLoanPeroid(List<FindLoanDetailTime> loanPeroid) {
		this.loanPeroid = loanPeroid;
	}

	public List<String> getLoanCondition() {
		return loanCondition;
	}

	public void setLoanCondition(List<String> loanCondition) {
		this.loanCondition = loanCondition;
	}

	public List<FindLoanDetailTags> getLabelList() {
		return labelList;
	}

	public void setLabelList(List<FindLoanDetailTags> labelList) {
		this.labelList = labelList;
	}

	public List<FindLoanDetailMaterials> getCertificatioMaterials() {
		return certificatioMaterials;
	}

	public void setCertificatioMaterials(List<FindLoanDetailMaterials> certificatioMaterials) {
		this.certificatioMaterials = certificatioMaterials;
	}

	public List<FindLoanDetailProcess> getApplyProcess() {
		return applyProcess;
	}

	public void setApplyProcess(List<FindLoanDetailProcess> applyProcess) {
		this.applyProcess = applyProcess;
	}

}
