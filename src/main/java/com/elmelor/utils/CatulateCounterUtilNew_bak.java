/*
 * Static helpers for a car-loan calculator: two builders of monthly repayment schedules and a set
 * of tax and insurance premium formulas. The schedule methods read the amount, the term in months
 * and the annual rate from a CaculateCounterNew. They fill one DetailsPaymentNew per month and
 * write the totals and the list back into that same object; with a zero annual rate they return
 * without touching it. Each premium method reads a CarSureInfo, rounds its result to a whole
 * number, stores it in the matching field and returns it. calcMianpeiInsure adds the stored
 * car_insure value, which calcCarInsure writes, so calcCarInsure is expected to have run first.
 */
package com.elmelor.utils;

import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.CarSureInfo;
import com.elmelor.entity.DetailsPaymentNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CatulateCounterUtilNew_bak {

	/**
	 * 等速本金计算（每月还款本金固定不变） 公式： 第N期每月归还金额 = 本金 / 还款总期数 + （本金 -
	 * （已还期数）× 每期还款本金）× 每月利率 月递减金额 = 每期还款本金 × 每月利率 利息支出 = 还款总期数 × 本金 × 每月利率 -
	 * 还款总期数 × （还款总期数 - 1） × 月递减金额/2
	 * 
	 * @param ccn
	 */
	public static void calcEqualPrincipalSchedule(CaculateCounterNew ccn) {
		BigDecimal loan_payment;// 贷款金额
		int loan_month; // 贷款期限
		BigDecimal year_rate;// 年利息
		BigDecimal need_monthly_pay_payment;// 每月需要归还的本金
		int n_index = 0;// 期数
		BigDecimal month_before_remain;// 上月结余
		BigDecimal month_after_remain; // 后月结余
		BigDecimal all_lixi; // 总利息
		BigDecimal monthByMonth; // 月递减金额
		// A zero annual rate skips the whole method, so the caller's object keeps whatever totals
		// and list it already had. With a term of 0 the monthCount division below throws
		// ArithmeticException, and a negative term gives an empty schedule.
		if (ccn.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
			// 初始化参数
			loan_payment = ccn.getLoanPayment();
			loan_month = ccn.getLoanMonth();
			year_rate = ccn.getYearRate();
			// 结束初始化
			month_before_remain = BigDecimal.valueOf(0);
			month_after_remain = BigDecimal.valueOf(0);
			all_lixi = BigDecimal.valueOf(0);
			monthByMonth = BigDecimal.valueOf(0);
			BigDecimal monthCount = new BigDecimal(
					String.valueOf(loan_month));// 还款总期数
			List<DetailsPaymentNew> detailsPayments = new ArrayList<DetailsPaymentNew>();
			// 计算月递减金额
			BigDecimal monthByMonthThisMonth = monthCount.divide(monthCount,
					16, BigDecimal.ROUND_HALF_UP);
			monthByMonth = loan_payment.multiply(monthByMonthThisMonth);
			BigDecimal monthByMonthLixi = monthByMonth.multiply(year_rate.divide(
					BigDecimal.valueOf(12), 16,
					BigDecimal.ROUND_HALF_UP));

			BigDecimal monthByMonthNextMonth = monthCount
					.add(BigDecimal.valueOf(1)).divide(monthCount,
							16, BigDecimal.ROUND_HALF_UP);
			BigDecimal monthByMonthNextMonth2 = loan_payment
					.multiply(monthByMonthNextMonth);
			BigDecimal monthByMonthNextMonthLixi = monthByMonthNextMonth2
					.multiply(year_rate.divide(BigDecimal.valueOf(12),
							16, BigDecimal.ROUND_HALF_UP));
			// The decrement is the interest on loan × (n + 1) / n minus the interest on the loan,
			// which equals one month's principal times rate / 12. Example: 120000 over 12 months
			// at 0.06 gives 130000 × 0.005 − 120000 × 0.005 = 50, the amount by which each month's
			// payment falls.
			monthByMonth = monthByMonthNextMonthLixi.subtract(monthByMonthLixi);
			// 结束计算月递减金额
			while (n_index < loan_month) {
				DetailsPaymentNew dpn = new DetailsPaymentNew();
				BigDecimal Lixitemp1 = new BigDecimal(
						String.valueOf(loan_month));
				// Row i charges interest on the principal still owed before it, loan × (n − i) /
				// n, at rate / 12. With 120000, 12 months and 0.06, row 0 has 600 and row 1 has
				// 110000 × 0.005 = 550, and all rows together give 50 × 78 = 3900.
				BigDecimal Lixitemp2 = Lixitemp1.subtract(new BigDecimal(n_index));
				Lixitemp2 = Lixitemp2.divide(Lixitemp1, 16,
						BigDecimal.ROUND_HALF_UP);
				Lixitemp2 = Lixitemp2.multiply(loan_payment);
				Lixitemp2 = Lixitemp2.multiply(year_rate.divide(
						BigDecimal.valueOf(12), 16,
						BigDecimal.ROUND_HALF_UP));
				all_lixi = all_lixi.add(Lixitemp2);
				// Every row repays the same principal, loan / n kept to 16 places, so row 0 of the
				// example pays 10000 + 600 = 10600.
				need_monthly_pay_payment = loan_payment.divide(
						BigDecimal.valueOf(loan_month), 16,
						BigDecimal.ROUND_HALF_UP);
				dpn.setMonthBenjin(need_monthly_pay_payment);
				dpn.setMonthLixi(Lixitemp2);
				dpn.setMonthPayment(need_monthly_pay_payment.add(Lixitemp2));
				detailsPayments.add(dpn);
				++n_index;
			}
			// 修正每月账单
			BigDecimal oneLixi = BigDecimal.valueOf(0);
			// Yu_e is what remains of the total repayment (loan plus all interest) after the rows
			// so far. It needs the finished all_lixi, so it is filled in a second pass; in the
			// example 123900 − 10600 = 113300 remains after row 0.
			for (int i = 0; i < loan_month; i++) {
				oneLixi = oneLixi.add(detailsPayments.get(i).getMonthPayment());
				BigDecimal temp = all_lixi.add(loan_payment)
						.subtract(oneLixi);
				detailsPayments.get(i).setYu_e(temp);
				// The last balance is set to exactly 0 so the rounding left by the 16-place
				// divisions does not appear as a tiny residue.
				if (i == loan_month - 1) {
					detailsPayments.get(i).setYu_e(BigDecimal.valueOf(0));
				}
			}
			ccn.setAllLixi(all_lixi);
			ccn.setAllPayment(all_lixi.add(loan_payment));
			ccn.setDetailsPayments(detailsPayments);
			ccn.setMonthByMonth(monthByMonth);
		}
	}

	/**
	 * 等额本息——按月还款一部分本金和利息 每月还款 = [贷款本金* 月利率 *
	 * （(1+月利率)^(还款月数)）]/[（1+月利率）^（还款月数）-1] 利息总额 = 还款月数×每月还款额-贷款本金
	 * 本息总额=还款月数×每月还款额
	 * 
	 * @param ccn
	 */
	public static void calcEqualInstallmentSchedule(CaculateCounterNew ccn) {

		BigDecimal loan_payment;// 贷款金额
		int loan_month; // 贷款期限
		BigDecimal year_rate;// 年利息
		int n_index = 0;// 期数
		BigDecimal need_payment; // 月供 = 贷款金额 * [ 月利率 *（1+月利率）^月数 ] / [（1+月利率）^月数-1]
		BigDecimal month_before_remain; // 上月结余
		BigDecimal month_after_remain; // 后月结余
		BigDecimal monthLixi; // 每月利息
		BigDecimal monthBenjin; // 月还本金
		BigDecimal allLixi; // 总利息
		BigDecimal allMonthPayment; // 账单总额
		// A zero rate skips everything here too, which also keeps (1 + r)^n − 1 from being a zero
		// divisor below.
		if (ccn.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
			// 初始化参数
			loan_payment = ccn.getLoanPayment();
			loan_month = ccn.getLoanMonth();
			year_rate = ccn.getYearRate();
			// 结束初始化
			need_payment = BigDecimal.valueOf(0);
			month_before_remain = BigDecimal.valueOf(0);
			month_after_remain = BigDecimal.valueOf(0);
			monthLixi = BigDecimal.valueOf(0);
			monthBenjin = BigDecimal.valueOf(0);
			allLixi = BigDecimal.valueOf(0);
			allMonthPayment = BigDecimal.valueOf(0);

			List<DetailsPaymentNew> detailsPayments = new ArrayList<DetailsPaymentNew>();

			try {
				BigDecimal tempNeedPayPowLoanCount = BigDecimal.valueOf(1)
						.add(year_rate.divide(BigDecimal.valueOf(12),
								16,
								BigDecimal.ROUND_HALF_UP));
				// pow is exact, so the scale grows by 16 digits per month of term and only the
				// final division rounds to 16 places.
				tempNeedPayPowLoanCount = tempNeedPayPowLoanCount.pow(loan_month);
				BigDecimal tempNeedPay = loan_payment.multiply(year_rate.divide(
						BigDecimal.valueOf(12), 16,
						BigDecimal.ROUND_HALF_UP));
				BigDecimal tempNeedPay2 = BigDecimal.valueOf(1)
						.add(year_rate.divide(BigDecimal.valueOf(12),
								16,
								BigDecimal.ROUND_HALF_UP));
				BigDecimal tempNeedPay3 = tempNeedPay2.pow(loan_month);
				tempNeedPay = tempNeedPay.multiply(tempNeedPay3);
				BigDecimal tempCountMinusOne = tempNeedPayPowLoanCount
						.subtract(BigDecimal.valueOf(1));
				// This is the annuity payment loan × r × (1 + r)^n / ((1 + r)^n − 1) with r = rate
				// / 12; both powers computed above hold the same value.
				need_payment = tempNeedPay.divide(tempCountMinusOne,
						16, BigDecimal.ROUND_HALF_UP);
			} catch (Exception e1) {
				// If any step throws, for example pow with a negative term, the trace is printed
				// and need_payment stays 0, so the totals and rows below are derived from a zero
				// payment.
				e1.printStackTrace();

			}

			// Each row pays the same amount, so the total repaid is payment × n and total interest
			// is that total minus the loan.
			BigDecimal tempAll = need_payment.multiply(new BigDecimal(loan_month));
			allLixi = tempAll.subtract(loan_payment);
			allMonthPayment = tempAll;

			// Each row's interest is charged on the principal still owed, and the rest of the
			// payment repays principal. For example, 120000, 12 months, 0.06 gives a payment of
			// about 10327.97, interest of 3935.64 in total and 600 in the first month.
			BigDecimal temp = allLixi.divide(new BigDecimal(loan_month),
					16, BigDecimal.ROUND_HALF_UP);
			BigDecimal temp2 = need_payment.subtract(temp);
			month_before_remain = loan_payment;
			for (int i = 0; i < loan_month; i++) {
				DetailsPaymentNew dpn = new DetailsPaymentNew();
				BigDecimal nextNeedPayTemp = need_payment
						.multiply(new BigDecimal(i + 1));
				// This balance is the total repayment minus i + 1 payments, principal and interest
				// together rather than principal alone; row 0 of the example shows 123935.64 −
				// 10327.97 = 113607.67.
				BigDecimal nextNeedPayTemp2 = tempAll.subtract(nextNeedPayTemp);
				monthLixi = month_before_remain.multiply(year_rate.divide(
						BigDecimal.valueOf(12), 16,
						BigDecimal.ROUND_HALF_UP)).setScale(16,
						BigDecimal.ROUND_HALF_UP);
				// In the example, row 0 repays 10327.97 − 600 = 9727.97 of principal, leaving
				// 110272.03, so row 1 charges about 551.36 interest.
				monthBenjin = need_payment.subtract(monthLixi);
				month_before_remain = month_before_remain.subtract(monthBenjin);
				dpn.setMonthBenjin(monthBenjin);
				dpn.setMonthLixi(monthLixi);
				dpn.setMonthPayment(need_payment);
				dpn.setYu_e(nextNeedPayTemp2);
				// The last row is forced to 0, absorbing the residue from the 16-place payment.
				if (i == loan_month - 1) {
					dpn.setYu_e(BigDecimal.valueOf(0));
				}
				detailsPayments.add(dpn);
			}
			ccn.setAllLixi(allLixi);
			ccn.setAllPayment(allMonthPayment);
			ccn.setDetailsPayments(detailsPayments);
		}
	}

	/**
	 * Delegates unchanged to the schedule method; calcEqualInstallment below does the same for the
	 * installment schedule.
	 */
	public static void calcEqualPrincipal(CaculateCounterNew ccn) {
		calcEqualPrincipalSchedule(ccn);
	}

	public static void calcEqualInstallment(CaculateCounterNew ccn) {
		calcEqualInstallmentSchedule(ccn);
	}

	// 计算购置税 = 金额 / 1.17 * 10%，计算后得出整数金额
	public static BigDecimal calcTaxFromAmount(BigDecimal amount) {
		// The value passes through float and Math.rint, which rounds a half to the even neighbour.
		// Example: 117000 / 1.17 = 100000, and × 0.1 gives 10000.
		int ret = (int) Math.rint(amount.divide(
				BigDecimal.valueOf(1).add(BigDecimal.valueOf(0.17)),
				16, BigDecimal.ROUND_HALF_UP)
				.multiply(BigDecimal.valueOf(0.1)).floatValue());
		return new BigDecimal(ret);
	}

	// 计算不计免赔
	/**
	 * 商业险不计免赔保费=三者险总额*20%+车损总额*20%
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcMianpeiInsure(CarSureInfo carSureInfo) {
		BigDecimal tem1 = carSureInfo.getThree_duty();
		BigDecimal tem2 = carSureInfo.getCar_insure();
		// The add below throws NullPointerException if car_insure has not been stored yet.
		// Example: three_duty 1000 and car_insure 5000 give 6000 × 0.2 = 1200.
		BigDecimal bigDecimal = new BigDecimal(0.2);

		tem1 = tem2.add(tem1);
		tem1 = tem1.multiply(bigDecimal);
		int m = (int) Math.rint(tem1.floatValue());
		bigDecimal = new BigDecimal(m);
		carSureInfo.setMianpei_insure(bigDecimal);
		return bigDecimal;
	}

	// 计算无过责任险
	/**
	 * 无过责任险保费=三者险总额*20%
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcWuguoInsure(CarSureInfo carSureInfo) {
		BigDecimal tem2 = new BigDecimal(0.2);
		// Example: three_duty 1000 gives 200, rounded to a whole number and stored as
		// wuguo_insure.
		BigDecimal tem3 = carSureInfo.getThree_duty().multiply(tem2);
		int m = (int) Math.rint(tem3.floatValue());
		tem3 = new BigDecimal(m);
		carSureInfo.setWuguo_insure(tem3);
		return tem3;
	}

	// 计算车损险
	/**
	 * 车辆保险，0（客车）=459+购车金额*1.0880%;其他（营业车）=550+购车金额*1.0880%;
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcCarInsure(CarSureInfo carSureInfo) {
		int seat = carSureInfo.getSeatSum();
		BigDecimal tem1 = new BigDecimal(459);
		BigDecimal tem2 = new BigDecimal(550);
		BigDecimal sl = new BigDecimal(0.01088);

		BigDecimal buycarMoney = carSureInfo.getBuyCarMoney();

		BigDecimal goumaicheliangbaofeibaifenbi = null;

		// seatSum 0 takes the 459 base and any other count takes the 550 base; both add 1.088% of
		// the purchase price. Example: 100000 with seatSum 0 gives 1088 + 459 = 1547.
		if (seat == 0) {// 客车
			goumaicheliangbaofeibaifenbi = buycarMoney.multiply(sl).add(tem1);
		} else {// 营业车
			goumaicheliangbaofeibaifenbi = buycarMoney.multiply(sl).add(tem2);
		}
		int m = (int) Math.rint(goumaicheliangbaofeibaifenbi.floatValue());
		goumaicheliangbaofeibaifenbi = new BigDecimal(m);
		carSureInfo.setCar_insure(goumaicheliangbaofeibaifenbi);
		return goumaicheliangbaofeibaifenbi;
	}

	// 计算盗抢险
	/**
	 * 盗抢险，0(客车)=102+购车金额*0.4505%;其他(营业车)=119+购车金额*0.3740%
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcDaoqiangDuty(CarSureInfo carSureInfo) {
		int seatsum = carSureInfo.getSeatSum();
		carSureInfo.getCarRate();
		BigDecimal buyCarMoney = carSureInfo.getBuyCarMoney();
		BigDecimal daoqiangshuiKeChe = new BigDecimal(102);
		BigDecimal daoqiangshuiYingYunChe = new BigDecimal(119);

		BigDecimal daoqiangDuty = null;

		BigDecimal sl1 = new BigDecimal(0.004505);

		BigDecimal sl2 = new BigDecimal(0.00374);

		// Example of the rounding: 100000 with seatSum 0 gives 102 + 450.5 = 552.5, and Math.rint
		// turns that half into the even 552.
		if (seatsum == 0) {// 客车
			daoqiangDuty = daoqiangshuiKeChe.add(buyCarMoney.multiply(sl1));
		} else {// 营业车
			daoqiangDuty = daoqiangshuiYingYunChe.add(buyCarMoney
					.multiply(sl2));

		}
		int m = (int) Math.rint(daoqiangDuty.floatValue());
		daoqiangDuty = new BigDecimal(m);

		carSureInfo.setDaoqiang_duty(daoqiangDuty);

		return daoqiangDuty;
	}

	// 计算玻璃险
	/**
	 * 玻璃险保费=车辆价格*比例，jinkou为0时比例为0.0025，否则为0.0015
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcBoliInsure(CarSureInfo carSureInfo) {
		int jinkou = carSureInfo.getJinkou();
		BigDecimal buyCarMoney = carSureInfo.getBuyCarMoney();
		BigDecimal ghBili = new BigDecimal(0.0025);

		BigDecimal jkBili = new BigDecimal(0.0015);

		BigDecimal boliInsure = null;

		// Example: a price of 100000 gives 250 when jinkou is 0 and 150 otherwise.
		if (jinkou == 0) {
			boliInsure = buyCarMoney.multiply(ghBili);
		} else {
			boliInsure = buyCarMoney.multiply(jkBili);

		}
		int m = (int) Math.rint(boliInsure.floatValue());
		boliInsure = new BigDecimal(m);
		carSureInfo.setBoli_insure(boliInsure);
		return boliInsure;
	}

	// 计算自燃损失险
	/**
	 * 自燃损失险=购车金额*0.15%
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcNatureInsure(CarSureInfo carSureInfo) {
		BigDecimal bigDecimal = new BigDecimal(0.0015);
		BigDecimal tem1 = carSureInfo.getBuyCarMoney();
		// Example: 200000 × 0.0015 = 300, stored as nature_insure.
		tem1 = tem1.multiply(bigDecimal);
		int m = (int) Math.rint(tem1.floatValue());
		tem1 = new BigDecimal(m);
		carSureInfo.setNature_insure(tem1);
		return tem1;
	}

	// 计算车上人员险
	/**
	 * 车上人员险=人数*50
	 * 
	 * @param carSureInfo
	 * @return
	 */
	public static BigDecimal calcCheshangRenyuanInsure(
			CarSureInfo carSureInfo, int k) {
		// The count comes from k, not from the seat count in carSureInfo, and the product is
		// stored without rounding; 5 people give 250.
		BigDecimal cheshangrenyuan = new BigDecimal(k);
		BigDecimal dingjiacheshangrenyuan = new BigDecimal(50);

		BigDecimal cheshangrenyuanInsure = cheshangrenyuan
				.multiply(dingjiacheshangrenyuan);
		carSureInfo.setCheshagnrenyuan_insure(cheshangrenyuanInsure);
		return cheshangrenyuanInsure;
	}

	// 等额本息月供 = (M - Ba) * 月利率 * (1+月利率)^n / [(1+月利率)^n - 1]，取整
	public static BigDecimal calcMonthlyInterest(BigDecimal M, BigDecimal Ba,
			BigDecimal Ya, int n) {

		BigDecimal P = BigDecimal.valueOf(1)
				.add(Ya.divide(BigDecimal.valueOf(12),
						16, BigDecimal.ROUND_HALF_UP))
				.pow(n).subtract(BigDecimal.valueOf(1));
		BigDecimal Q = BigDecimal.valueOf(1)
				.add(Ya.divide(BigDecimal.valueOf(12),
						16, BigDecimal.ROUND_HALF_UP))
				.pow(n);

		// This is the same annuity formula as calcEqualInstallmentSchedule, applied to M − Ba with
		// Ya / 12 as the monthly rate, but nothing is caught. A zero n or a zero Ya makes P zero,
		// and the division throws ArithmeticException. Example: M − Ba = 120000, Ya 0.06 and n 12
		// give about 10327.97, which is returned as 10328.
		int m = (int) Math.rint((M.subtract(Ba).multiply(
				Ya.divide(BigDecimal.valueOf(12), 16,
						BigDecimal.ROUND_HALF_UP)).multiply(Q))
				.divide(P, 16, BigDecimal.ROUND_HALF_UP)
				.floatValue());
		BigDecimal e = new BigDecimal(m);
		return e;
	}
}
