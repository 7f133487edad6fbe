/*
 * Describes one guarantee entry from a credit record as nine String fields: an id, the start and
 * finish dates, the guaranteed party's name and identity-document type, the institution, and the
 * contract, guarantee and outstanding loan amounts. It is filled either by the nine-argument
 * constructor or by the setters, and toString renders all fields. CreditGuaranteeListZ gathers
 * these entries into normal and overdue lists.
 */
package com.elmelor.entity;

public class CreditGuaranteeList {

	private String guarInfoId;      //担保信息ID
	private String guaranteeDate;   //担保发放日期
	private String guaranteedName;  //被担保人姓名
	private String guaranteedCardType;      //被担保人证件类型
	private String bankLoans;        //机构
	private String guaranteeContractAmount; //担保合同金额
	private String guaranteeAmount;           //担保金额
	private String guaranteeLoanBalance;    //担保借款余额
	private String guaranteeFinishDate;     //担保到期日期

	/**
	 * Leaves all nine fields null, to be filled through the setters.
	 */
	public CreditGuaranteeList() {
		super();
	}

	/**
	 * The arguments are positional Strings in field order, so the three amounts (contract,
	 * guarantee, loan balance) can be swapped without a compile error. guaranteeFinishDate comes
	 * last, after the amounts rather than next to guaranteeDate.
	 */
	public CreditGuaranteeList(String guarInfoId, String guaranteeDate,
			String guaranteedName, String guaranteedCardType,
			String bankLoans, String guaranteeContractAmount,
			String guaranteeAmount, String guaranteeLoanBalance,
			String guaranteeFinishDate) {
		super();
		this.guarInfoId = guarInfoId;
		this.guaranteeDate = guaranteeDate;
		this.guaranteedName = guaranteedName;
		this.guaranteedCardType = guaranteedCardType;
		this.bankLoans = bankLoans;
		this.guaranteeContractAmount = guaranteeContractAmount;
		this.guaranteeAmount = guaranteeAmount;
		this.guaranteeLoanBalance = guaranteeLoanBalance;
		this.guaranteeFinishDate = guaranteeFinishDate;
	}

	public String getGuarInfoId() {
		return guarInfoId;
	}

	public void setGuarInfoId(String guarInfoId) {
		this.guarInfoId = guarInfoId;
	}

	public String getGuaranteeDate() {
		return guaranteeDate;
	}


	public void setGuaranteeDate(String guaranteeDate) {
		this.guaranteeDate = guaranteeDate;
	}


	public String getGuaranteedName() {
		return guaranteedName;
	}


	public void setGuaranteedName(String guaranteedName) {
		this.guaranteedName = guaranteedName;
	}


	public String getGuaranteedCardType() {
		return guaranteedCardType;
	}


	public void setGuaranteedCardType(String guaranteedCardType) {
		this.guaranteedCardType = guaranteedCardType;
	}


	public String getBankLoans() {
		return bankLoans;
	}


	public void setBankLoans(String bankLoans) {
		this.bankLoans = bankLoans;
	}


	public String getGuaranteeContractAmount() {
		return guaranteeContractAmount;
	}


	public void setGuaranteeContractAmount(String guaranteeContractAmount) {
		this.guaranteeContractAmount = guaranteeContractAmount;
	}


	public String getGuaranteeAmount() {
		return guaranteeAmount;
	}


	public void setGuaranteeAmount(String guaranteeAmount) {
		this.guaranteeAmount = guaranteeAmount;
	}


	public String getGuaranteeLoanBalance() {
		return guaranteeLoanBalance;
	}


	public void setGuaranteeLoanBalance(String guaranteeLoanBalance) {
		this.guaranteeLoanBalance = guaranteeLoanBalance;
	}


	public String getGuaranteeFinishDate() {
		return guaranteeFinishDate;
	}


	public void setGuaranteeFinishDate(String guaranteeFinishDate) {
		this.guaranteeFinishDate = guaranteeFinishDate;
	}

	/**
	 * Prints the fields in declaration order, each in single quotes, so a null value appears as
	 * 'null'. The output includes guaranteedName, so logging an instance writes that name out.
	 */
	@Override
	public String toString() {
		return "CreditGuaranteeList{" +
				"guarInfoId='" + guarInfoId + '\'' +
				", guaranteeDate='" + guaranteeDate + '\'' +
				", guaranteedName='" + guaranteedName + '\'' +
				", guaranteedCardType='" + guaranteedCardType + '\'' +
				", bankLoans='" + bankLoans + '\'' +
				", guaranteeContractAmount='" + guaranteeContractAmount + '\'' +
				", guaranteeAmount='" + guaranteeAmount + '\'' +
				", guaranteeLoanBalance='" + guaranteeLoanBalance + '\'' +
				", guaranteeFinishDate='" + guaranteeFinishDate + '\'' +
				'}';
	}
}
