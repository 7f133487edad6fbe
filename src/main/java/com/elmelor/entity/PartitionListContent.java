/*
 * Describes one board in a list with an int id, logo, name, description texts, title, an int image
 * resource and a default flag. It is a plain serializable bean filled through setters.
 */
package com.elmelor.entity;

import java.io.Serializable;

/** 版块列表详情的bean*/
public class PartitionListContent implements Serializable {

	/**
	 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding
	 * or removing members changes it.
	 */
	private int id;
	/** Logo*/
	private String logo;
	/** 版块名称*/
	private String partitionName;
	/** 描述*/
	private String desc;
	/** 额度描述 */
	private String amountDesc;
	/** 标题*/
	private String listTitle;
	/** 标题前面小图标res*/
	private int imageRes;
	/** 版块标识*/
	private String partitionCode;
	/** 是否是默认版块*/
	private String isDefault;


	public void setPartitionCode(String partitionCode) {
		this.partitionCode = partitionCode;
	}

	public String getPartitionCode() {
		return partitionCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo() {
		return logo;
	}

	public void setPartitionName(String partitionName) {
		this.partitionName = partitionName;
	}

	public String getPartitionName() {
		return partitionName;
	}

	/**
	 * The accessors are named description while the field is desc. Code that reads bean properties
	 * therefore sees description, but field-based mapping sees desc.
	 */
	public void setDescription(String desc) {
		this.desc = desc;
	}

	public String getDescription() {
		return desc;
	}

	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	public String getAmountDesc() {
		return amountDesc;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	public String getListTitle() {
		return listTitle;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public int getImageRes() {
		return imageRes;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
