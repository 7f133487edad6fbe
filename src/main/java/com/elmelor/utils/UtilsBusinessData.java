/*
 * Builds the option tables and label lookups the app shows in its pickers and detail screens, each
 * option being a LoanPeriod that pairs a stored code, set with setValue, with two display strings.
 * Most lists are fixed tables, some are generated in loops (repayment periods, month days,
 * discount rates), and the custom template list is read from saved message data through the
 * application instance. Every list method allocates a new ArrayList on each call and keeps no
 * static state, so callers may sort or edit the result freely. Codes are strings whose order in a
 * list is not always ascending, so a saved selection must be matched by value, not by position.
 */
package com.elmelor.utils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CustomMsgInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.net.util.UtilsFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods and no fields, so any method can be called at any time without setup, except
 * that the custom templates need the application instance to be available.
 */
public class UtilsBusinessData {
    /**
     * Turns each saved custom message into a picker option whose value is the message code; the
     * list has as many entries as getContent returns, in the same order, and is empty when there
     * are none.
     */
    public static List<LoanPeriod> getCustomTemplates() {
        List<LoanPeriod> loanPeriods = new ArrayList<>();
        // Writes the current application instance to standard output on every call; this has no
        // effect on the returned list.
        System.out.println("instaqnce:" + DkHelperAppaction.getInstance());
        // The application instance is fetched again here, and the returned list of CustomMsgInfo
        // entries is walked directly, so a null result from getCustomMsg or from getContent would
        // throw before any option is built.
        for (CustomMsgInfo info : UtilsFile.getCustomMsg(DkHelperAppaction.getInstance()).getContent()) {
            LoanPeriod loanPeriod = new LoanPeriod();
            loanPeriod.setValue(info.getmCode());
            // The code "0000" marks the built-in template, which gets the fixed short label "默认模板"
            // (default template) instead of its message text; equals is called on the code, so a
            // message with a null code throws here.
            if (info.getmCode().equals("0000")) {
                loanPeriod.setDispaly("默认模板");
            } else {
                loanPeriod.setDispaly(info.getmContent());
            }
            // displayStr always holds the full message text, even for "0000", so a screen can show
            // the short label in the list and the whole template once it is chosen.
            loanPeriod.setDisplayStr(info.getmContent());
            loanPeriods.add(loanPeriod);
        }
        return loanPeriods;
    }

    private static String identity(String str) {
        return str;
    }

    /**
     * Builds 16 repayment frequency options in display order: once, daily, weekly, every two
     * weeks, monthly, then every 2 to 11 months, then yearly. The codes follow that order only
     * from monthly on, so callers must look options up by value.
     */
    public static List<LoanPeriod> getRepaymentPeriods() {
        List<LoanPeriod> result = new ArrayList<>();
        LoanPeriod loanPeriod = new LoanPeriod();
        // Code "0" is the one-time option and comes first in the list.
        loanPeriod.setValue("0");
        loanPeriod.setDisplayStr("仅一次");
        loanPeriod.setDispaly("仅一次");
        result.add(loanPeriod);
        LoanPeriod loanPeriod2 = new LoanPeriod();
        // Daily and weekly take the high codes "14" and "15" even though they appear second and
        // third, so sorting by code would move them to the end.
        loanPeriod2.setValue("14");
        loanPeriod2.setDisplayStr("每天");
        loanPeriod2.setDispaly("每天");
        result.add(loanPeriod2);
        LoanPeriod loanPeriod3 = new LoanPeriod();
        loanPeriod3.setValue("15");
        loanPeriod3.setDisplayStr("每周");
        loanPeriod3.setDispaly("每周");
        result.add(loanPeriod3);
        LoanPeriod loanPeriod4 = new LoanPeriod();
        // Every two weeks is "1" and monthly is "2", which lets the loop below continue the month
        // codes from "3".
        loanPeriod4.setValue("1");
        loanPeriod4.setDisplayStr("每两周");
        loanPeriod4.setDispaly("每两周");
        result.add(loanPeriod4);
        LoanPeriod week4 = new LoanPeriod();
        week4.setValue("2");
        week4.setDispaly("每月");
        week4.setDisplayStr("每月");
        result.add(week4);
        // For i from 2 to 11 the code is i + 1 and the label counts i months: i = 2 gives code "3"
        // with "每2月", and i = 11 gives code "12" with "每11月". This yields 10 entries with codes
        // "3" to "12".
        for (int i = 2; i <= 11; i++) {
            LoanPeriod loanPeriod5 = new LoanPeriod();
            loanPeriod5.setValue((i + 1) + "");
            // At i = 6 (code "7") the label reads "每半年", every half year, instead of "每6月"; the
            // code still follows the i + 1 rule.
            if (i == 6) {
                loanPeriod5.setDispaly("每半年");
                loanPeriod5.setDisplayStr("每半年");
            } else {
                loanPeriod5.setDisplayStr("每" + i + "月");
                loanPeriod5.setDispaly("每" + i + "月");
            }
            result.add(loanPeriod5);
        }
        LoanPeriod loanPeriod52 = new LoanPeriod();
        // Yearly takes code "13", the next code after the loop's last value "12", and closes the
        // list.
        loanPeriod52.setValue("13");
        loanPeriod52.setDisplayStr("每年");
        loanPeriod52.setDispaly("每年");
        result.add(loanPeriod52);
        return result;
    }

    /**
     * Builds 31 day-of-month options whose code is the bare number and whose labels add "日": i = 1
     * gives value "1" and label "1日". Days 29 to 31 are offered for every month, because no month
     * length is checked.
     */
    public static List<LoanPeriod> getMonthDays() {
        List<LoanPeriod> result = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            LoanPeriod loanPeriod = new LoanPeriod();
            loanPeriod.setDisplayStr(i + "日");
            loanPeriod.setValue(i + "");
            loanPeriod.setDispaly(i + "日");
            result.add(loanPeriod);
        }
        return result;
    }

    /**
     * Maps a loan type number to its label: 0 car loan, 1 mortgage, 2 credit card, 3 other.
     */
    public static String getLoanTypeName(int type) {
        switch (type) {
            case 0:
                return "车贷";
            case 1:
                return "房贷";
            case 2:
                return "信用卡";
            case 3:
                return "其他";
            // Any other number, negative ones included, gets the same label as 0, so an unknown
            // type is displayed as a car loan.
            default:
                return "车贷";
        }
    }

    /**
     * Maps a push setting number to its label: 0 system push, 1 SMS reminder, 2 both.
     */
    public static String getPushTypeName(int type) {
        // The fallback label is the one used for 0, so any number outside 0 to 2 is shown as
        // system push.
        String result = "系统推送";
        switch (type) {
            case 0:
                return "系统推送";
            case 1:
                return "短信提醒";
            case 2:
                // Setting 2 joins both labels with a single space, SMS reminder first.
                return "短信提醒 系统推送";
            default:
                return result;
        }
    }

    /**
     * Builds rate options: first three multipliers above 1, then no discount, then the discounts
     * generated from 9.9 zhe downward in steps of 0.1. Each value is the multiplier as a decimal
     * string.
     */
    public static List<LoanPeriod> getDiscountRates() {
        List<LoanPeriod> rates = new ArrayList<>();
        // The first three entries raise the rate: label "1.2倍" with value "1.2", then 1.1 and
        // 1.05.
        LoanPeriod loanPeriod = new LoanPeriod();
        loanPeriod.setDisplayStr("1.2倍");
        loanPeriod.setDispaly("1.2倍");
        loanPeriod.setValue("1.2");
        rates.add(loanPeriod);
        LoanPeriod loanPeriod2 = new LoanPeriod();
        loanPeriod2.setDisplayStr("1.1倍");
        loanPeriod2.setDispaly("1.1倍");
        loanPeriod2.setValue("1.1");
        rates.add(loanPeriod2);
        LoanPeriod loanPeriod3 = new LoanPeriod();
        loanPeriod3.setDisplayStr("1.05倍");
        loanPeriod3.setValue("1.05");
        loanPeriod3.setDispaly("1.05倍");
        rates.add(loanPeriod3);
        LoanPeriod loanPeriod4 = new LoanPeriod();
        loanPeriod4.setDisplayStr("无折扣");
        // No discount is value "1", the point between the multipliers above and the discounts
        // below.
        loanPeriod4.setValue("1");
        loanPeriod4.setDispaly("无折扣");
        rates.add(loanPeriod4);
        // i is a float, and each pass subtracts 0.1f, so rounding builds up from step to step; the
        // loop continues while i, widened to double, is still greater than 6.9, which means the
        // last entries near 7.0 depend on that accumulated float value.
        for (float i = 9.9f; i > 6.9d; i -= 0.1f) {
            LoanPeriod loanPeriod5 = new LoanPeriod();
            // The label is the float's string form passed through formatAmount with one digit,
            // plus "折". On the first pass i is 9.9f, whose string is "9.9", so the label is built
            // from formatAmount("9.9", 1).
            loanPeriod5.setDisplayStr(UtilBusiness.formatAmount(i + "", 1) + "折");
            loanPeriod5.setDispaly(UtilBusiness.formatAmount(i + "", 1) + "折");
            // The value is the discount as a fraction, i divided by 10 (about 0.99 on the first
            // pass), formatted with two digits; commas are removed so the stored value holds no
            // grouping separators.
            loanPeriod5.setValue(UtilBusiness.formatAmount((i / 10.0f) + "", 2).replace(",", ""));
            rates.add(loanPeriod5);
        }
        return rates;
    }

    /**
     * Builds 14 identity document options. Codes "0" to "9" come first, followed by the letters
     * "A", "B", "C" and "X", so the codes cannot all be parsed as integers.
     */
    public static List<LoanPeriod> getIdCardTypes() {
        List<LoanPeriod> idTypes = new ArrayList<>();
        LoanPeriod idcard = new LoanPeriod();
        idcard.setDisplayStr("身份证");
        idcard.setDispaly("身份证");
        idcard.setValue("0");
        idTypes.add(idcard);
        LoanPeriod huzhao = new LoanPeriod();
        huzhao.setDisplayStr("户口薄");
        huzhao.setDispaly("户口薄");
        huzhao.setValue("1");
        idTypes.add(huzhao);
        LoanPeriod hukou = new LoanPeriod();
        hukou.setDisplayStr("护照");
        hukou.setDispaly("护照");
        hukou.setValue("2");
        idTypes.add(hukou);
        LoanPeriod army = new LoanPeriod();
        army.setDisplayStr("军官证");
        army.setDispaly("军官证");
        army.setValue("3");
        idTypes.add(army);
        LoanPeriod soldier = new LoanPeriod();
        soldier.setDisplayStr("士兵证");
        soldier.setDispaly("士兵证");
        soldier.setValue("4");
        idTypes.add(soldier);
        LoanPeriod gangaotongxing = new LoanPeriod();
        gangaotongxing.setDisplayStr("港澳居民来往内地通行证");
        gangaotongxing.setDispaly("港澳居民来往内地通行证");
        gangaotongxing.setValue("5");
        idTypes.add(gangaotongxing);
        LoanPeriod taiwantongxing = new LoanPeriod();
        taiwantongxing.setDisplayStr("台湾同胞来往内地通行证");
        taiwantongxing.setDispaly("台湾同胞来往内地通行证");
        taiwantongxing.setValue("6");
        idTypes.add(taiwantongxing);
        LoanPeriod temp = new LoanPeriod();
        temp.setDisplayStr("临时身份证");
        temp.setDispaly("临时身份证");
        temp.setValue("7");
        idTypes.add(temp);
        LoanPeriod jiuye = new LoanPeriod();
        jiuye.setDisplayStr("外国人居留证");
        jiuye.setDispaly("外国人居留证");
        jiuye.setValue("8");
        idTypes.add(jiuye);
        LoanPeriod jingclan = new LoanPeriod();
        jingclan.setDisplayStr("警官证");
        jingclan.setDispaly("警官证");
        jingclan.setValue("9");
        idTypes.add(jingclan);
        LoanPeriod ids = new LoanPeriod();
        ids.setDisplayStr("香港身份证");
        ids.setDispaly("香港身份证");
        // Hong Kong, Macau and Taiwan identity cards take the letter codes "A", "B" and "C",
        // following the numeric codes.
        ids.setValue("A");
        idTypes.add(ids);
        LoanPeriod ids2 = new LoanPeriod();
        ids2.setDisplayStr("澳门身份证");
        ids2.setDispaly("澳门身份证");
        ids2.setValue("B");
        idTypes.add(ids2);
        LoanPeriod ids3 = new LoanPeriod();
        ids3.setDisplayStr("台湾身份证");
        ids3.setDispaly("台湾身份证");
        ids3.setValue("C");
        idTypes.add(ids3);
        LoanPeriod ids4 = new LoanPeriod();
        ids4.setDisplayStr("其他证件");
        ids4.setDispaly("其他证件");
        // "X" is the catch-all for other documents and is the last entry.
        ids4.setValue("X");
        idTypes.add(ids4);
        return idTypes;
    }

    /**
     * Builds 12 loan purpose options with codes "1" to "12" in list order: car purchases, home
     * down payments and purchases, bridge loans, renovation, education, travel, stock financing,
     * agriculture, then "12" for other.
     */
    public static List<LoanPeriod> getLoanPurposes() {
        List<LoanPeriod> purposes = new ArrayList<>();
        LoanPeriod purpose1 = new LoanPeriod();
        purpose1.setDisplayStr("新车购车贷款");
        purpose1.setDispaly("新车购车贷款");
        purpose1.setValue("1");
        purposes.add(purpose1);
        LoanPeriod loanPeriod = new LoanPeriod();
        loanPeriod.setDisplayStr("二手车购车贷款");
        loanPeriod.setDispaly("二手车购车贷款");
        loanPeriod.setValue("2");
        purposes.add(loanPeriod);
        LoanPeriod purpose2 = new LoanPeriod();
        purpose2.setDisplayStr("新房首付贷款");
        purpose2.setDispaly("新房首付贷款");
        purpose2.setValue("3");
        purposes.add(purpose2);
        LoanPeriod purpose3 = new LoanPeriod();
        purpose3.setDisplayStr("新房购房贷款");
        purpose3.setDispaly("新房购房贷款");
        purpose3.setValue("4");
        purposes.add(purpose3);
        LoanPeriod loanPeriod2 = new LoanPeriod();
        loanPeriod2.setDisplayStr("二手房购房贷款");
        loanPeriod2.setDispaly("二手房购房贷款");
        loanPeriod2.setValue("5");
        purposes.add(loanPeriod2);
        LoanPeriod purpose4 = new LoanPeriod();
        purpose4.setDisplayStr("过桥短期贷款");
        purpose4.setDispaly("过桥短期贷款");
        purpose4.setValue("6");
        purposes.add(purpose4);
        LoanPeriod purpose5 = new LoanPeriod();
        purpose5.setDisplayStr("装修贷款");
        purpose5.setDispaly("装修贷款");
        purpose5.setValue("7");
        purposes.add(purpose5);
        LoanPeriod purpose6 = new LoanPeriod();
        purpose6.setDisplayStr("教育培训贷款");
        purpose6.setDispaly("教育培训贷款");
        purpose6.setValue("8");
        purposes.add(purpose6);
        LoanPeriod purpose7 = new LoanPeriod();
        purpose7.setDisplayStr("旅游贷款");
        purpose7.setDispaly("旅游贷款");
        purpose7.setValue("9");
        purposes.add(purpose7);
        LoanPeriod purpose8 = new LoanPeriod();
        purpose8.setDisplayStr("股票配资贷款");
        purpose8.setDispaly("股票配资贷款");
        purpose8.setValue("10");
        purposes.add(purpose8);
        LoanPeriod purpose9 = new LoanPeriod();
        purpose9.setDisplayStr("三农贷款");
        purpose9.setDispaly("三农贷款");
        purpose9.setValue("11");
        purposes.add(purpose9);
        LoanPeriod other = new LoanPeriod();
        other.setDisplayStr("其他");
        other.setDispaly("其他");
        other.setValue("12");
        purposes.add(other);
        return purposes;
    }

    /**
     * Builds four income source options, codes "1" to "4": bank payroll, salary by transfer, cash
     * payment and freelance income.
     */
    public static List<LoanPeriod> getIncomeSources() {
        List<LoanPeriod> incomeSources = new ArrayList<>();
        LoanPeriod incomeSource1 = new LoanPeriod();
        incomeSource1.setDisplayStr("银行代发");
        incomeSource1.setDispaly("银行代发");
        incomeSource1.setValue("1");
        incomeSources.add(incomeSource1);
        LoanPeriod incomeSource2 = new LoanPeriod();
        incomeSource2.setDisplayStr("转账工资");
        incomeSource2.setDispaly("转账工资");
        incomeSource2.setValue("2");
        incomeSources.add(incomeSource2);
        LoanPeriod incomeSource3 = new LoanPeriod();
        incomeSource3.setDisplayStr("现金发放");
        incomeSource3.setDispaly("现金发放");
        incomeSource3.setValue("3");
        incomeSources.add(incomeSource3);
        LoanPeriod incomeSource4 = new LoanPeriod();
        incomeSource4.setDisplayStr("自由职业收入");
        incomeSource4.setDispaly("自由职业收入");
        incomeSource4.setValue("4");
        incomeSources.add(incomeSource4);
        return incomeSources;
    }

    /**
     * Builds six employment type options, codes "1" to "6", ending with "6" for other.
     */
    public static List<LoanPeriod> getEmploymentTypes() {
        List<LoanPeriod> employmentTypes = new ArrayList<>();
        LoanPeriod employmentType1 = new LoanPeriod();
        employmentType1.setDisplayStr("私营企业员工");
        employmentType1.setDispaly("私营企业员工");
        employmentType1.setValue("1");
        employmentTypes.add(employmentType1);
        LoanPeriod employmentType2 = new LoanPeriod();
        employmentType2.setDisplayStr("国企单位员工");
        employmentType2.setDispaly("国企单位员工");
        employmentType2.setValue("2");
        employmentTypes.add(employmentType2);
        LoanPeriod employmentType3 = new LoanPeriod();
        employmentType3.setDisplayStr("事业单位员工");
        employmentType3.setDispaly("事业单位员工");
        employmentType3.setValue("3");
        employmentTypes.add(employmentType3);
        LoanPeriod employmentType4 = new LoanPeriod();
        employmentType4.setDisplayStr("公务员");
        employmentType4.setDispaly("公务员");
        employmentType4.setValue("4");
        employmentTypes.add(employmentType4);
        LoanPeriod employmentType5 = new LoanPeriod();
        employmentType5.setDisplayStr("自由职业者");
        employmentType5.setDispaly("自由职业者");
        employmentType5.setValue("5");
        employmentTypes.add(employmentType5);
        LoanPeriod employmentType6 = new LoanPeriod();
        employmentType6.setDisplayStr("其他");
        employmentType6.setDispaly("其他");
        employmentType6.setValue("6");
        employmentTypes.add(employmentType6);
        return employmentTypes;
    }

    /**
     * Builds three vehicle options, codes "1" to "3": no vehicle, vehicle not mortgaged, vehicle
     * mortgaged.
     */
    public static List<LoanPeriod> getVehicleOwnership() {
        List<LoanPeriod> vehicleOwnerships = new ArrayList<>();
        LoanPeriod vehicleOwnership1 = new LoanPeriod();
        vehicleOwnership1.setDisplayStr("无车产");
        vehicleOwnership1.setDispaly("无车产");
        vehicleOwnership1.setValue("1");
        vehicleOwnerships.add(vehicleOwnership1);
        LoanPeriod vehicleOwnership2 = new LoanPeriod();
        vehicleOwnership2.setDisplayStr("有车产未抵押");
        vehicleOwnership2.setDispaly("有车产未抵押");
        vehicleOwnership2.setValue("2");
        vehicleOwnerships.add(vehicleOwnership2);
        LoanPeriod vehicleOwnership3 = new LoanPeriod();
        vehicleOwnership3.setDisplayStr("有车产已抵押");
        vehicleOwnership3.setDispaly("有车产已抵押");
        vehicleOwnership3.setValue("3");
        vehicleOwnerships.add(vehicleOwnership3);
        return vehicleOwnerships;
    }

    /**
     * Builds six housing options, codes "1" to "6": no property, residential and commercial
     * property each unmortgaged or mortgaged, then "6" for other.
     */
    public static List<LoanPeriod> getHousingOwnership() {
        List<LoanPeriod> housingOwnerships = new ArrayList<>();
        LoanPeriod housingOwnership1 = new LoanPeriod();
        housingOwnership1.setDisplayStr("无房产");
        housingOwnership1.setDispaly("无房产");
        housingOwnership1.setValue("1");
        housingOwnerships.add(housingOwnership1);
        LoanPeriod housingOwnership2 = new LoanPeriod();
        housingOwnership2.setDisplayStr("有商品房未抵押");
        housingOwnership2.setDispaly("有商品房未抵押");
        housingOwnership2.setValue("2");
        housingOwnerships.add(housingOwnership2);
        LoanPeriod housingOwnership3 = new LoanPeriod();
        housingOwnership3.setDisplayStr("有商品房已抵押");
        housingOwnership3.setDispaly("有商品房已抵押");
        housingOwnership3.setValue("3");
        housingOwnerships.add(housingOwnership3);
        LoanPeriod housingOwnership4 = new LoanPeriod();
        housingOwnership4.setDisplayStr("有商铺/商住两用/车位未抵押");
        housingOwnership4.setDispaly("有商铺/商住两用/车位未抵押");
        housingOwnership4.setValue("4");
        housingOwnerships.add(housingOwnership4);
        LoanPeriod housingOwnership5 = new LoanPeriod();
        housingOwnership5.setDisplayStr("有商铺/商住两用/车位已抵押");
        housingOwnership5.setDispaly("有商铺/商住两用/车位已抵押");
        housingOwnership5.setValue("5");
        housingOwnerships.add(housingOwnership5);
        LoanPeriod fchowner6 = new LoanPeriod();
        fchowner6.setDisplayStr("其他");
        fchowner6.setDispaly("其他");
        fchowner6.setValue("6");
        housingOwnerships.add(fchowner6);
        return housingOwnerships;
    }

    /**
     * Builds eight property status options that repeat codes "1" to "5" of the housing list, then
     * add factory premises as "6" and "7" and move other to "8".
     */
    public static List<LoanPeriod> getPropertyStatuses() {
        List<LoanPeriod> propertyStatuses = new ArrayList<>();
        LoanPeriod propertyStatus1 = new LoanPeriod();
        propertyStatus1.setDisplayStr("无房产");
        propertyStatus1.setDispaly("无房产");
        propertyStatus1.setValue("1");
        propertyStatuses.add(propertyStatus1);
        LoanPeriod propertyStatus2 = new LoanPeriod();
        propertyStatus2.setDisplayStr("有商品房未抵押");
        propertyStatus2.setDispaly("有商品房未抵押");
        propertyStatus2.setValue("2");
        propertyStatuses.add(propertyStatus2);
        LoanPeriod propertyStatus3 = new LoanPeriod();
        propertyStatus3.setDisplayStr("有商品房已抵押");
        propertyStatus3.setDispaly("有商品房已抵押");
        propertyStatus3.setValue("3");
        propertyStatuses.add(propertyStatus3);
        LoanPeriod propertyStatus4 = new LoanPeriod();
        propertyStatus4.setDisplayStr("有商铺/商住两用/车位未抵押");
        propertyStatus4.setDispaly("有商铺/商住两用/车位未抵押");
        propertyStatus4.setValue("4");
        propertyStatuses.add(propertyStatus4);
        LoanPeriod propertyStatus5 = new LoanPeriod();
        propertyStatus5.setDisplayStr("有商铺/商住两用/车位已抵押");
        propertyStatus5.setDispaly("有商铺/商住两用/车位已抵押");
        propertyStatus5.setValue("5");
        propertyStatuses.add(propertyStatus5);
        LoanPeriod propertyStatus6 = new LoanPeriod();
        // Code "6" means factory unmortgaged in this list but other in getHousingOwnership, so a
        // saved code must be read against the list it came from.
        propertyStatus6.setDisplayStr("有厂房未抵押");
        propertyStatus6.setDispaly("有厂房未抵押");
        propertyStatus6.setValue("6");
        propertyStatuses.add(propertyStatus6);
        LoanPeriod propertyStatus7 = new LoanPeriod();
        propertyStatus7.setDisplayStr("有厂房已抵押");
        propertyStatus7.setDispaly("有厂房已抵押");
        propertyStatus7.setValue("7");
        propertyStatuses.add(propertyStatus7);
        LoanPeriod propertyStatus8 = new LoanPeriod();
        propertyStatus8.setDisplayStr("其他");
        propertyStatus8.setDispaly("其他");
        propertyStatus8.setValue("8");
        propertyStatuses.add(propertyStatus8);
        return propertyStatuses;
    }

    /**
     * Builds nine employer type options, codes "1" to "9": government, public institution,
     * state-owned, listed, foreign-funded, three size bands, then sole trader.
     */
    public static List<LoanPeriod> getCompanyTypes() {
        List<LoanPeriod> companyTypes = new ArrayList<>();
        LoanPeriod companyType1 = new LoanPeriod();
        companyType1.setDisplayStr("政府");
        companyType1.setDispaly("政府");
        companyType1.setValue("1");
        companyTypes.add(companyType1);
        LoanPeriod companyType2 = new LoanPeriod();
        companyType2.setDisplayStr("事业单位");
        companyType2.setDispaly("事业单位");
        companyType2.setValue("2");
        companyTypes.add(companyType2);
        LoanPeriod companyType3 = new LoanPeriod();
        companyType3.setDisplayStr("国有企业");
        companyType3.setDispaly("国有企业");
        companyType3.setValue("3");
        companyTypes.add(companyType3);
        LoanPeriod companyType4 = new LoanPeriod();
        companyType4.setDisplayStr("上市公司");
        companyType4.setDispaly("上市公司");
        companyType4.setValue("4");
        companyTypes.add(companyType4);
        LoanPeriod loanPeriod = new LoanPeriod();
        loanPeriod.setDisplayStr("外资企业");
        loanPeriod.setDispaly("外资企业");
        loanPeriod.setValue("5");
        companyTypes.add(loanPeriod);
        LoanPeriod companyType5 = new LoanPeriod();
        // The size bands carry their annual revenue ranges in the label itself: above 5亿, 5000万 to
        // 5亿, and below 5000万.
        companyType5.setDisplayStr("大型企业（年收入5亿以上）");
        companyType5.setDispaly("大型企业（年收入5亿以上）");
        companyType5.setValue("6");
        companyTypes.add(companyType5);
        LoanPeriod companyType6 = new LoanPeriod();
        companyType6.setDisplayStr("中小型企业（年收入5000万-5亿）");
        companyType6.setDispaly("中小型企业（年收入5000万-5亿）");
        companyType6.setValue("7");
        companyTypes.add(companyType6);
        LoanPeriod companyType7 = new LoanPeriod();
        companyType7.setDisplayStr("小微型企业（年收入5000万以下）");
        companyType7.setDispaly("小微型企业（年收入5000万以下）");
        companyType7.setValue("8");
        companyTypes.add(companyType7);
        LoanPeriod companyType8 = new LoanPeriod();
        companyType8.setDisplayStr("个体户");
        companyType8.setDispaly("个体户");
        companyType8.setValue("9");
        companyTypes.add(companyType8);
        return companyTypes;
    }

    /**
     * Builds 18 industry options with codes "1" to "18" in list order, ending with "18" for other.
     */
    public static List<LoanPeriod> getIndustryTypes() {
        List<LoanPeriod> industryTypes = new ArrayList<>();
        LoanPeriod industryType1 = new LoanPeriod();
        industryType1.setDisplayStr("批发/零售");
        industryType1.setDispaly("批发/零售");
        industryType1.setValue("1");
        industryTypes.add(industryType1);
        LoanPeriod industryType2 = new LoanPeriod();
        industryType2.setDisplayStr("制造业");
        industryType2.setDispaly("制造业");
        industryType2.setValue("2");
        industryTypes.add(industryType2);
        LoanPeriod industryType3 = new LoanPeriod();
        industryType3.setDisplayStr("金融/保险/证券");
        industryType3.setDispaly("金融/保险/证券");
        industryType3.setValue("3");
        industryTypes.add(industryType3);
        LoanPeriod industryType4 = new LoanPeriod();
        industryType4.setDisplayStr("住宿/餐饮/旅游");
        industryType4.setDispaly("住宿/餐饮/旅游");
        industryType4.setValue("4");
        industryTypes.add(industryType4);
        LoanPeriod industryType5 = new LoanPeriod();
        industryType5.setDisplayStr("商业服务/娱乐/艺术/体育");
        industryType5.setDispaly("商业服务/娱乐/艺术/体育");
        industryType5.setValue("5");
        industryTypes.add(industryType5);
        LoanPeriod industryType6 = new LoanPeriod();
        industryType6.setDisplayStr("计算机/互联网");
        industryType6.setDispaly("计算机/互联网");
        industryType6.setValue("6");
        industryTypes.add(industryType6);
        LoanPeriod industryType7 = new LoanPeriod();
        industryType7.setDisplayStr("通信电子");
        industryType7.setDispaly("通信电子");
        industryType7.setValue("7");
        industryTypes.add(industryType7);
        LoanPeriod industryType8 = new LoanPeriod();
        industryType8.setDisplayStr("建筑/房地产");
        industryType8.setDispaly("建筑/房地产");
        industryType8.setValue("8");
        industryTypes.add(industryType8);
        LoanPeriod industryType9 = new LoanPeriod();
        industryType9.setDisplayStr("法律/咨询");
        industryType9.setDispaly("法律/咨询");
        industryType9.setValue("9");
        industryTypes.add(industryType9);
        LoanPeriod industryType10 = new LoanPeriod();
        industryType10.setDisplayStr("卫生/教育/社会服务");
        industryType10.setDispaly("卫生/教育/社会服务");
        industryType10.setValue("10");
        industryTypes.add(industryType10);
        LoanPeriod industryType11 = new LoanPeriod();
        industryType11.setDisplayStr("公共事业/社会团体");
        industryType11.setDispaly("公共事业/社会团体");
        industryType11.setValue("11");
        industryTypes.add(industryType11);
        LoanPeriod industryType12 = new LoanPeriod();
        industryType12.setDisplayStr("生物/制药");
        industryType12.setDispaly("生物/制药");
        industryType12.setValue("12");
        industryTypes.add(industryType12);
        LoanPeriod industryType13 = new LoanPeriod();
        industryType13.setDisplayStr("广告/媒体");
        industryType13.setDispaly("广告/媒体");
        industryType13.setValue("13");
        industryTypes.add(industryType13);
        LoanPeriod industryType14 = new LoanPeriod();
        industryType14.setDisplayStr("能源");
        industryType14.setDispaly("能源");
        industryType14.setValue("14");
        industryTypes.add(industryType14);
        LoanPeriod industryType15 = new LoanPeriod();
        industryType15.setDisplayStr("贸易");
        industryType15.setDispaly("贸易");
        industryType15.setValue("15");
        industryTypes.add(industryType15);
        LoanPeriod industryType16 = new LoanPeriod();
        industryType16.setDisplayStr("交通运输/仓储/物流");
        industryType16.setDispaly("交通运输/仓储/物流");
        industryType16.setValue("16");
        industryTypes.add(industryType16);
        LoanPeriod industryType17 = new LoanPeriod();
        industryType17.setDisplayStr("农林/牧/渔");
        industryType17.setDispaly("农林/牧/渔");
        industryType17.setValue("17");
        industryTypes.add(industryType17);
        LoanPeriod industryType18 = new LoanPeriod();
        industryType18.setDisplayStr("其他");
        industryType18.setDispaly("其他");
        industryType18.setValue("18");
        industryTypes.add(industryType18);
        return industryTypes;
    }
}
