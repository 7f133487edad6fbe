/*
 * Wraps a single VersionDetails under appDetail, null until setAppDetail stores one.
 */
package com.elmelor.entity;

/**
 * 版本详情实体
 */
public class VersionDetailsZ {

	private VersionDetails appDetail;

	public VersionDetails getAppDetail() {
		return appDetail;
	}

	public void setAppDetail(VersionDetails appDetail) {
		this.appDetail = appDetail;
	}
}
