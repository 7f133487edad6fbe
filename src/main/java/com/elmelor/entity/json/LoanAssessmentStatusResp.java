/*
 * Extends BaseResp with one LoanAssessmentStatusInfo content field; getContent returns what
 * setContent last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.LoanAssessmentStatusInfo;

public class LoanAssessmentStatusResp extends BaseResp {
	private LoanAssessmentStatusInfo content;

	public LoanAssessmentStatusInfo getContent() {
		return content;
	}

	public void setContent(LoanAssessmentStatusInfo content) {
		this.content = content;
	}

}
