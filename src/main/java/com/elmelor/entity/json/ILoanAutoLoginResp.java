/*
 * Extends BaseResp with one ILoanAutoLogin content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.ILoanAutoLogin;

public class ILoanAutoLoginResp extends BaseResp {
	private ILoanAutoLogin content;

	public ILoanAutoLogin getContent() {
		return content;
	}

	public void setContent(ILoanAutoLogin content) {
		this.content = content;
	}

}
