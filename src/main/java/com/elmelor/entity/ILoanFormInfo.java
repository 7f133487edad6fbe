/*
 * Aggregates one loan application form: an Integer id, the person, company and idcard-photo
 * sections, a list of emergency contacts, and five status strings that record which sections are
 * filled. Statuses are separate from the section objects: setting personInfo does not change
 * personStatus, and clearing a section leaves its status unchanged. Callers must therefore update
 * a section and its status together.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class ILoanFormInfo implements Serializable{

	/**
	 * The fixed serialVersionUID keeps previously serialized forms readable; serializing a form
	 * also needs each nested section and contact object to be serializable.
	 */
	private static final long serialVersionUID = -8178558456256232539L;
	/**
	 * Integer rather than int, so the id is null until set, and unboxing an unset id throws
	 * NullPointerException.
	 */
	private Integer id;
	private ILoanPersonInfo personInfo;
	private ILoanCompanyInfo companyInfo;
	/**
	 * Null until set; a null list and an empty list are different states, and the status field
	 * does not follow either.
	 */
	private List<ILoanEmergencyContactInfo> emergencyContactInfo;
	private ILoanIdcardPhotoInfo idcardPhotoInfo;
	/*
	 * 填写状态状态值：0：未填写，1：已填写
	 * */
	private String personStatus = "1";
	
	/*
	 * 填写状态状态值：0：未填写，1：已填写
	 * */
	private String companyStatus = "0";
	
	/**
	 * This status and the next two start at "0", as companyStatus does, while personStatus starts
	 * at "1", so a new form reports only the person section as filled.
	 */
	private String emergencyContactStatus = "0";
	
	private String creditStatus = "0";
	
	private String idcardPhotoStatus = "0";
	
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getPersonStatus() {
		return personStatus;
	}
	
	/**
	 * Stores any string without checking it, so values other than "0" and "1" are kept as given.
	 */
	public void setPersonStatus(String personStatus) {
		this.personStatus = personStatus;
	}
	
	public String getCompanyStatus() {
		return companyStatus;
	}
	
	public void setCompanyStatus(String companyStatus) {
		this.companyStatus = companyStatus;
	}
	
	public String getEmergencyContactStatus() {
		return emergencyContactStatus;
	}
	
	public void setEmergencyContactStatus(String emergencyContactStatus) {
		this.emergencyContactStatus = emergencyContactStatus;
	}
	
	public String getCreditStatus() {
		return creditStatus;
	}
	
	public void setCreditStatus(String creditStatus) {
		this.creditStatus = creditStatus;
	}
	
	public String getIdcardPhotoStatus() {
		return idcardPhotoStatus;
	}
	
	public void setIdcardPhotoStatus(String idcardPhotoStatus) {
		this.idcardPhotoStatus = idcardPhotoStatus;
	}
	
	public ILoanPersonInfo getPersonInfo() {
		return personInfo;
	}
	
	public void setPersonInfo(ILoanPersonInfo personInfo) {
		this.personInfo = personInfo;
	}
	
	public ILoanCompanyInfo getCompanyInfo() {
		return companyInfo;
	}
	
	public void setCompanyInfo(ILoanCompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
	}
	
	public List<ILoanEmergencyContactInfo> getEmergencyContactInfo() {
		return emergencyContactInfo;
	}
	
	public void setEmergencyContactInfo(List<ILoanEmergencyContactInfo> emergencyContactInfo) {
		this.emergencyContactInfo = emergencyContactInfo;
	}
	
	public ILoanIdcardPhotoInfo getIdcardPhotoInfo() {
		return idcardPhotoInfo;
	}
	
	public void setIdcardPhotoInfo(ILoanIdcardPhotoInfo idcardPhotoInfo) {
		this.idcardPhotoInfo = idcardPhotoInfo;
	}
	
	
}
