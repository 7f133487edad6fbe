/*
 * Extends BaseResp with one PhoneAuthInfo content field, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.PhoneAuthInfo;

public class PhoneAuthResp extends BaseResp {
	private PhoneAuthInfo content;

	public PhoneAuthInfo getContent() {
		return content;
	}

	public void setContent(PhoneAuthInfo content) {
		this.content = content;
	}

}
