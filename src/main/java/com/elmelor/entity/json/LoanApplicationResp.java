/*
 * Extends BaseResp with one LoanApplicationInfo content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.LoanApplicationInfo;

public class LoanApplicationResp extends BaseResp {
	private LoanApplicationInfo content;

	public LoanApplicationInfo getContent() {
		return content;
	}

	public void setContent(LoanApplicationInfo content) {
		this.content = content;
	}

}
