/*
 * Holds one row of the commission screen: the order month range, money credited that month, from
 * invite codes and as extra commission, counts of orders placed and failed, a status, and the list
 * of all credited records.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * 提成界面列表项数据
 */
public class BonusDetailInfo {
	private String startMonth;	//开始下单月
	private String nowMonth;	//结束下单月
	/**
	 * Money amounts are kept as strings while the two order counts are ints, so any sum or
	 * comparison of amounts needs parsing first.
	 */
	private String monthBonus;	//当月入账
	private String inviteBonus;	//邀请码收益
	private String extBonus;	//额外提成
	private int monthOrder;		//已下单
	private int monthDefeat;	//下单失败
	private String status;		//目前状态   
	private List<BonusDetailList> successList;	//所有入账记录
	
	/**
	 * Leaves every field at its default, null for the strings and the list and 0 for the counts,
	 * for callers that fill it through setters.
	 */
	public BonusDetailInfo(){
		
	}
    
    /**
     * Sets every field except successList, which stays null until setSuccessList is called.
     */
    public BonusDetailInfo(String startMonth, String nowMonth, String monthBonus, String inviteBonus,
            String extBonus, int monthOrder, int monthDefeat, String status) {
        this.startMonth = startMonth;
        this.nowMonth = nowMonth;
        this.monthBonus = monthBonus;
        this.inviteBonus = inviteBonus;
        this.extBonus = extBonus;
        this.monthOrder = monthOrder;
        this.monthDefeat = monthDefeat;
        this.status = status;
    }

    public String getStartMonth() {
		return startMonth;
	}
	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}
	public String getNowMonth() {
		return nowMonth;
	}
	public void setNowMonth(String nowMonth) {
		this.nowMonth = nowMonth;
	}
	public String getMonthBonus() {
		return monthBonus;
	}
	public void setMonthBonus(String monthBonus) {
		this.monthBonus = monthBonus;
	}
	public String getInviteBonus() {
		return inviteBonus;
	}
	public void setInviteBonus(String inviteBonus) {
		this.inviteBonus = inviteBonus;
	}
	public String getExtBonus() {
		return extBonus;
	}
	public void setExtBonus(String extBonus) {
		this.extBonus = extBonus;
	}
	public int getMonthOrder() {
		return monthOrder;
	}
	public void setMonthOrder(int monthOrder) {
		this.monthOrder = monthOrder;
	}
	public int getMonthDefeat() {
		return monthDefeat;
	}
	public void setMonthDefeat(int monthDefeat) {
		this.monthDefeat = monthDefeat;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public List<BonusDetailList> getSuccessList() {
		return successList;
	}

	public void setSuccessList(List<BonusDetailList> successList) {
		this.successList = successList;
	}
	
}
