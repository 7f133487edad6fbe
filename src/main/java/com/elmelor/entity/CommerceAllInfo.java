/*
 * Groups five CommerceInfo sections and an Integer status into one serializable result. It only
 * stores and returns references, and nothing links status to which sections are present.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**  电商,贷款大全信用异常  **/
public class CommerceAllInfo  implements Serializable{
	private static final long serialVersionUID = -898845176969285080L;
	/**
	 * Integer, not int, so status may be null when unset, and unboxing it to int then throws
	 * NullPointerException. Compare status values with equals rather than ==.
	 */
	private Integer status;//判断是否有电商
	
	private CommerceInfo ebusinessInfo;//商户名称，电商注册时间，网店名称
	
	private CommerceInfo businessRealName;//网店备案，实名投保
	
	private CommerceInfo virtualBuying;//实物交易，虚拟物品交易
	
	private CommerceInfo personAddrChanged;//#个人地址多头，常用地址变更
	
	private CommerceInfo personEbusinessInfo;//#虚假运营商，关联风险
	

	public CommerceInfo getEbusinessInfo() {
		return ebusinessInfo;
	}

	public void setEbusinessInfo(CommerceInfo ebusinessInfo) {
		this.ebusinessInfo = ebusinessInfo;
	}

	public CommerceInfo getBusinessRealName() {
		return businessRealName;
	}

	public void setBusinessRealName(CommerceInfo businessRealName) {
		this.businessRealName = businessRealName;
	}


	public CommerceInfo getVirtualBuying() {
		return virtualBuying;
	}

	public void setVirtualBuying(CommerceInfo virtualBuying) {
		this.virtualBuying = virtualBuying;
	}

	public CommerceInfo getPersonAddrChanged() {
		return personAddrChanged;
	}

	public void setPersonAddrChanged(CommerceInfo personAddrChanged) {
		this.personAddrChanged = personAddrChanged;
	}

	public CommerceInfo getPersonEbusinessInfo() {
		return personEbusinessInfo;
	}

	public void setPersonEbusinessInfo(CommerceInfo personEbusinessInfo) {
		this.personEbusinessInfo = personEbusinessInfo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	
	

	
}
