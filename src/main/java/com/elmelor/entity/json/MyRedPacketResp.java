/*
 * Extends BaseResp with a content field holding a list of MyRedPacketInfo; the setter stores the
 * list reference and the getter returns that same reference.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyRedPacketInfo;

import java.util.List;

public class MyRedPacketResp extends BaseResp {
	private List<MyRedPacketInfo> content;

	public List<MyRedPacketInfo> getContent() {
		return content;
	}

	public void setContent(List<MyRedPacketInfo> content) {
		this.content = content;
	}
}
