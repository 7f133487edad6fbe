/*
 * Extends BaseResp with a content field holding a list of HotLoanListContent; the setter stores
 * the list reference and the getter returns that same reference.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HotLoanListContent;

import java.util.List;

public class HotLoanListResp extends BaseResp {
	private List<HotLoanListContent> content;

	public List<HotLoanListContent> getContent() {
		return content;
	}

	public void setContent(List<HotLoanListContent> content) {
		this.content = content;
	}

}
