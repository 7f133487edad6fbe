/*
 * Extends BaseResp with a content field holding a list of PartitionListContent; getContent returns
 * the list setContent stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.PartitionListContent;

import java.util.List;

public class PartitionListResp extends BaseResp {
	private List<PartitionListContent> content;

	public List<PartitionListContent> getContent() {
		return content;
	}

	public void setContent(List<PartitionListContent> content) {
		this.content = content;
	}

}
