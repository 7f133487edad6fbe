/*
 * Wraps the list of app banners behind one plain getter and setter; the list stays null until set.
 */
package com.elmelor.entity;

import java.util.List;

public class BannerInfoZ {
	private List<BannerInfo> appBannerList;

	public List<BannerInfo> getAppBannerList() {
		return appBannerList;
	}

	public void setAppBannerList(List<BannerInfo> appBannerList) {
		this.appBannerList = appBannerList;
	}
	
}
