/*
 * Extends BaseResp with one GetViewHistoryInfo content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.GetViewHistoryInfo;

public class GetViewHistoryResp extends BaseResp {
	private GetViewHistoryInfo content;

	public GetViewHistoryInfo getContent() {
		return content;
	}

	public void setContent(GetViewHistoryInfo content) {
		this.content = content;
	}
}
