/*
 * Collects nine string inputs: city name and code, loan amount, carrer, the three flags hasTabao,
 * hasCard and hasCpf, and pixel width and height. Every value, flags and sizes included, is a
 * String, so callers must format values when setting them and parse them when reading. Nothing is
 * validated, and each field is null until set.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class LoanRecommendSeedInfo implements Serializable {


	private static final long serialVersionUID = 4910610093368150872L;
	private String cityName;
	private String loanAmount;
	private String carrer;
	/**
	 * hasTabao, hasCard and hasCpf are Strings, not booleans, so null, empty and any other text
	 * are all possible values, and readers must decide how to treat each one.
	 */
	private String hasTabao;
	private String hasCard;
	private String hasCpf;
	/**
	 * pixWidth and pixHeight must be parsed before any arithmetic; a null or blank value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private String pixWidth;
	private String pixHeight;
	/**
	 * cityCode and cityName are set separately, and nothing checks that the code matches the name.
	 */
	private String cityCode;
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getLoanAmount() {
		return loanAmount;
	}
	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}
	public String getCarrer() {
		return carrer;
	}
	public void setCarrer(String carrer) {
		this.carrer = carrer;
	}
	public String getHasTabao() {
		return hasTabao;
	}
	public void setHasTabao(String hasTabao) {
		this.hasTabao = hasTabao;
	}
	public String getHasCard() {
		return hasCard;
	}
	public void setHasCard(String hasCard) {
		this.hasCard = hasCard;
	}
	public String getHasCpf() {
		return hasCpf;
	}
	public void setHasCpf(String hasCpf) {
		this.hasCpf = hasCpf;
	}
	public String getPixWidth() {
		return pixWidth;
	}
	public void setPixWidth(String pixWidth) {
		this.pixWidth = pixWidth;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getPixHeight() {
		return pixHeight;
	}
	public void setPixHeight(String pixHeight) {
		this.pixHeight = pixHeight;
	}
	
	
}
