/*
 * Carries one Base64-encoded image string through a plain getter and setter.
 */
package com.elmelor.entity;

/**
 * desc:个你花实时身份信息
 */
public class GNHOcrInfo {

	/**base64编码*/
	private String ocr_img;

	public String getOcr_img() {
		return ocr_img;
	}

	public void setOcr_img(String ocr_img) {
		this.ocr_img = ocr_img;
	}
	
	
}
