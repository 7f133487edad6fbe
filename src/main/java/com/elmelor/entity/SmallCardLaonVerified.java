/*
 * Collects identity-verification data: mobile number, identity number, real name and the URLs of
 * three ID photos. Values are stored exactly as set. No format check is made on the mobile or
 * identity number, and the photo fields hold URL strings, not image data.
 */
package com.elmelor.entity;

public class SmallCardLaonVerified {
	private String mobile;// 手机号
	private String identity;// 身份证号
	private String idFrontUrl; // 身份证正面照片
	private String name; // 真实姓名
	private String idHandUrl; // 手持身份证照片
	private String idBackUrl; // 保存身份证背面照

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIdFrontUrl() {
		return idFrontUrl;
	}

	public void setIdFrontUrl(String idFrontUrl) {
		this.idFrontUrl = idFrontUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdHandUrl() {
		return idHandUrl;
	}

	public void setIdHandUrl(String idHandUrl) {
		this.idHandUrl = idHandUrl;
	}

	public String getIdBackUrl() {
		return idBackUrl;
	}

	public void setIdBackUrl(String idBackUrl) {
		this.idBackUrl = idBackUrl;
	}

}
