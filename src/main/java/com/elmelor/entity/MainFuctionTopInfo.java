/*
 * Carries the data for one entry in a function list: an int id plus text for name, logo, target
 * address, type, flags, badge and description. Objects are built either through one of the partial
 * constructors or field by field through setters, and nothing is checked or derived. Any field not
 * supplied stays at its default, which is 0 for the id and null for text.
 */
package com.elmelor.entity;

public class MainFuctionTopInfo {
	private int id;
	private String name;
	private String logo;
	private String directUrl;
	private String type;
	private String multiId;
	/**
	 * Kept as a String, not a boolean, so callers compare its text value rather than test it
	 * directly.
	 */
	private String isNeedLogin;
	private String functionType;
	private String badge;
	private String functionDesc;

	/**
	 * Sets only name, logo and description. The id, type, login flag and the other fields keep
	 * their defaults.
	 */
	public MainFuctionTopInfo(String name, String logo, String functionDesc) {
		this.name = name;
		this.logo = logo;
		this.functionDesc = functionDesc;
	}

	public MainFuctionTopInfo() {
	}

	/**
	 * Sets name, type, login flag and functionType. Logo, description, badge and the rest stay
	 * null.
	 */
	public MainFuctionTopInfo(String name, String type, String isNeedLogin, String functionType) {
		this.name = name;
		this.type = type;
		this.isNeedLogin = isNeedLogin;
		this.functionType = functionType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDirectUrl() {
		return directUrl;
	}

	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMultiId() {
		return multiId;
	}

	public void setMultiId(String multiId) {
		this.multiId = multiId;
	}

	public String getIsNeedLogin() {
		return isNeedLogin;
	}

	public void setIsNeedLogin(String isNeedLogin) { this.isNeedLogin = isNeedLogin; }

	public String getFunctionType() { return functionType; }

	public void setFunctionType(String functionType) { this.functionType = functionType; }

	public String getBadge() { return badge; }

	public void setBadge(String badge) { this.badge = badge; }

	public String getFunctionDesc() {
		return functionDesc;
	}

	public void setFunctionDesc(String functionDesc) {
		this.functionDesc = functionDesc;
	}
}
