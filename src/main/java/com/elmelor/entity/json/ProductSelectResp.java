/*
 * Extends BaseResp with one AllPullTemp content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.AllPullTemp;

public class ProductSelectResp extends BaseResp {
	private AllPullTemp content;

	public AllPullTemp getContent() {
		return content;
	}

	public void setContent(AllPullTemp content) {
		this.content = content;
	}

}
