/*
 * Mutable holder for four strings and one int, each with a setter and getter that simply store or
 * return the field. Unlike several sibling entities, it is not Serializable.
 */
package com.elmelor.entity;

public class FetchStatusInfo {
	private String imageCode;
	private String status;
	private String sessionToken;
	private String showInfo;
	/**
	 * Defaults to 0 until setSurnameSid is called.
	 */
	private int surnameSid;
	
	public void setSurnameSid(int surnameSid){
		this.surnameSid = surnameSid;
	}
	public int getSurnameSid(){
		return this.surnameSid;
	}
	
	public void setImageCode(String imageCode){
		this.imageCode = imageCode;
	}
	public String getImageCode(){
		return this.imageCode;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	public String getStatus(){
		return this.status;
	}
	
	public void setSessionToken(String sessionToken){
		this.sessionToken = sessionToken;
	}
	public String getSessionToken(){
		return this.sessionToken;
	}
	
	public void setShowInfo(String showInfo){
		this.showInfo = showInfo;
	}
	public String getShowInfo(){
		return this.showInfo;
	}
}
