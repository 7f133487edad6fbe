/*
 * Defines string codes 1 to 5, one per kind of saved information; interface fields are implicitly
 * public static final.
 */
package com.elmelor.entity;

public interface WLDInfoSaveType {

	/**
	 * 个人信息信息
	 */
	String PERSON_INFO_AUTH = "1";

	/**
	 * 公司、职业信息
	 */
	String COMPANY_INFO_AUTH = "2";

	/**
	 * 紧急联系人
	 */
	String EMERGENCY_CONTACT_AUTH = "3";

	/**
	 * 运营商认证
	 */
	String CREDIT_AUTH = "4";
	/**
	 * 身份证照片
	 */
	String ID_CARD_PHOTO = "5";
}
