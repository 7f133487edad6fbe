/*
 * Extends BaseResp with a ContentEntity that pairs a listImg string with a list of ContentEntityIn
 * items, each a product entry made of strings, counts and labels. Both nested classes are static,
 * so they can be created without a LoanSortInfoResp instance.
 */
package com.elmelor.entity.json;

import java.util.List;

public class LoanSortInfoResp extends BaseResp {

	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public static class ContentEntity {
		private String listImg;
		/**
		 * Unlike listImg, this field is package-private, and its accessors are named getInfors and
		 * setInfors, so bean-style property lookup sees infors rather than infos.
		 */
		List<ContentEntityIn> infos;

		public String getListImg() {
			return listImg;
		}

		public void setListImg(String listImg) {
			this.listImg = listImg;
		}

		public List<ContentEntityIn> getInfors() {
			return infos;
		}

		public void setInfors(List<ContentEntityIn> infos) {
			this.infos = infos;
		}
	}

	public static class ContentEntityIn {
		private String cornerLabel;
		/**
		 * The string fields from productId through productDesc start as empty strings, so they
		 * read as "" rather than null until set. cornerLabel and title start as null, and persons
		 * and avgPrice start at 0.
		 */
		private String productId = "";
		private String logo = "";
		private String productName = "";
		private String monthRate = "";
		private String loanPeroidEx = "";
		private String productDesc = "";
		private int persons;
		private int avgPrice;
		private String title;


		public String getMonthRate() {
			return monthRate;
		}

		public void setMonthRate(String monthRate) {
			this.monthRate = monthRate;
		}

		public String getLoanPeroidEx() {
			return loanPeroidEx;
		}

		public void setLoanPeroidEx(String loanPeroidEx) {
			this.loanPeroidEx = loanPeroidEx;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}


		/**
		 * This is a second accessor pair for monthRate: getMonthRage and setMonthRage read and
		 * write the same field as getMonthRate and setMonthRate.
		 */
		public String getMonthRage() {
			return monthRate;
		}

		public void setMonthRage(String monthRate) {
			this.monthRate = monthRate;
		}

		public int getPersons() {
			return persons;
		}

		public void setPersons(int persons) {
			this.persons = persons;
		}

		public String getProductDesc() {
			return productDesc;
		}

		public void setProductDesc(String productDesc) {
			this.productDesc = productDesc;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setAvgPrice(int avgPrice) {
			this.avgPrice = avgPrice;
		}

		public int getAvgPrice() {
			return avgPrice;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setCornerLabel(String cornerLabel) {
			this.cornerLabel = cornerLabel;
		}

		public String getCornerLabel() {
			return cornerLabel;
		}

	}
}
