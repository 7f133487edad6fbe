/*
 * Title and image string pair held in the applyProcess list of FindLoanDetailInfo.
 */
package com.elmelor.entity;

/**
 * 申请流程
 */
public class FindLoanDetailProcess {
	private String applyProcessTitle;
	private String applyProcessImg;

	public FindLoanDetailProcess() {
	}

	/**
	 * Takes the title before the image. Both are strings, so swapping them still compiles.
	 */
	public FindLoanDetailProcess(String applyProcessTitle, String applyProcessImg) {
		this.applyProcessTitle = applyProcessTitle;
		this.applyProcessImg = applyProcessImg;
	}

	public String getApplyProcessTitle() {
		return applyProcessTitle;
	}

	public void setApplyProcessTitle(String applyProcessTitle) {
		this.applyProcessTitle = applyProcessTitle;
	}

	public String getApplyProcessImg() {
		return applyProcessImg;
	}

	public void setApplyProcessImg(String applyProcessImg) {
		this.applyProcessImg = applyProcessImg;
	}
}
