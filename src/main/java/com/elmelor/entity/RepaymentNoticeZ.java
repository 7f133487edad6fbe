/*
 * Bundles a list of RepaymentContent items with a partition id and a URL.
 */
package com.elmelor.entity;

import java.util.List;

public class RepaymentNoticeZ {

	private List<RepaymentContent> replayments;
	/**
	 * A primitive int, so an unset partition reads as 0 rather than null.
	 */
	private int partitionId;
	private String url;

	public List<RepaymentContent> getReplayments() {
		return replayments;
	}

	public void setReplayments(List<RepaymentContent> replayments) {
		this.replayments = replayments;
	}

	public void setPartitionId(int partitionId) {
		this.partitionId = partitionId;
	}

	public int getPartitionId() {
		return partitionId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
	
}
