/*
 * Carries another step of the loan application form as strings: children, education, residence
 * registration, marriage, employer, job title and the housing fund flag. It also holds the same
 * application, loan record and product identifiers as PingAnFragmentThree. Setters store any
 * string, null included, and nothing enforces the Y/N or Y/N/NA values noted on the fields.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class PingAnFragmentTwo implements Serializable {
	/**
	 * Java serialization checks this per class on read. PingAnFragmentThree declares the same
	 * number, which causes no clash because each class is checked against its own value.
	 */
	private static final long serialVersionUID = -3336421996928273301L;

	private String childrenState;
	private String eduDegree;
	private String houseState;//	(Y/N)(户籍)
	private String marraigeState;//	(Y/N)  页面输入
	private String unitName;//	单位名称
	private String position;//	职务
	private String isCpfHalf;// 	是否公积金达到一半 （Y/N/NA）
	/**
	 * Has no accessor here and is left out of toString, but it is not transient, so its "0"
	 * default is carried through serialization.
	 */
	private String loanType="0"; //贷款类型
	private String productId;

	private String isEnd;
	private String loanApplyId;
	private String loanInfoId;

	public String getEduDegree() {
		return eduDegree;
	}
	public void setEduDegree(String eduDegree) {
		this.eduDegree = eduDegree;
	}
	public String getHouseState() {
		return houseState;
	}
	public void setHouseState(String houseState) {
		this.houseState = houseState;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getChildrenState() {
		return childrenState;
	}
	public void setChildrenState(String childrenState) {
		this.childrenState = childrenState;
	}
	public String getIsCpfHalf() {
		return isCpfHalf;
	}
	public void setIsCpfHalf(String isCpfHalf) {
		this.isCpfHalf = isCpfHalf;
	}
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public String getLoanApplyId() {
		return loanApplyId;
	}
	public void setLoanApplyId(String loanApplyId) {
		this.loanApplyId = loanApplyId;
	}
	public String getLoanInfoId() {
		return loanInfoId;
	}
	public void setLoanInfoId(String loanInfoId) {
		this.loanInfoId = loanInfoId;
	}
	public String getMarraigeState() {
		return marraigeState;
	}
	public void setMarraigeState(String marraigeState) {
		this.marraigeState = marraigeState;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	/**
	 * Prints every field except loanType, quoted and in an order different from the declarations;
	 * a null marraigeState prints as marraigeState='null'.
	 */
	@Override
	public String toString() {
		return "PingAnFragmentTwo{" +
				"childrenState='" + childrenState + '\'' +
				", loanApplyId='" + loanApplyId + '\'' +
				", loanInfoId='" + loanInfoId + '\'' +
				", isEnd='" + isEnd + '\'' +
				", eduDegree='" + eduDegree + '\'' +
				", position='" + position + '\'' +
				", unitName='" + unitName + '\'' +
				", marraigeState='" + marraigeState + '\'' +
				", isCpfHalf='" + isCpfHalf + '\'' +
				", productId='" + productId + '\'' +
				", houseState='" + houseState + '\'' +
				'}';
	}
}
