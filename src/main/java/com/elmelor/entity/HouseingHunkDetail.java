/*
 * Models an account detail as a tree of nested beans: a top-level balance, state and refresh time;
 * a brief holding two lists of name/value pairs; and details grouped by year, where each entry
 * carries a date, an operation type, an amount and a detail balance. The nested classes are
 * static, so each can be created on its own without an instance of the outer class. Every leaf
 * value is a String stored as given, and every list is kept by reference and stays null until set.
 */
package com.elmelor.entity;

import java.util.List;

public class HouseingHunkDetail {

	private String balance;
	private String state;
	/**
	 * refresh_time keeps its underscore in both the field and its accessors, so the property name
	 * derived from them is refresh_time, unlike the camelCase names elsewhere in the tree.
	 */
	private String refresh_time;

	private BriefEntity brief;

	private List<DetailsEntity> details;

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setRefresh_time(String refresh_time) {
		this.refresh_time = refresh_time;
	}

	public void setBrief(BriefEntity brief) {
		this.brief = brief;
	}

	public void setDetails(List<DetailsEntity> details) {
		this.details = details;
	}

	public String getBalance() {
		return balance;
	}

	public String getState() {
		return state;
	}

	public String getRefresh_time() {
		return refresh_time;
	}

	public BriefEntity getBrief() {
		return brief;
	}

	public List<DetailsEntity> getDetails() {
		return details;
	}

	/**
	 * Splits the brief into firstContent and secContent; both lists hold name/value pairs of the
	 * same shape but of different entry types.
	 */
	public static class BriefEntity {

		private List<FirstContentEntity> firstContent;

		private List<SecContentEntity> secContent;

		public void setFirstContent(List<FirstContentEntity> firstContent) {
			this.firstContent = firstContent;
		}

		public void setSecContent(List<SecContentEntity> secContent) {
			this.secContent = secContent;
		}

		public List<FirstContentEntity> getFirstContent() {
			return firstContent;
		}

		public List<SecContentEntity> getSecContent() {
			return secContent;
		}

		/**
		 * Has the same two fields as SecContentEntity but is a separate type, so a list of one
		 * cannot be assigned to the other; moving entries across means copying briefName and
		 * briefValue.
		 */
		public static class FirstContentEntity {
			private String briefName;
			private String briefValue;

			public void setBriefName(String briefName) {
				this.briefName = briefName;
			}

			public void setBriefValue(String briefValue) {
				this.briefValue = briefValue;
			}

			public String getBriefName() {
				return briefName;
			}

			public String getBriefValue() {
				return briefValue;
			}
		}

		/**
		 * Mirror of FirstContentEntity used for the second brief list; changes to either pair type
		 * must be made to both to keep them alike.
		 */
		public static class SecContentEntity {
			private String briefName;
			private String briefValue;

			public void setBriefName(String briefName) {
				this.briefName = briefName;
			}

			public void setBriefValue(String briefValue) {
				this.briefValue = briefValue;
			}

			public String getBriefName() {
				return briefName;
			}

			public String getBriefValue() {
				return briefValue;
			}
		}
	}

	/**
	 * One year bucket: a year label and its yearData entries; the class neither sorts the entries
	 * nor checks that each dateStr falls within year.
	 */
	public static class DetailsEntity {
		private String year;

		private List<YearDataEntity> yearData;

		public void setYear(String year) {
			this.year = year;
		}

		public void setYearData(List<YearDataEntity> yearData) {
			this.yearData = yearData;
		}

		public String getYear() {
			return year;
		}

		public List<YearDataEntity> getYearData() {
			return yearData;
		}

		/**
		 * One line in a year bucket; amount and detailBalance are Strings, so nothing ties
		 * detailBalance to the sum of earlier amounts.
		 */
		public static class YearDataEntity {
			private String dateStr;
			private String opType;
			private String amount;
			private String detailBalance;

			public void setDateStr(String dateStr) {
				this.dateStr = dateStr;
			}

			public void setOpType(String opType) {
				this.opType = opType;
			}

			public void setAmount(String amount) {
				this.amount = amount;
			}

			public void setDetailBalance(String detailBalance) {
				this.detailBalance = detailBalance;
			}

			public String getDateStr() {
				return dateStr;
			}

			public String getOpType() {
				return opType;
			}

			public String getAmount() {
				return amount;
			}

			public String getDetailBalance() {
				return detailBalance;
			}
		}
	}
}
