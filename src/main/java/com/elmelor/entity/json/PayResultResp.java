/*
 * Extends BaseResp with one PayResultInfo content field, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.PayResultInfo;

public class PayResultResp extends BaseResp {
	private PayResultInfo content;

	public PayResultInfo getContent() {
		return content;
	}

	public void setContent(PayResultInfo content) {
		this.content = content;
	}

}
