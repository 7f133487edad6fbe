/*
 * Extends BaseResp with one RedPacketAmount content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.RedPacketAmount;

public class OpenRedPacketResp extends BaseResp {
	private RedPacketAmount content;

	public RedPacketAmount getContent() {
		return content;
	}

	public void setContent(RedPacketAmount content) {
		this.content = content;
	}

}
