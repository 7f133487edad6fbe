/*
 * Extends BaseResp with one MyEvaluationInfo content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyEvaluationInfo;

public class MyEvaluationResp extends BaseResp {
	private MyEvaluationInfo content;

	public MyEvaluationInfo getContent() {
		return content;
	}

	public void setContent(MyEvaluationInfo content) {
		this.content = content;
	}

}
