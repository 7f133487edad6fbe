/*
 * Filter result carrying a dialog flag string and a list of HAMessageInfo messages; the list is
 * null until setInfos runs.
 */
package com.elmelor.entity;

import java.util.List;

/**  
* @Description: 超容过滤返回信息
*/
public class HasAptitudeInfo {
    private String isDailog;
	private List<HAMessageInfo> infos;

	public String getIsDailog() {
		return isDailog;
	}

	public void setIsDailog(String isDailog) {
		this.isDailog = isDailog;
	}

	public List<HAMessageInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<HAMessageInfo> infos) {
		this.infos = infos;
	}
}
