/*
 * Extends BaseResp with one ILoanAuthContent content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.ILoanAuthContent;

public class ILoanAuthResp extends BaseResp {
	private ILoanAuthContent content;

	public ILoanAuthContent getContent() {
		return content;
	}

	public void setContent(ILoanAuthContent content) {
		this.content = content;
	}

}
