/*
 * Extends BaseResp with one MyMessageEntity content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyMessageEntity;

public class MyMessageResp extends BaseResp {
	private MyMessageEntity content;

	public MyMessageEntity getContent() {
		return content;
	}

	public void setContent(MyMessageEntity content) {
		this.content = content;
	}

}
