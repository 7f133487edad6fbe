/*
 * Holds a bank account's login pair and a numeric id, filled through one of three constructors or
 * through the setters.
 */
package com.elmelor.entity;

public class CreditAccountManage {
	private long id;
	private String bankUserName;
	private String bankUserPass;
	
	public CreditAccountManage(){
		
	}
	
	public CreditAccountManage(String bankUserName,String bankUserPass){
		this.bankUserName = bankUserName;
		this.bankUserPass = bankUserPass;
	}
	
	public CreditAccountManage(long id, String bankUserName,String bankUserPass){
		this.id = id;
		this.bankUserName = bankUserName;
		this.bankUserPass = bankUserPass;
	}
	public long getId() {
		return id;
	}
	/**
	 * Takes an int, which Java widens into the long field; only the three-argument constructor
	 * sets a full long id.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public String getBankUserName() {
		return bankUserName;
	}
	public void setBankUserName(String bankUserName) {
		this.bankUserName = bankUserName;
	}
	public String getBankUserPass() {
		return bankUserPass;
	}
	public void setBankUserPass(String bankUserPass) {
		this.bankUserPass = bankUserPass;
	}
	
	

}
