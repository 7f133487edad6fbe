/*
 * Extends BaseResp with a list of MyCollectInfo held in the content field but reached through
 * getData and setData.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyCollectInfo;

import java.util.List;

public class MyCollectResp extends BaseResp {
	private List<MyCollectInfo> content;

	public void setData(List<MyCollectInfo> content) {
		this.content = content;
	}

	public List<MyCollectInfo> getData() {
		return content;
	}
}
