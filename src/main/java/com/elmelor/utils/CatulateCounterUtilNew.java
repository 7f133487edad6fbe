/*
 * Computes car-loan repayment figures and flat-rate car insurance premiums, with no state shared
 * between calls. The schedule methods read loanPayment, loanMonth and yearRate from the
 * CaculateCounterNew they are given and write totals and per-month DetailsPaymentNew rows back
 * into it. Two plans are covered: equal principal, where the payment falls each month, and equal
 * installment, where a fixed payment is split into interest and principal. The premium methods
 * each compute one amount from CarSureInfo, store it there and return it. The two monthly-payment
 * functions at the end take plain arguments and return a value without touching any object.
 */
package com.elmelor.utils;

import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.CarSureInfo;
import com.elmelor.entity.DetailsPaymentNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Static loan and premium helpers. Every divide uses scale 16 with BigDecimal.ROUND_HALF_UP.
 */
public class CatulateCounterUtilNew {

    /**
     * Builds a full equal-principal schedule: each month repays loanPayment/loanMonth of principal
     * plus interest on the principal still owed. Results go into allLixi, allPayment,
     * detailsPayments and monthByMonth. yearRate is used as a fraction, so 0.12 means 12% a year.
     * When yearRate compares equal to zero (0.00 as well), nothing is written. loanMonth must be
     * positive, or the first divide throws ArithmeticException. Example: a loan of 12000 over 12
     * months at 0.12 gives 1000 principal a month and interest of 120, 110, … down to 10.
     */
    public static void calculateEqualPrincipal(CaculateCounterNew caculateCounter) {
        // 贷款年利率为0的时候不做计算
        if (caculateCounter.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
            // 贷款额
            BigDecimal loanPayment = caculateCounter.getLoanPayment();
            // 贷款月数
            int loanMonth = caculateCounter.getLoanMonth();
            // 贷款年利率
            BigDecimal yearRate = caculateCounter.getYearRate();
            // 每月本金（总贷款/总月数）
            BigDecimal monthPayment = loanPayment.divide(BigDecimal.valueOf(loanMonth), 16, BigDecimal.ROUND_HALF_UP);
            // 贷款总利息
            BigDecimal ALLLixi = BigDecimal.valueOf(0);
            // 藏家保费
            BigDecimal juchajia = BigDecimal.valueOf(0);
            // 已计算月数
            int paidMonths = 0;

            // 车辆评估费
            BigDecimal carFeeAll = BigDecimal.valueOf(0);

            // 总贷款数（贷款额+贷款总利息）
            BigDecimal allPayment = BigDecimal.valueOf(0);

            BigDecimal monthCount = new BigDecimal(String.valueOf(loanMonth));
            List<DetailsPaymentNew> detailsPayments = new ArrayList<>();

            // First month's interest, which is loan times yearRate/12 because the n/n factor is 1:
            // 12000 × 0.01 = 120 in the example.
            BigDecimal zeroLixi = monthCount.divide(monthCount, 16, BigDecimal.ROUND_HALF_UP).multiply(loanPayment).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP));
            // Works out to loanPayment × (yearRate/12) / loanMonth, the fixed step by which
            // interest drops each month: (13/12) × 120 − 120 = 10 in the example.
            BigDecimal monthByMonth = monthCount.add(BigDecimal.valueOf(1)).divide(monthCount, 16, BigDecimal.ROUND_HALF_UP).multiply(loanPayment).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).subtract(zeroLixi);

            // Month i charges interest on (loanMonth − i)/loanMonth of the loan, the principal
            // left before that month's payment. Month 1 of the example is 11/12 × 12000 × 0.01 =
            // 110, and twelve months total 780.
            for (int i = 0; i < loanMonth; i++) {
                DetailsPaymentNew detailsPayment = new DetailsPaymentNew();
                // 每月还款利息计算
                BigDecimal lixi = monthCount.subtract(BigDecimal.valueOf(i)).divide(monthCount, 16, BigDecimal.ROUND_HALF_UP).multiply(loanPayment).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP));
                ALLLixi = ALLLixi.add(lixi);
                detailsPayment.setMonthBenjin(monthPayment);
                detailsPayment.setMonthLixi(lixi);
                detailsPayment.setMonthPayment(monthPayment.add(lixi));
                detailsPayments.add(detailsPayment);
                paidMonths++;

            }
            // Runs as a second pass because each balance is the total owed (loan plus all
            // interest) minus payments so far, which needs ALLLixi complete. In the example, 12780
            // − 1120 = 11660 is left after the first month.
            BigDecimal Yu_E = BigDecimal.valueOf(0);
            for (int i = 0; i < loanMonth; i++) {
                Yu_E = Yu_E.add(detailsPayments.get(i).getMonthPayment());
                BigDecimal yu_e = ALLLixi.add(loanPayment).subtract(Yu_E);
                detailsPayments.get(i).setYu_e(yu_e);
                if (i == loanMonth - 1) {
                    // The last balance is set to exactly zero, so scale-16 rounding left over from
                    // monthPayment never shows as a remainder.
                    detailsPayments.get(i).setYu_e(BigDecimal.valueOf(0));
                }
            }
            //总利息
            caculateCounter.setAllLixi(ALLLixi);
            // 总付款
            caculateCounter.setAllPayment(ALLLixi.add(loanPayment));
            // 付款信息
            caculateCounter.setDetailsPayments(detailsPayments);
            // 每月递减额
            caculateCounter.setMonthByMonth(monthByMonth);

        }

    }

    /**
     * Same equal-principal schedule and totals as calculateEqualPrincipal, but rows carry only
     * principal, interest and payment, and yu_e is never set. The same zero-rate skip and
     * positive-loanMonth requirement apply.
     */
    public static void calculateEqualPrincipalSimple(CaculateCounterNew caculateCounter) {
        // 贷款年利率为0的时候不做计算
        if (caculateCounter.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
            // 贷款额
            BigDecimal loanPayment = caculateCounter.getLoanPayment();
            // 贷款月数
            int loanMonth = caculateCounter.getLoanMonth();
            // 贷款年利率
            BigDecimal yearRate = caculateCounter.getYearRate();
            // 每月本金（总贷款/总月数）
            BigDecimal monthPayment = loanPayment.divide(BigDecimal.valueOf(loanMonth), 16, BigDecimal.ROUND_HALF_UP);
            // 贷款总利息
            BigDecimal ALLLixi = BigDecimal.valueOf(0);
            // 藏家保费
            BigDecimal juchajia = BigDecimal.valueOf(0);
            // 已计算月数
            int paidMonths = 0;

            // 车辆评估费
            BigDecimal carFeeAll = BigDecimal.valueOf(0);

            // 总贷款数（贷款额+贷款总利息）
            BigDecimal allPayment = BigDecimal.valueOf(0);

            BigDecimal monthCount = new BigDecimal(String.valueOf(loanMonth));
            List<DetailsPaymentNew> detailsPayments = new ArrayList<>();

            BigDecimal zeroLixi = monthCount.divide(monthCount, 16, BigDecimal.ROUND_HALF_UP).multiply(loanPayment).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP));
            // Same fixed monthly drop in interest as in calculateEqualPrincipal, for example 10
            // for 12000 over 12 months at 0.12.
            BigDecimal monthByMonth = monthCount.add(BigDecimal.valueOf(1)).divide(monthCount, 16, BigDecimal.ROUND_HALF_UP).multiply(loanPayment).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).subtract(zeroLixi);

            for (int i = 0; i < loanMonth; i++) {
                DetailsPaymentNew detailsPayment = new DetailsPaymentNew();
                // 每月还款利息计算
                BigDecimal lixi = monthCount.subtract(BigDecimal.valueOf(i)).divide(monthCount, 16, BigDecimal.ROUND_HALF_UP).multiply(loanPayment).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP));
                ALLLixi = ALLLixi.add(lixi);
                detailsPayment.setMonthBenjin(monthPayment);
                detailsPayment.setMonthLixi(lixi);
                detailsPayment.setMonthPayment(monthPayment.add(lixi));
                detailsPayments.add(detailsPayment);
                paidMonths++;

            }

            //总利息
            caculateCounter.setAllLixi(ALLLixi);
            // 总付款
            caculateCounter.setAllPayment(ALLLixi.add(loanPayment));
            // 付款信息
            caculateCounter.setDetailsPayments(detailsPayments);
            // 每月递减额
            caculateCounter.setMonthByMonth(monthByMonth);

        }
    }

    /**
     * Builds an equal-installment schedule with the fixed payment P·r·(1+r)^n/((1+r)^n−1), where r
     * = yearRate/12. Each month's payment is split into interest on the principal still owed, with
     * the rest going to principal. Writes allLixi, allPayment and detailsPayments, and writes
     * nothing when yearRate is zero. Example: 10000 over 2 months at 0.12 gives r = 0.01 and a
     * payment of about 5075.1244.
     */
    public static void calculateEqualInstallment(CaculateCounterNew caculateCounter) {
        // 贷款年利率为0的时候不做计算
        if (caculateCounter.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
            // 贷款额
            BigDecimal loanPayment = caculateCounter.getLoanPayment();
            // 贷款月数
            int loanMonth = caculateCounter.getLoanMonth();
            // 贷款年利率
            BigDecimal yearRate = caculateCounter.getYearRate();
            // 月均还款
            BigDecimal monthPayment = BigDecimal.valueOf(0);
            // 贷款总利息
            BigDecimal ALLLixi = BigDecimal.valueOf(0);
            // 藏家保费
            BigDecimal juchajia = BigDecimal.valueOf(0);

            // 车辆评估费
            BigDecimal carFeeAll = BigDecimal.valueOf(0);

            // 总贷款数（贷款额+贷款总利息）
            BigDecimal allPayment = BigDecimal.valueOf(0);

            List<DetailsPaymentNew> detailsPayments = new ArrayList<>();

            // If this throws, the trace is printed and nothing is set on caculateCounter.
            try {
                // (1+r)^n − 1. A loanMonth of 0 makes this zero so the divide below throws, and a
                // negative loanMonth makes pow throw. Either failure ends in the catch.
                BigDecimal denominator = BigDecimal.valueOf(1).add(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).pow(loanMonth).subtract(BigDecimal.valueOf(1));
                // For the example: 10000 × 0.01 × 1.0201 / 0.0201 ≈ 5075.1243781.
                monthPayment = loanPayment.multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).multiply(BigDecimal.valueOf(1).add(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).pow(loanMonth)).divide(denominator, 16, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Total repaid is payment times months, about 10150.2488 in the example, so total
            // interest is about 150.2488.
            BigDecimal allGet = monthPayment.multiply(BigDecimal.valueOf(loanMonth));

            ALLLixi = allGet.subtract(loanPayment);

            // Outstanding principal starts at the full loan and shrinks by each month's principal
            // part. It is reduced only after that month's interest is taken from it, because
            // interest is charged on the balance before the payment.
            BigDecimal benjinshengyu = caculateCounter.getLoanPayment();
            for (int i = 0; i < loanMonth; i++) {
                DetailsPaymentNew detailsPayment = new DetailsPaymentNew();

                // Remaining total of payments still due after this month, not the remaining
                // principal.
                BigDecimal Yu_E = allGet.subtract(monthPayment.multiply(BigDecimal.valueOf(i + 1)));
                // Example month 0: 10000 × 0.01 = 100 interest and 4975.1244 principal, leaving
                // 5024.8756. Month 1 charges 50.2488 interest, and its principal clears the rest.
                BigDecimal monthLixi = benjinshengyu.multiply(caculateCounter.getYearRate().divide(new BigDecimal("12"), 16, BigDecimal.ROUND_HALF_UP));
                detailsPayment.setMonthLixi(monthLixi);
                //月供-月利息=月本金
                BigDecimal monthBenjin = monthPayment.subtract(monthLixi);
                detailsPayment.setMonthBenjin(monthBenjin);
                //每月剩余本金=前收-本月本金
                benjinshengyu = benjinshengyu.subtract(monthBenjin);

                detailsPayment.setMonthPayment(monthPayment);
                detailsPayment.setYu_e(Yu_E);

                // The final row's balance is forced to zero so rounding residue in monthPayment is
                // not shown.
                if (i == loanMonth - 1) {
                    detailsPayment.setYu_e(BigDecimal.valueOf(0));
                }

                detailsPayments.add(detailsPayment);


            }


            //总利息
            caculateCounter.setAllLixi(ALLLixi);
            // 总付款
            caculateCounter.setAllPayment(allGet);
            // 付款信息
            caculateCounter.setDetailsPayments(detailsPayments);

        }

    }

    /**
     * Same annuity calculation as calculateEqualInstallment, but detailsPayments holds only the
     * first month's row. allLixi and allPayment still cover the whole loanMonth term. Nothing is
     * written when yearRate is zero.
     */
    public static void calculateEqualInstallmentFirstMonth(CaculateCounterNew caculateCounter) {
        // 贷款年利率为0的时候不做计算
        if (caculateCounter.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
            // 贷款额
            BigDecimal loanPayment = caculateCounter.getLoanPayment();
            // 贷款月数
            int loanMonth = caculateCounter.getLoanMonth();
            // 贷款年利率
            BigDecimal yearRate = caculateCounter.getYearRate();
            // 月均还款
            BigDecimal monthPayment = BigDecimal.valueOf(0);
            // 贷款总利息
            BigDecimal ALLLixi = BigDecimal.valueOf(0);
            // 藏家保费
            BigDecimal juchajia = BigDecimal.valueOf(0);

            // 车辆评估费
            BigDecimal carFeeAll = BigDecimal.valueOf(0);

            // 总贷款数（贷款额+贷款总利息）
            BigDecimal allPayment = BigDecimal.valueOf(0);

            List<DetailsPaymentNew> detailsPayments = new ArrayList<>();

            try {
                BigDecimal denominator = BigDecimal.valueOf(1).add(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).pow(loanMonth).subtract(BigDecimal.valueOf(1));
                monthPayment = loanPayment.multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).multiply(BigDecimal.valueOf(1).add(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).pow(loanMonth)).divide(denominator, 16, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                // There is no return here: after a failure, monthPayment keeps its zero value and
                // the steps below still run and write their results from it.
                e.printStackTrace();
            }

            BigDecimal allGet = monthPayment.multiply(BigDecimal.valueOf(loanMonth));

            ALLLixi = allGet.subtract(loanPayment);

            BigDecimal benjinshengyu = caculateCounter.getLoanPayment();
            // Runs once, with i equal to 0, producing only the first month.
            for (int i = 0; i < 1; i++) {
                DetailsPaymentNew detailsPayment = new DetailsPaymentNew();

                BigDecimal Yu_E = allGet.subtract(monthPayment.multiply(BigDecimal.valueOf(i + 1)));

                BigDecimal monthLixi = benjinshengyu.multiply(caculateCounter.getYearRate().divide(new BigDecimal("12"), 16, BigDecimal.ROUND_HALF_UP));
                detailsPayment.setMonthLixi(monthLixi);
                //月供-月利息=月本金
                BigDecimal monthBenjin = monthPayment.subtract(monthLixi);
                detailsPayment.setMonthBenjin(monthBenjin);
                //每月剩余本金=前收-本月本金
                benjinshengyu = benjinshengyu.subtract(monthBenjin);

                detailsPayment.setMonthPayment(monthPayment);
                detailsPayment.setYu_e(Yu_E);

                // True only when loanMonth is 1, where the single row is also the last one.
                if (i == loanMonth - 1) {
                    detailsPayment.setYu_e(BigDecimal.valueOf(0));
                }

                detailsPayments.add(detailsPayment);


            }


            //总利息
            caculateCounter.setAllLixi(ALLLixi);
            // 总付款
            caculateCounter.setAllPayment(allGet);
            // 付款信息
            caculateCounter.setDetailsPayments(detailsPayments);

        }

    }

    /**
     * Computes only annuity totals and the per-period payment, stored as monthPlay, with no detail
     * rows. yearRate is used directly as the per-period rate with no division by 12: 10000 over 2
     * periods at 0.01 gives monthPlay ≈ 5075.1244. A failure is printed and the zero payment is
     * then used for the totals.
     */
    public static void calculateEqualInstallmentTotal(CaculateCounterNew caculateCounter) {
        // 贷款年利率为0的时候不做计算
        if (caculateCounter.getYearRate().compareTo(BigDecimal.valueOf(0)) != 0) {
            // 贷款额
            BigDecimal loanPayment = caculateCounter.getLoanPayment();
            // 贷款月数
            int loanMonth = caculateCounter.getLoanMonth();
            // 贷款年利率
            BigDecimal yearRate = caculateCounter.getYearRate();
            // 月均还款（计算辅助参数）
            BigDecimal monthPayment = BigDecimal.valueOf(0);
            // 贷款总利息
            BigDecimal ALLLixi = BigDecimal.valueOf(0);
            // 车险
            BigDecimal caringsure = BigDecimal.valueOf(0);
            // 年缴
            BigDecimal yearPayment = BigDecimal.valueOf(0);
            // 总付款
            BigDecimal payment = BigDecimal.valueOf(0);
            // 车辆评估费
            BigDecimal carFeeAll = BigDecimal.valueOf(0);

            // 漆面磨损费
            BigDecimal tiankui = BigDecimal.valueOf(0);

            List<DetailsPaymentNew> detailsPayments = new ArrayList<>();
            try {
                BigDecimal denominator = BigDecimal.valueOf(1).add(yearRate).pow(loanMonth).subtract(BigDecimal.valueOf(1));
                monthPayment = loanPayment.multiply(yearRate).multiply(BigDecimal.valueOf(1).add(yearRate).pow(loanMonth)).divide(denominator, 16, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BigDecimal allGet = monthPayment.multiply(BigDecimal.valueOf(loanMonth));
            ALLLixi = allGet.subtract(loanPayment);

            //总利息
            caculateCounter.setAllLixi(ALLLixi);
            // 总付款
            caculateCounter.setAllPayment(allGet);
            // 月均
            caculateCounter.setMonthPlay(monthPayment);
        }
    }

    /**
     * Only delegates to calculateEqualPrincipal; inputs, outputs and the zero-rate skip are as
     * described there.
     */
    public static void runEqualPrincipal(CaculateCounterNew caculateCounter) {
        //计算等本金（每月的还款金额包含部分本金和部分利息）
        calculateEqualPrincipal(caculateCounter);
    }

    /**
     * Only delegates to calculateEqualInstallment, which leaves the object unchanged if the
     * payment formula throws.
     */
    public static void runEqualInstallment(CaculateCounterNew caculateCounter) {
        //计算等额本息（保持每月的还款金额相同但是还款的本金和利息的构成在逐月变化）
        calculateEqualInstallment(caculateCounter);
    }

    /**
     * Only delegates to calculateEqualPrincipalSimple, which produces rows without remaining
     * balances.
     */
    public static void runEqualPrincipalSimple(CaculateCounterNew caculateCounter) {
        //计算等本金（每月的还款金额包含部分本金和部分利息）
        //每月等额本金，1~N月每月还款=贷款总额/总期数+（贷款总额-累计已还款总额）×月利率
        calculateEqualPrincipalSimple(caculateCounter);
    }

    /**
     * Only delegates to calculateEqualInstallmentFirstMonth, which produces one row but whole-term
     * totals.
     */
    public static void runEqualInstallmentFirstMonth(CaculateCounterNew caculateCounter) {
        //计算等额本息（保持每月的还款金额相同但是还款的本金和利息的构成在逐月变化）
        calculateEqualInstallmentFirstMonth(caculateCounter);
    }

    /**
     * 计算车货值的税
     **/
    public static BigDecimal calculateTaxOnPrice(BigDecimal carPrice) {
        // Removes a 17% inclusive share from carPrice, takes 10% of the net amount and rounds to a
        // whole number: 117000 → 100000 → 10000. valueOf(0.17) goes through Double.toString, so it
        // is exactly 0.17.
        return carPrice.divide(BigDecimal.valueOf(1).add(BigDecimal.valueOf(0.17)), 16, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(0.1)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 计算不计免赔
     **/
    public static BigDecimal calculateNonDeductibleInsure(final CarSureInfo carSureInfo) {
        // 不计免赔
        BigDecimal three_duty = carSureInfo.getThree_duty();
        BigDecimal car_insure = carSureInfo.getCar_insure();
        // new BigDecimal(double) keeps the exact binary value of 0.2, which differs from 0.2 in
        // far decimal places. Rounding to a whole number hides this except for a product sitting
        // on a .5 boundary. The same applies to the other rates built from doubles below.
        BigDecimal nonDeductibleInsure = new BigDecimal(0.2);
        // 20% of car_insure plus three_duty, rounded: 4000 + 1000 gives 1000. car_insure is the
        // value calculateCarInsure stores, so that method has to run first on the same
        // CarSureInfo.
        BigDecimal nonInsure = car_insure.add(three_duty).multiply(nonDeductibleInsure).setScale(0, BigDecimal.ROUND_HALF_UP);
        carSureInfo.setMianpei_insure(nonInsure);
        return nonInsure;
    }

    /**
     * 无过无损费用
     **/
    public static BigDecimal calculateNoFaultInsure(final CarSureInfo carSureInfo) {
        // 无过无损费用
        BigDecimal wuguo_rate = new BigDecimal(0.2);
        // 20% of three_duty rounded to a whole number, so 1000 gives 200. The result is stored and
        // returned.
        BigDecimal wuguo_insure = carSureInfo.getThree_duty().multiply(wuguo_rate).setScale(0, BigDecimal.ROUND_HALF_UP);
        carSureInfo.setWuguo_insure(wuguo_insure);
        return wuguo_insure;
    }

    /**
     * 计算车辆保险
     **/
    public static BigDecimal calculateCarInsure(final CarSureInfo carSureInfo) {
        // 车辆保险
        int seatSum = carSureInfo.getSeatSum();
        BigDecimal less_seatRate = new BigDecimal(459);
        BigDecimal more_seatRate = new BigDecimal(550);
        BigDecimal rate = new BigDecimal(0.01088);
        BigDecimal buyCarMoney = carSureInfo.getBuyCarMoney();
        BigDecimal car_insure;
        // A seatSum of 0 selects the base of 459, and any other value selects 550; both add 1.088%
        // of buyCarMoney. For 100000 that gives 1547 or 1638.
        if (seatSum == 0) {
            car_insure = buyCarMoney.multiply(rate).add(less_seatRate).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            car_insure = buyCarMoney.multiply(rate).add(more_seatRate).setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        carSureInfo.setCar_insure(car_insure);
        return car_insure;
    }

    /**
     * 盗抢保费计算
     **/
    public static BigDecimal calculateTheftInsure(final CarSureInfo carSureInfo) {
        // 盗抢保费
        int seatSum = carSureInfo.getSeatSum();
        BigDecimal buyCarMoney = carSureInfo.getBuyCarMoney();
        BigDecimal less_seatRate1 = new BigDecimal(102);
        BigDecimal more_seatRate1 = new BigDecimal(119);
        BigDecimal rate1 = new BigDecimal(0.004505);
        BigDecimal rate2 = new BigDecimal(0.00374);
        BigDecimal car_insure;
        // A seatSum of 0 uses 102 plus 0.4505% of the price; any other value uses 119 plus 0.374%.
        // For 200000 that gives 1003 or 867, stored as daoqiang_duty.
        if (seatSum == 0) {
            car_insure = less_seatRate1.add(buyCarMoney.multiply(rate1)).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            car_insure = more_seatRate1.add(buyCarMoney.multiply(rate2)).setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        carSureInfo.setDaoqiang_duty(car_insure);
        return car_insure;
    }

    /**
     * 玻璃保费计算
     **/
    public static BigDecimal calculateGlassInsure(final CarSureInfo carSureInfo) {
        // 玻璃保费
        int jinkou = carSureInfo.getJinkou();
        BigDecimal buyCarMoney = carSureInfo.getBuyCarMoney();
        BigDecimal jinkouRate = new BigDecimal(0.0025);
        BigDecimal guochanRate = new BigDecimal(0.0015);
        BigDecimal boli_insure;
        // A jinkou of 0 selects the 0.25% rate, and any other value the 0.15% rate: 200000 gives
        // 500 or 300.
        if (jinkou == 0) {
            boli_insure = buyCarMoney.multiply(jinkouRate).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            boli_insure = buyCarMoney.multiply(guochanRate).setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        carSureInfo.setBoli_insure(boli_insure);
        return boli_insure;
    }

    /**
     * 自然损险保费计算
     **/
    public static BigDecimal calculateNatureInsure(final CarSureInfo carSureInfo) {
        // 自然损险保费
        BigDecimal natureInsureloss = carSureInfo.getBuyCarMoney().multiply(new BigDecimal(0.0015)).setScale(0, BigDecimal.ROUND_HALF_UP);
        // 0.15% of buyCarMoney rounded to a whole number, for example 200000 gives 300.
        carSureInfo.setNature_insure(natureInsureloss);
        return natureInsureloss;
    }

    /**
     * 车上人员保险计算
     **/
    public static BigDecimal calculatePassengerInsure(final CarSureInfo carSureInfo, final int passengerCount) {
        //车上人员保险
        BigDecimal count = new BigDecimal(passengerCount);
        // 50 per passenger with no rounding step, so 4 gives 200 and a negative count gives a
        // negative premium.
        BigDecimal bigDecimal = count.multiply(new BigDecimal(50));
        carSureInfo.setCheshagnrenyuan_insure(bigDecimal);
        return bigDecimal;
    }

    /**
     * 每月本息计算
     *
     * @param allMoney 总额
     * @param payIn    首付
     * @param yearRate 利率
     * @param months   期数
     * @return 每月费用
     */
    public static BigDecimal calculateMonthlyInstallment(BigDecimal allMoney, BigDecimal payIn,
                                                         BigDecimal yearRate, int months) {
        // Annuity on allMoney − payIn with r = yearRate/12. There is no zero-rate branch, so a
        // zero yearRate makes monthPartTwo zero and the divide throws ArithmeticException.
        // Example: 110000 total, 10000 down, 0.12 over 2 months gives ≈ 5075.12, returned as 5075.
        BigDecimal monthPartTwo = BigDecimal.valueOf(1).add(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).pow(months).subtract(BigDecimal.valueOf(1));
        BigDecimal monthPartOne = BigDecimal.valueOf(1).add(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).pow(months);
        // 等额本息每月还款
        BigDecimal monthPayment = allMoney.subtract(payIn).multiply(yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP)).multiply(monthPartOne).divide(monthPartTwo, 16, BigDecimal.ROUND_HALF_UP);
        // 四舍五入留整数
        monthPayment = monthPayment.setScale(0, BigDecimal.ROUND_HALF_UP);
        return monthPayment;
    }



    // ---------- 其他页面沿用的写法 ----------

    /**
     * 车贷月供：贷款额为车价减首付，年利率yearRate，等额本息分months期；利率为0时平均分摊
     */
    public static BigDecimal calcMonthlyRepay(BigDecimal carPrice, BigDecimal firstMoney, BigDecimal yearRate, int months) {
        // The loan is computed before months is checked, so a null carPrice or firstMoney throws
        // NullPointerException even when months is not positive.
        BigDecimal loan = carPrice.subtract(firstMoney);
        // A non-positive term returns zero instead of dividing by it.
        if (months <= 0) {
            return BigDecimal.valueOf(0);
        }
        // A null or zero rate spreads the loan evenly, so 12000 over 12 months gives 1000, kept at
        // scale 16.
        if (yearRate == null || yearRate.compareTo(BigDecimal.valueOf(0)) == 0) {
            return loan.divide(BigDecimal.valueOf(months), 16, BigDecimal.ROUND_HALF_UP);
        }
        BigDecimal monthRate = yearRate.divide(BigDecimal.valueOf(12), 16, BigDecimal.ROUND_HALF_UP);
        BigDecimal factor = monthRate.add(BigDecimal.valueOf(1)).pow(months);
        // The annuity payment is returned at scale 16. Unlike calculateMonthlyInstallment, it is
        // not rounded to a whole number.
        return loan.multiply(monthRate).multiply(factor).divide(factor.subtract(BigDecimal.valueOf(1)), 16, BigDecimal.ROUND_HALF_UP);
    }
}
