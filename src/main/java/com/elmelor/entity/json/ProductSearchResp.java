/*
 * Extends BaseResp with content as a map from string keys to lists of SearchInfo; the map
 * reference is stored and returned unchanged.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.SearchInfo;

import java.util.List;
import java.util.Map;

public class ProductSearchResp extends BaseResp {
	private Map<String, List<SearchInfo>> content;

	public Map<String, List<SearchInfo>> getContent() {
		return content;
	}

	public void setContent(Map<String, List<SearchInfo>> content) {
		this.content = content;
	}
}
