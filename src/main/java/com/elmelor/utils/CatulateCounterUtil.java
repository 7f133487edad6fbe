/*
 * Fills a CaculateCounter with a month-by-month loan schedule for one of two methods: the same
 * principal each month, or the same total payment each month. Each builder reads the loan amount,
 * month count and yearly rate, uses the rate as a fraction divided by 12 for the monthly rate, and
 * builds one DetailsPayment per month with principal, interest, payment and balance. Totals and
 * the list are then written back to the counter; calcPrincipalRepayment and
 * calcInstallmentRepayment just delegate.
 */
package com.elmelor.utils;

import com.elmelor.entity.CaculateCounter;
import com.elmelor.entity.DetailsPayment;

import java.util.ArrayList;
import java.util.List;

public class CatulateCounterUtil
{
    public static void buildPrincipalSchedule(CaculateCounter c)
    {
        float loanPayment = c.getLoanPayment();
        int loanMonth = c.getLoanMonth();
        float yearRate = c.getYearRate();
        int month;

        float averagePrincipal = loanPayment / loanMonth;
        float a = Float.parseFloat(String.valueOf(loanMonth));
        List<DetailsPayment> detailsPayments = new ArrayList<>();
        float allLixi = 0;
        // This reduces to loanPayment * monthly rate / months, the amount by which interest falls
        // each month; 12000 over 12 months at 0.12 gives 10.
        float perminLixi = (1 + a) / a * loanPayment * (yearRate / 12) - a / a * loanPayment * (yearRate / 12);

        for (month = 0; month < loanMonth; month++)
        {
            DetailsPayment detailsPayment = new DetailsPayment();
            float doubleTime = Float.parseFloat(String.valueOf(loanMonth));
            // Month m still owes (n - m) / n of the loan. For 12000, 12 months and 0.12, the first
            // month's interest is 120 and the last is 10, for a total of 780.
            float monthLixi = (doubleTime - month) / doubleTime * loanPayment * (yearRate / 12);
            allLixi += monthLixi;
            detailsPayment.setMonthBenjin(averagePrincipal);
            detailsPayment.setMonthLixi(monthLixi);
            detailsPayment.setMonthPayment(monthLixi + averagePrincipal);
            detailsPayments.add(detailsPayment);
        }
        float paidSoFar = 0;
        for (month = 0; month < loanMonth; month++)
        {
            paidSoFar += detailsPayments.get(month).getMonthPayment();
            // The balance covers principal plus interest still to be paid, and ends near 0 after
            // the last month, apart from float rounding.
            float yu_e = (allLixi + loanPayment) - paidSoFar;
            detailsPayments.get(month).setYu_e(yu_e);
        }

        c.setAllLixi(allLixi);
        c.setAllPayment(allLixi + loanPayment);
        c.setDetailsPayments(detailsPayments);
        c.setMonthByMonth(perminLixi);
    }

    public static void buildInstallmentSchedule(CaculateCounter c)
    {
        float loanPayment = c.getLoanPayment();
        int loanMonth = c.getLoanMonth();
        float yearRate = c.getYearRate();
        List<DetailsPayment> detailsPayments = new ArrayList<>();
        // Fixed-payment formula P*r*(1+r)^n / ((1+r)^n - 1): for 12000, r = 0.01 and 12 months the
        // payment is about 1066.19, the total about 12794.28 and the interest about 794.28; a zero
        // rate makes both parts zero, so the result is NaN.
        double perminRepayment = ((yearRate / 12) * loanPayment * Math.pow((1 + (yearRate / 12)), loanMonth))
                / (Math.pow(1 + (yearRate / 12), loanMonth) - 1);
        //总还款额
        double repayment = loanMonth * perminRepayment;
        //总利息
        float lixi = (float) repayment - loanPayment;
        float perminLixi = lixi / loanMonth;
        float perminPrincipal = (float) (perminRepayment - perminLixi);
        double remainPrincipal = loanPayment;
        for (int i = 0; i < loanMonth; i++)
        {
            DetailsPayment detailsPayment = new DetailsPayment();
            // Interest is charged on the remaining principal: in the first month 120 is interest
            // and about 946.19 is principal, and the principal share grows each month.
            double monthLixi = remainPrincipal * (yearRate / 12);
            double monthBenjin = perminRepayment - monthLixi;
            remainPrincipal -= monthBenjin;
            detailsPayment.setMonthBenjin((float) monthBenjin);
            detailsPayment.setMonthLixi((float) monthLixi);
            detailsPayment.setMonthPayment((float) perminRepayment);
            // The balance is the total repayment minus the payments made so far, including this
            // month's.
            detailsPayment.setYu_e((float) (repayment - (float) ((i + 1) * perminRepayment)));
            detailsPayments.add(detailsPayment);
        }
        c.setAllLixi(lixi);
        c.setAllPayment((float) repayment);
        c.setDetailsPayments(detailsPayments);
    }

    public static void calcPrincipalRepayment(CaculateCounter c)
    {

        buildPrincipalSchedule(c);
    }

    public static void calcInstallmentRepayment(CaculateCounter c)
    {

        buildInstallmentSchedule(c);
    }
}
