/*
 * Describes one article card: image and title, summary, the link it opens, view and like counts,
 * publish time and a hot flag. Every field is a string stored as given and is null until set.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class RaidersInfo implements Serializable{

	private static final long serialVersionUID = 512006009897277230L;
	private String imgUrl;
	private String title;
	private String intro; //简介
	private String redirectUrl; //点击链接的URL
	/**
	 * Counts are stored as text, so incrementing or sorting them needs Integer.parseInt first; as
	 * strings, "10" sorts before "9".
	 */
	private String viewsCount;//浏览数
	private String upCount;//点赞数量
	private String publishTime;//发布时间
	/**
	 * A string flag, not a boolean, and nothing here fixes which values mean hot.
	 */
	private String isHot;//是否热门

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getViewsCount() {
		return viewsCount;
	}
	public void setViewsCount(String viewsCount) {
		this.viewsCount = viewsCount;
	}
	public String getUpCount() {
		return upCount;
	}
	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	
}
