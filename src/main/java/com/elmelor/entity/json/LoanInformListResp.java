/*
 * Extends BaseResp with a content field of the nested LoanInformList type, which wraps a list of
 * LoanInformListInfo held in infos.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.LoanInformListInfo;

import java.util.List;

public class LoanInformListResp extends BaseResp {
	private LoanInformList content;

	public LoanInformList getContent() {
		return content;
	}

	public void setContent(LoanInformList content) {
		this.content = content;
	}

	/**
	 * This is a non-static inner class, so creating one with new needs an enclosing
	 * LoanInformListResp instance.
	 */
	public class LoanInformList {
		private List<LoanInformListInfo> infos;

		public List<LoanInformListInfo> getInfos() {
			return infos;
		}

		public void setInfos(List<LoanInformListInfo> infos) {
			this.infos = infos;
		}
	}
}
