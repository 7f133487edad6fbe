/*
 * Extends BaseResp with one IdentityInfo content field, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.IdentityInfo;

public class IdentityAuthResp extends BaseResp {
	private IdentityInfo content;

	public IdentityInfo getContent() {
		return content;
	}

	public void setContent(IdentityInfo content) {
		this.content = content;
	}

}
