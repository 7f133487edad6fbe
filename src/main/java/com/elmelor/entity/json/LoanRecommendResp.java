/*
 * Extends BaseResp with one LoanRecommendGetInfo content field; getContent returns what setContent
 * last stored.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.LoanRecommendGetInfo;

public class LoanRecommendResp extends BaseResp {
	private LoanRecommendGetInfo content;

	public LoanRecommendGetInfo getContent() {
		return content;
	}

	public void setContent(LoanRecommendGetInfo content) {
		this.content = content;
	}
}
