/*
 * Extends BaseResp with one JPRecommendGetInfo content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.JPRecommendGetInfo;

public class JPRecommendGetResp extends BaseResp {
	private JPRecommendGetInfo content;

	public JPRecommendGetInfo getContent() {
		return content;
	}

	public void setContent(JPRecommendGetInfo content) {
		this.content = content;
	}
}
