/*
 * Holds a user's verification details as a serializable set of strings: an account user name,
 * email address, job, full name, ID card number, and two contacts, each described by relationship,
 * name and phone. Every field has a plain getter and setter with no checks. Callers fill it one
 * field at a time and read the same values back, null included.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 用户认证信息
 */
public class AuthInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
	 * removing or retyping a field changes it, and copies serialized before the change no longer
	 * deserialize.
	 */
	private String jdUserName;	//京东用戶
	private String emailName;	//邮箱地址
	private String job;			//职业
	private String name;		//用户姓名
	private String cardNumber;	//身份证号码
	/**
	 * The two contacts use parallel triples of relationship, name and phone fields, so code that
	 * handles one contact should handle the other the same way.
	 */
	private String firstContacts;	//首要联系人关系
	private String firstContactsName;	//首要联系人名称
	private String firstContactsPhone;	//首要联系人电话
	private String secondContacts;		//第二联系人关系
	private String secondContactsName;	//第二联系人名称
	private String secondContactsPhone; //第二联系人电话
	public void setJdUserName(String jdUserName) {
		this.jdUserName = jdUserName;
	}
	public String getJdUserName() {
		return jdUserName;
	}
	public void setEmailName(String emailName) {
		this.emailName = emailName;
	}
	public String getEmailName() {
		return emailName;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getJob() {
		return job;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setFirstContacts(String firstContacts) {
		this.firstContacts = firstContacts;
	}
	public String getFirstContacts() {
		return firstContacts;
	}
	public void setFirstContactsName(String firstContactsName) {
		this.firstContactsName = firstContactsName;
	}
	public String getFirstContactsName() {
		return firstContactsName;
	}
	public void setFirstContactsPhone(String firstContactsPhone) {
		this.firstContactsPhone = firstContactsPhone;
	}
	public String getFirstContactsPhone() {
		return firstContactsPhone;
	}
	public void setSecondContacts(String secondContacts) {
		this.secondContacts = secondContacts;
	}
	public String getSecondContacts() {
		return secondContacts;
	}
	public void setSecondContactsName(String secondContactsName) {
		this.secondContactsName = secondContactsName;
	}
	public String getSecondContactsName() {
		return secondContactsName;
	}
	public void setSecondContactsPhone(String secondContactsPhone) {
		this.secondContactsPhone = secondContactsPhone;
	}
	public String getSecondContactsPhone() {
		return secondContactsPhone;
	}
	
	
}
