/*
 * Gathers the inputs for a car purchase and insurance cost calculation in one serializable object.
 * Prices, fees, premiums and rates are BigDecimal; the repayment term, seat count, three_sum and
 * jinkou are int. It does no arithmetic and enforces no limits: setters store what they receive
 * and getters hand it back. Field names mix camelCase, snake_case and the capitalised
 * Purchase_tax, and each accessor name is derived from its field as spelled.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CarSureInfo implements Serializable{

	/**
	 * A fixed id keeps earlier serialized instances loadable; changing it breaks deserializing
	 * them.
	 */
	private static final long serialVersionUID = 4803095776837369632L;

	private BigDecimal buyCarMoney;//购车款

	private BigDecimal firstMoney;//首付款

	private int repayTime;//还款期限

	private BigDecimal shangpai_cost;//购买上牌费

	private BigDecimal three_duty;
	
	private BigDecimal wuguo_insure;
	
	private BigDecimal boli_insure;//玻璃险
	
	private BigDecimal nature_insure;//自然险
	
	private BigDecimal cheshagnrenyuan_insure;//车上人员险
	
	private BigDecimal daoqiang_duty;//盗抢险
	
	private BigDecimal huahen_insure;//划痕险
	
	/**
	 * Rates keep whatever scale they arrive with. BigDecimal.equals counts scale, so 0.05 and
	 * 0.050 are unequal by equals, while compareTo returns 0 for them.
	 */
	private BigDecimal carRate;//年利率
	
	private BigDecimal firstB;//首付比例

	/**
	 * The setter takes any value, including null, zero or a negative amount; this class applies no
	 * minimum.
	 */
	private BigDecimal car_insure;//车辆保险费(3万最低)
	
	private BigDecimal mianpei_insure;

	private int seatSum;//车辆保险用车座位数

	private BigDecimal transport_fees;//车辆保险承运货物责任的保险费

	private BigDecimal traffic_accident;//机动车交通事故责任强制保险费

	/**
	 * three_sum is an int while three_duty is a BigDecimal, so this value cannot carry fractions
	 * and is limited to the int range, which tops out at 2147483647.
	 */
	private int three_sum;//第三方责任保险金额

	private BigDecimal Purchase_tax;//车辆购置税
	
	/**
	 * jinkou is a plain int with no accepted values defined here; when unset it reads as 0.
	 */
	private int jinkou;
	
	public int getJinkou()
	{
		return jinkou;
	}

	public void setJinkou(int jinkou)
	{
		this.jinkou = jinkou;
	}

	public BigDecimal getBuyCarMoney()
	{
		return buyCarMoney;
	}

	public void setBuyCarMoney(BigDecimal buyCarMoney)
	{
		this.buyCarMoney = buyCarMoney;
	}

	public BigDecimal getFirstMoney()
	{
		return firstMoney;
	}

	public void setFirstMoney(BigDecimal firstMoney)
	{
		this.firstMoney = firstMoney;
	}

	public int getRepayTime()
	{
		return repayTime;
	}

	public void setRepayTime(int repayTime)
	{
		this.repayTime = repayTime;
	}

	public BigDecimal getShangpai_cost()
	{
		return shangpai_cost;
	}

	public void setShangpai_cost(BigDecimal shangpai_cost)
	{
		this.shangpai_cost = shangpai_cost;
	}

	public BigDecimal getThree_duty()
	{
		return three_duty;
	}

	public void setThree_duty(BigDecimal three_duty)
	{
		this.three_duty = three_duty;
	}

	public BigDecimal getCar_insure()
	{
		return car_insure;
	}

	public void setCar_insure(BigDecimal car_insure)
	{
		this.car_insure = car_insure;
	}

	public int getSeatSum()
	{
		return seatSum;
	}

	public void setSeatSum(int seatSum)
	{
		this.seatSum = seatSum;
	}

	public BigDecimal getTransport_fees()
	{
		return transport_fees;
	}

	public void setTransport_fees(BigDecimal transport_fees)
	{
		this.transport_fees = transport_fees;
	}

	public BigDecimal getTraffic_accident()
	{
		return traffic_accident;
	}

	public void setTraffic_accident(BigDecimal traffic_accident)
	{
		this.traffic_accident = traffic_accident;
	}

	public BigDecimal getPurchase_tax()
	{
		return Purchase_tax;
	}

	public void setPurchase_tax(BigDecimal purchase_tax)
	{
		// The parameter differs from the field only by case, which is why no this. is needed.
		// Renaming the parameter to Purchase_tax would turn this line into a self-assignment and
		// leave the field unchanged.
		Purchase_tax = purchase_tax;
	}

	public BigDecimal getCarRate()
	{
		return carRate;
	}

	public void setCarRate(BigDecimal carRate)
	{
		this.carRate = carRate;
	}

	public BigDecimal getFirstB()
	{
		return firstB;
	}

	public void setFirstB(BigDecimal firstB)
	{
		this.firstB = firstB;
	}

	public BigDecimal getMianpei_insure()
	{
		return mianpei_insure;
	}

	public void setMianpei_insure(BigDecimal mianpei_insure)
	{
		this.mianpei_insure = mianpei_insure;
	}

	public int getThree_sum()
	{
		return three_sum;
	}

	public void setThree_sum(int three_sum)
	{
		this.three_sum = three_sum;
	}

	public BigDecimal getWuguo_insure()
	{
		return wuguo_insure;
	}

	public void setWuguo_insure(BigDecimal wuguo_insure)
	{
		this.wuguo_insure = wuguo_insure;
	}

	public BigDecimal getBoli_insure()
	{
		return boli_insure;
	}

	public void setBoli_insure(BigDecimal boli_insure)
	{
		this.boli_insure = boli_insure;
	}

	public BigDecimal getNature_insure()
	{
		return nature_insure;
	}

	public void setNature_insure(BigDecimal nature_insure)
	{
		this.nature_insure = nature_insure;
	}

	public BigDecimal getCheshagnrenyuan_insure()
	{
		return cheshagnrenyuan_insure;
	}

	public void setCheshagnrenyuan_insure(BigDecimal cheshagnrenyuan_insure)
	{
		this.cheshagnrenyuan_insure = cheshagnrenyuan_insure;
	}

	public BigDecimal getDaoqiang_duty()
	{
		return daoqiang_duty;
	}

	public void setDaoqiang_duty(BigDecimal daoqiang_duty)
	{
		this.daoqiang_duty = daoqiang_duty;
	}

	public BigDecimal getHuahen_insure()
	{
		return huahen_insure;
	}

	public void setHuahen_insure(BigDecimal huahen_insure)
	{
		this.huahen_insure = huahen_insure;
	}


}
