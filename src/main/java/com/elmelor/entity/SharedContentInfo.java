/*
 * Describes shareable content as four plain strings with no checks: title, logo URL, redirect URL
 * and description. The class is serializable and has only String fields.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class SharedContentInfo implements Serializable{
	private String title;
	private String logoUrl;
	private String redirectUrl;
	private String desc;
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}
	

}
