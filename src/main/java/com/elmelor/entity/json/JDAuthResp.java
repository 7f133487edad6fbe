/*
 * Extends BaseResp with one JDAuth content field, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.JDAuth;

public class JDAuthResp extends BaseResp {
	private JDAuth content;

	public JDAuth getContent() {
		return content;
	}

	public void setContent(JDAuth content) {
		this.content = content;
	}

}
