/*
 * Pair of a certification title string and an image string, used as entries of
 * FindLoanDetailInfo's certificatioMaterials list.
 */
package com.elmelor.entity;

/**
 * 认证资料
 */
public class FindLoanDetailMaterials {

	private String certificationTitle;
	private String certificationImg;

	public FindLoanDetailMaterials() {
	}

	/**
	 * Sets both fields in title, image order. The no-arg form leaves both null for filling through
	 * setters.
	 */
	public FindLoanDetailMaterials(String certificationTitle, String certificationImg) {
		this.certificationTitle = certificationTitle;
		this.certificationImg = certificationImg;
	}

	public String getCertificationTitle() {
		return certificationTitle;
	}

	public void setCertificationTitle(String certificationTitle) {
		this.certificationTitle = certificationTitle;
	}

	public String getCertificationImg() {
		return certificationImg;
	}

	public void setCertificationImg(String certificationImg) {
		this.certificationImg = certificationImg;
	}
}
