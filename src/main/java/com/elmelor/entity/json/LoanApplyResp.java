/*
 * Extends BaseResp with one LoanApplyInfo content field, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.LoanApplyInfo;

public class LoanApplyResp extends BaseResp {
	private LoanApplyInfo content;

	public LoanApplyInfo getContent() {
		return content;
	}

	public void setContent(LoanApplyInfo content) {
		this.content = content;
	}

}
