/*
 * Carries the inputs and results of a loan calculation as one serializable object: money amounts
 * and the rate as BigDecimal, the month count and two status-like codes as int, and a list of
 * DetailsPaymentNew rows. It has no logic of its own. Each setter stores the value or list
 * reference it is given and each getter returns it, so whoever fills the object decides rounding,
 * scale and whether the fields agree with each other.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CaculateCounterNew implements Serializable
{
	
	/**
	 * Fixed so Java deserialization keeps accepting streams written under this id; changing it
	 * makes previously serialized objects fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 6135010684046989888L;
	private BigDecimal monthPlay;
	/**
	 * When left unset, state, type and loanMonth read as 0, so a caller cannot tell a field that
	 * was never set from a real 0.
	 */
	private int state;//页面返回状态，成功或错误
	private int type;
	private BigDecimal allLixi;//总利息
	private BigDecimal allPayment;//贷款总额
	private int loanMonth;//贷款月数
	private BigDecimal loanPayment;//每月还款金额
	private BigDecimal monthByMonth;//每月还款金额
	private BigDecimal yearRate;//年利率
	private BigDecimal danjia;//单价
	private BigDecimal mianji;//面积
	private BigDecimal sale;//首付
	/**
	 * Stored and returned by reference, never copied, so changes made to the list after
	 * setDetailsPayments show up through the getter.
	 */
	private List<DetailsPaymentNew> detailsPayments;


	public void setState(int state)
	{
		this.state = state;
	}

	public int getState()
	{
		return state;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public BigDecimal getAllLixi()
	{
		return allLixi;
	}
	public void setAllLixi(BigDecimal allLixi)
	{
		this.allLixi = allLixi;
	}
	public BigDecimal getAllPayment()
	{
		return allPayment;
	}
	public void setAllPayment(BigDecimal allPayment)
	{
		this.allPayment = allPayment;
	}
	public int getLoanMonth()
	{
		return loanMonth;
	}
	public void setLoanMonth(int loanMonth)
	{
		this.loanMonth = loanMonth;
	}
	public BigDecimal getLoanPayment()
	{
		return loanPayment;
	}
	public void setLoanPayment(BigDecimal loanPayment)
	{
		this.loanPayment = loanPayment;
	}
	public BigDecimal getMonthByMonth()
	{
		return monthByMonth;
	}
	public void setMonthByMonth(BigDecimal monthByMonth)
	{
		this.monthByMonth = monthByMonth;
	}
	public BigDecimal getYearRate()
	{
		return yearRate;
	}
	public void setYearRate(BigDecimal yearRate)
	{
		this.yearRate = yearRate;
	}
	public BigDecimal getDanjia()
	{
		return danjia;
	}
	public void setDanjia(BigDecimal danjia)
	{
		this.danjia = danjia;
	}
	public BigDecimal getMianji()
	{
		return mianji;
	}
	public void setMianji(BigDecimal mianji)
	{
		this.mianji = mianji;
	}
	public BigDecimal getSale()
	{
		return sale;
	}
	public void setSale(BigDecimal sale)
	{
		this.sale = sale;
	}

	public List<DetailsPaymentNew> getDetailsPayments()
	{
		return detailsPayments;
	}

	public void setDetailsPayments(List<DetailsPaymentNew> detailsPayments)
	{
		this.detailsPayments = detailsPayments;
	}

	public BigDecimal getMonthPlay()
	{
		return monthPlay;
	}

	public void setMonthPlay(BigDecimal monthPlay)
	{
		this.monthPlay = monthPlay;
	}


}
