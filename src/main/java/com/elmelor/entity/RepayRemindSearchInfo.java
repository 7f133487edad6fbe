/*
 * Holds one search entry. The only constructor sets id, name and image, and letter, isTop and
 * allPin are filled in later through setters. There is no no-argument constructor, so every
 * instance needs those three values up front.
 */
package com.elmelor.entity;

public class RepayRemindSearchInfo {

	private Integer id;
	private String name;
	private String imgSamll;
	/**
	 * A primitive char, so it reads as the zero character until setLetter is called.
	 */
	private char letter; // 输入的拼音的首字母：a,b,c
	private String isTop;
	private String allPin;

	public RepayRemindSearchInfo(Integer id, String name, String imgSamll) {
		super();
		this.id = id;
		this.name = name;
		this.imgSamll = imgSamll;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgSmall() {
		return imgSamll;
	}

	public void setImgSmall(String imgSamll) {
		this.imgSamll = imgSamll;
	}

	public char getLetter() {
		return letter;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getAllPin() {
		return allPin;
	}

	public void setAllPin(String allPin) {
		this.allPin = allPin;
	}

}
