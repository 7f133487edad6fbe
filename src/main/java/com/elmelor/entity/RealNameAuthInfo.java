/*
 * Carries a flow id and an id as plain mutable strings.
 */
package com.elmelor.entity;

public class RealNameAuthInfo {
	private String flowId;
	private String id;
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getFlowId() {
		return flowId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}

	
	
}
