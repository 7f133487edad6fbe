/*
 * Formatting, validation and calculation helpers for loan amounts, accounts, dates and text input.
 * Amount strings go through formatAmount, which strips commas and applies a DecimalFormat grouping
 * pattern; getIntegerPart and isRoundAmountInRange work on the same comma-free form.
 * calculateLoanSummary and buildRepaymentSchedule both use the equal-payment annuity formula on a
 * monthly rate of the annual rate divided by 12, and fall back to an even split when the rate is
 * zero. The InputFilter factories cap or screen what an EditText accepts: returning null keeps the
 * typed text and returning an empty string drops it.
 */
package com.elmelor.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务工具
 */
public class UtilBusiness {

    /**
     * Inclusive bounds used by isRoundAmountInRange; an amount equal to either limit passes.
     */
    private static final int LOWER_LIMIT = 10000;//金额下限
    private static final int UPPER_LIMIT = 500000;//金额上限

    /**
     * 获取打码后的帐号
     *@param account 帐号字符串
     *@return 打码后的帐号
     */
    public static String maskAccount(String account){
        // An empty or null account is replaced by a fixed greeting rather than masked.
        if(TextUtils.isEmpty(account)){
            account="尊敬的用户";
        }else{
            if(account.contains("@")){
                int index = account.indexOf("@");
                String pre = account.substring(0,index);
                String pos = account.substring(index,account.length());
                StringBuilder sb = new StringBuilder();
                if(pre.length()>3){
                    sb.append(pre.substring(0,3)).append("***");
                }else {
                    sb.append(pre.substring(0,1)).append("***");
                }
                sb.append(pos);
                account=sb.toString();
            }else{
                int len=account.length();
                // Other accounts longer than 7 characters have characters 3 to 6 replaced by four
                // stars, so "12345678901" becomes "123****8901"; accounts of 7 characters or fewer
                // come back unchanged.
                if(len>7){
                    account=account.substring(0,3)+"****"+account.substring(7,account.length());
                }
            }
        }

        return account;
    }


    /**
     * 计算借款试算数组
     *@param loanAmount 借款金额字符串
     *@param loanPeriodStr 借款期限字符串
     *@param yearRepayRateStr 年化利率字符串
     *@param serviceRateStr 服务费率字符串
     *@param appPlatformRateStr 平台费率字符串
     *@return 试算数组
     */
    @SuppressWarnings("Duplicates")
    public static String[] calculateLoanSummary(String loanAmount, String loanPeriodStr, String yearRepayRateStr, String serviceRateStr, String appPlatformRateStr) {
        double tempAmount, tempRate, tempRate2, tempRate3, tempMonthPay, tempPwr;
        double serviceCharge, riskCharge, installmentInvoicePool, totalPayAmount, amountApply;
        int tempMonth;

        // The rate strings are dereferenced here, before the try, so a null rate throws
        // NullPointerException; only a parse failure becomes the zero result below. A value such
        // as "12%" becomes 12 and then 0.12.
        yearRepayRateStr=yearRepayRateStr.replace("%","");
        serviceRateStr=serviceRateStr.replace("%","");
        appPlatformRateStr=appPlatformRateStr.replace("%","");

        String[] result=new String[5];//输出结果数组
        // Any value that Double or Integer parsing rejects, including a comma-grouped amount such
        // as "12,000", returns the placeholder array: "0.00" for the two totals and empty strings
        // for the rest.
        try {
            //String转数字
            tempAmount = Double.parseDouble(loanAmount); //借贷金额
            tempMonth = Integer.parseInt(loanPeriodStr); //借贷月份

            tempRate = Double.parseDouble(yearRepayRateStr)/100; //年化利率转换
            tempRate2 = Double.parseDouble(serviceRateStr)/100;//服务率转换
            tempRate3 = Double.parseDouble(appPlatformRateStr)/100;//平台费率转换
        } catch (NumberFormatException e) {
            e.printStackTrace();//显示为0
            result[0]="0.00";//月还款额
            result[1]="0.00";//还款总额
            result[2]="";//其余费用
            result[3]="";//总服务费
            result[4]="";//综合费率
            return result;
        }

        //利率为0 直接借的钱平均给每个月
        if (tempRate - 0f > 0.00001) {
            //公式= 月利率 X 借贷金额 X (1 + 月利率)的月数次方 ÷ ((1 + 月利率)的月数次方 - 1)
            tempPwr = Math.pow(1 + tempRate/12, tempMonth);
            tempMonthPay = tempRate/12 * tempAmount * tempPwr/(tempPwr -1);
        } else {
            tempMonthPay = tempAmount / tempMonth;
        }
        totalPayAmount = tempMonthPay * tempMonth;//月付款 X 借款月份=总付款

        double totalIntestAmount = totalPayAmount - tempAmount;//总利息=总付款-借贷金额
        double totalPayAmountAbs = Math.abs(totalPayAmount);

        double genteralListAmt;//本金
        double genteralListInterest;//利息

        //结果详情表
        double repayAmtTmp = tempAmount;//初始的剩余应还本金
        genteralListInterest = repayAmtTmp * (tempRate/12);//利息
        for(int i=0;i<tempMonth;i++){
            Map<String, String> tmp = new HashMap<String, String>();
            genteralListInterest = tempRate/12 * repayAmtTmp;//利息=剩余应还本金*月利率
            genteralListAmt = tempMonthPay - genteralListInterest;//偿还本金=月供-利息
            repayAmtTmp -= genteralListAmt;//剩余应还本金=剩余应还本金-偿还本金
            tmp.put("month_repay", String.format("%.2f", tempMonthPay));
            tmp.put("genteral_list_amt", String.format("%.2f", genteralListAmt));
            tmp.put("genteral_list_interest",String.format("%.2f", genteralListInterest));
            if(repayAmtTmp<0.01){//小于一分钱的舍去
                repayAmtTmp=0.00;
            }
            tmp.put("repay_amt",String.format("%.2f",repayAmtTmp));
        }

        // Worked example with amount 12000, 12 months, rate 0%, service 0.5% and platform 1%. The
        // total repayment is 12000, the service part is 12000×0.005×12 = 720 and the platform part
        // is 12000×0.01 = 120, so this pool is 12840.
        installmentInvoicePool = tempAmount*tempRate2*tempMonth + totalPayAmountAbs + totalPayAmountAbs*tempRate3;//还款总额
        // Recomputes the service fee from the original strings, with percent signs already
        // stripped, which gives 720 in the example; riskCharge is then 12840 − 720 − 12000 = 120.
        serviceCharge = Double.valueOf(loanAmount) * Double.valueOf(serviceRateStr) / 100 * Double.valueOf(loanPeriodStr);//总服务费
        riskCharge = installmentInvoicePool - serviceCharge - tempAmount;//除服务费和本金外的费用

        // Average monthly cost as a fraction of principal: ((12840/12000) − 1)/12 ≈ 0.00583, which
        // is shown below as "0.58%".
        amountApply = ((installmentInvoicePool/tempAmount)-1)/tempMonth;

        // The displayed monthly payment adds one month's service fee to the annuity payment: 1000
        // + 12000×0.005 = 1060, formatted "1,060.00". The totals go through formatAmount with two
        // decimals and grouping.
        result[0]=formatAmount(Double.toString(tempMonthPay+tempAmount*tempRate2),2);//月还款额
        result[1]=formatAmount(installmentInvoicePool+"",2);//还款总额
        result[2]=formatAmount(riskCharge+"",2);//其余费用
        result[3]=formatAmount(serviceCharge+"",2);//总服务费
        result[4]=String.format("%1.2f",amountApply*100)+ "%";//综合费率
        return result;
    }


    /**
     * 计算还款计划表
     * 每期依次为：月供、应还本金、应还利息、剩余本金
     */
    public static ArrayList<String[]> buildRepaymentSchedule(Integer period_unit, Double tempAmount, Double tempRate) {
        // tempRate is an annual fraction (0.12 for 12%) and period_unit a count of months; a null
        // boxed argument throws on unboxing. For example, 1200 over 12 months at rate 0 gives rows
        // of 100.00, 100.00 and 0.00, with a remaining balance falling from 1100.00 to 0.00.
        ArrayList<String[]> scheduleArray = new ArrayList<>(); //还款计划明细
        double tempMonthPay=tempRate - 0.0 > 0.00001 ? tempAmount * (tempRate / 12) * Math.pow(1 + tempRate / 12, period_unit) / (Math.pow(1 + tempRate / 12, period_unit) - 1) : tempAmount / period_unit;
        //单月还款=贷款本金×月利率×（1+月利率）^还款月数/〔（1+月利率）^还款月数-1〕，利率为0时本金平均分摊

        double totalIntestAmount = tempMonthPay*period_unit + 0 - 0 - tempAmount; //总利息
        double tempAmount2 = tempAmount; //剩余本金
        double tempInterest = tempAmount * (tempRate / 12);
        for (int i = 0; i < period_unit; i++) {
            // Each period's interest is charged on the balance left after the previous period's
            // principal, so interest shrinks and principal grows while the payment stays fixed.
            tempInterest = tempRate / 12 * tempAmount2; //当期利息 = 剩余本金 X 月利率
            double tempPrincipal = tempMonthPay - tempInterest; //当期本金 = 月供 - 当期利息
            tempAmount2 -= tempPrincipal;

            scheduleArray.add(new String[]{String.format("%.2f", tempMonthPay), String.format("%.2f", tempPrincipal), String.format("%.2f", tempInterest), String.format("%.2f", tempAmount2)});
        }

        return scheduleArray;
    }

    /**
     * 格式化金额到2位小数
     *@param amount 金额
     *@return 格式化的金额字符串
     */
    public static String formatAmountTwoDecimals(String amount){
        // Null or empty input yields "0.00". Anything else goes to formatAmount, so "1234.5"
        // becomes "1,234.50" and a non-numeric string throws NumberFormatException.
        String s="0.00";
        if(amount!=null && amount.length()>=1){
            String integerPart=formatAmount(amount,2);
            s=integerPart;
        }

        return s;
    }

    /**
     * 格式化整数到每隔3位添加","
     @param amount String
     转换后的值为String 格式如1234567转换后为1,234,567
     @return String
     */
    public static String formatAmount(String amount,int decimalNumber) {
        // Null or empty input returns an empty string. Commas are stripped first so that already
        // formatted values such as "1,234.5" can be formatted again.
        if(amount!=null && amount.length()>=1){
            amount=amount.replaceAll(",", "");
            NumberFormat format = null;
            double amountDouble =0.0;
            if(amount!=null){
                amountDouble = Double.parseDouble(amount);
                if(decimalNumber == 0){
                    // With zero decimals the value is rounded to a whole number with grouping;
                    // under DecimalFormat's default half-even rounding 1234567.8 becomes
                    // "1,234,568".
                    java.text.DecimalFormat df = new java.text.DecimalFormat("###,###,###");
                    format = df;
                }else{
                    // Builds a pattern with one forced integer digit and exactly decimalNumber
                    // fixed decimals, so decimalNumber 2 gives "###,###,##0.00" and 0.5 becomes
                    // "0.50".
                    StringBuffer sb = new StringBuffer();
                    sb.append("###,###,##0.");
                    for(int i=0;i<decimalNumber;i++){
                        sb.append("0");
                    }
                    java.text.DecimalFormat df = new java.text.DecimalFormat(sb.toString());
                    format = df;
                }
            }
            amount = format.format(amountDouble);
            return amount;
        }else{
            return "";
        }
    }

    /**
     * 获取数字的整数部分
     * @param amount  类型为String，如：123.45
     * @return 整数部分
     */
    public static String getIntegerPart(String amount){
        String result="";
        // Null or empty input gives "0". Otherwise commas are removed and everything from the
        // first dot is cut off, so "1,234.56" gives "1234" and ".5" gives an empty string.
        if(TextUtils.isEmpty(amount)){
            result="0";
        }else{
            if(amount!=null && amount.length()>=1){
                amount=amount.replaceAll(",", "");
                if(amount.contains(".")){
                    result=amount.substring(0,amount.indexOf("."));
                }else{
                    result = amount;
                }
            }
        }

        return result;
    }

    /**
     * 去掉数字里的逗号分隔符
     * @param amount  类型为String，如：1,123.45，去掉逗号，最后结果为1123.45
     * @return String
     */
    public static String removeCommas(String amount) {
        String result="";
        if(TextUtils.isEmpty(amount)){
            result="";
        }else{
            if(amount!=null && amount.length()>=1){
                result=amount.replaceAll(",", "");
            }
        }

        return result;
    }

    /**
     * 判断金额是否为整百且在上下限范围内
     * @param amount 金额字符串
     * @return 是否符合
     */
    public static boolean isRoundAmountInRange(String amount){
        boolean isInRange=false;
        // Expects a string with two decimals, and the suffix test needs the last two integer
        // digits to be 00 and the fraction to be .00. "12,300.00" passes with integer part 12300
        // in range, "9,900.00" fails the lower limit and "12,350.00" fails the suffix. A null
        // amount throws NullPointerException.
        if(amount.endsWith("00.00")){
            double integerPartDouble=Double.parseDouble(getIntegerPart(amount));
            if(!(integerPartDouble<LOWER_LIMIT ||integerPartDouble>UPPER_LIMIT)){
                isInRange=true;
            }
        }
        return isInRange;
    }

    /**
     * 获取以yyyy-MM-dd开头
     * @param timestamp 参照对象
     * @return 返回格式化以yyyy-MM-dd开头后数值
     */
    public static String normalizeDate(String timestamp) {
        if(!TextUtils.isEmpty(timestamp)){
            // Parsing and formatting with the same pattern keeps only the leading year-month-day
            // part, because SimpleDateFormat.parse stops once the pattern is consumed and ignores
            // trailing text such as a time.
            timestamp=reformatDate(timestamp,"yyyy-MM-dd","yyyy-MM-dd");
        }else{
            timestamp="";
        }

        return timestamp;
    }
    

    /**
     * 格式化日期
     * @param date 日期字符串
     * @param srcPattern 参照格式
     * @param targetPattern 要格式化的格式
     * @return 格式化后的日期字符串
     */
    public static String reformatDate(String date,String srcPattern,String targetPattern){
        // Both formatters are built on each call with the default locale and time zone.
        // SimpleDateFormat parsing is lenient by default, so out-of-range fields roll over instead
        // of failing.
        SimpleDateFormat srcSdf=new SimpleDateFormat(srcPattern);
        Date d=null;
        try {
            d= srcSdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat targetSdf=new SimpleDateFormat(targetPattern);
        date = targetSdf.format(d);
        return date;
    }

    /**
     * 是否为图片类型的文件名
     * @param file 文件名
     * @return 是否为图片
     */
    public static boolean isImageFileName(String file){
        boolean result=false;
        if(file!=null){
            // Matching is case-insensitive and looks at the extension only, so "PHOTO.JPG" counts
            // as an image and a null name does not.
            file=file.toLowerCase();
            if(file.endsWith(".jpg") || file.endsWith(".png") || file.endsWith(".jpeg")){
                result=true;
            }
        }
        return result;
    }

    /**
     * 过滤输入的手机号码不能超过11位数
     */
    public static InputFilter phoneLengthFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest,int dstart, int dend) {

                // Only the text already present is counted. While it has fewer than 11 chars an
                // insertion is kept up to the room left once the replaced selection is gone; from
                // 11 on every insertion is dropped, including replacing a selection.
                int destLen = dest.length();
                if (destLen < 11) {
                    // Example: with 9 characters present and no selection, pasting 5 digits gives
                    // keep = 11 − 9 + 0 = 2, so only the first 2 are inserted.
                    int keep = 11 - destLen + (dend - dstart);
                    if (end - start > keep) {
                        return source.subSequence(start, start + keep);
                    }
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 限制输入不超过6个字符
     */
    public static InputFilter sixCharFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {

                int destLen = dest.length();
                // Only the existing length is checked, so at 5 characters a 3-character paste is
                // accepted whole, giving 8. Returning "" still lets deletions through, because a
                // deletion's source is already empty.
                if (destLen < 6) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 限制输入不超过100个字符，并过滤特殊字符
     * @param context
     * @return 过滤器
     */
    public static InputFilter specialCharFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {
                int destLen = dest.length();
                if (destLen < 100) {
                    // 目前输入的个数小于100，再逐个字符校验
                    int len = source.toString().length();

                    // Scans the whole source rather than start to end, and drops the entire
                    // insertion if any single character is flagged by UtilText.isSpecialChar.
                    for (int i = 0; i < len; i++) {
                        String temp = source.toString().subSequence(i, i + 1)
                                .toString();
                        if (UtilText.isSpecialChar(temp)) {
                            return "";
                        }
                    }
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 过滤11个字符
     */
    public static InputFilter elevenCharFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {

                int destLen = dest.length();
                // Same length-only rule as sixCharFilter with a limit of 11: at 10 existing
                // characters a multi-character paste is still accepted whole.
                if (destLen < 11) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 限制输入不超过6个字符
     */
    public static InputFilter sixCharFilterAlt(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {
                int destLen = dest.length();
                // Same behaviour as sixCharFilter.
                if (destLen < 6) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 过滤输入的20个字符
     */
    public static InputFilter twentyCharFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {
                int destLen = dest.length();
                // Same length-only rule with a limit of 20.
                if (destLen < 20) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 身份证只能是数字和字母x
     * @param context
     * @return 过滤器
     */
    public static InputFilter idCardFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {
                int destLen = dest.length();
                String temp = null;
                // An empty source, as in a deletion, skips every check and returns null, so
                // characters can always be removed.
                if(!UtilText.isEmpty(source.toString())){
                    // Below 17 chars only numeric input is kept. At exactly 17 a numeric input is
                    // kept, or one containing X/x is reduced to that single letter. Numeric input
                    // is cut to the room left of 18 chars once the replaced selection is gone.
                    // From 18 on nothing more is accepted.
                    if(destLen >= 17){
                        if(destLen == 17){
                            if(UtilText.isNumeric(source.toString())){
                                int keep = 18 - destLen + (dend - dstart);
                                if (end - start > keep) {
                                    return source.subSequence(start, start + keep);
                                }
                                return null;
                            }else{
                                if(source != null){
                                    if(source.toString().contains("X")){
                                        temp = "X";
                                        return temp;
                                    }else if(source.toString().contains("x")){
                                        temp = "x";
                                        return temp;
                                    }
                                }
                            }
                        }
                    }else if(UtilText.isNumeric(source.toString())){
                        // Example: with 16 characters present and no selection, pasting "123"
                        // gives keep = 18 − 16 + 0 = 2, so "12" is inserted.
                        int keep = 18 - destLen + (dend - dstart);
                        if (end - start > keep) {
                            return source.subSequence(start, start + keep);
                        }
                        return null;
                    }
                    // Reached for non-numeric input below 17 characters, for non-numeric input at
                    // exactly 17 that has no X or x, and for any input at 18 or more; the whole
                    // insertion is dropped.
                    return "";
                }
                return null;
            }
        };
    }

    
    public static TextWatcher noSpaceWatcher(final EditText edit){
        return new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // setText inside onTextChanged fires this watcher again with the cleaned text, and
                // that repeat stops because the new text no longer contains spaces or newlines.
                String temp = s.toString();
                if(temp.length() > 0){
                    if(temp.contains(" ")){
                        temp = temp.replace(" ","");
                        edit.setText(temp);
                    }
                    if(temp.contains("\n")){
                        temp = temp.replaceAll("\n","");
                        edit.setText(temp);
                    }
                    // The caret moves to the end after every non-empty change, whether or not
                    // anything was removed, so an edit in the middle of the text also moves the
                    // cursor.
                    edit.setSelection(temp.length());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        };
    }

    public static InputFilter shortCodeFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart,int dend) {
                int destLen = dest.length();
                // Accepts an insertion only while fewer than 13 characters are present and the
                // whole source passes UtilText.isNumeric; otherwise the insertion is dropped.
                if (destLen < 13 && UtilText.isNumeric(source.toString())) {
                    return null;
                }
                return "";
            }
        };
    };

    public static InputFilter sixCharFilterTwo(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart,int dend) {
                int destLen = dest.length();
                // Same length-only rule as sixCharFilter.
                if (destLen < 6) {
                    return null;
                }
                return "";
            }
        };
    };

    public static InputFilter decimalAmountFilter(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {
                String result = null;
                // With an empty field any input is accepted. With a dot present, input is accepted
                // only while the integer part has under 7 characters and the fraction at most 1,
                // so "123.4" accepts one more digit but "123.45" rejects everything, including
                // edits before the dot.
                if(!dest.toString().equals("")){
                    if (!dest.toString().equals("")) {
                        String dit = dest.toString();
                        if (dit.contains(".")) {
                            int index = dit.indexOf(".");
                            String prefix = dit.substring(0, index);// 小数点前的数
                            String postfix = dit.substring(dit.indexOf(".") + 1,
                                    dit.length());// 小数点后的数
                            if(prefix.length() < 7 && postfix.length() < 2){
                                return result;
                            }else{
                                return "";
                            }
                        } else {
                            // Without a dot, any input is accepted up to 5 characters. At exactly
                            // 6 only "." is accepted, so "123456" can become "123456." but not
                            // "1234567".
                            int len = dit.length();
                            if (dit.length() < 6) {
                                return result;
                            }else{
                                if(len != 6){
                                    return "";
                                }else{
                                    if(source.toString().equals(".")){
                                        return result;
                                    }else {
                                        return "";
                                    }
                                }
                            }
                        }
                    }else{
                        return "";
                    }
                }
                return result;
            }
        };
    }

    public static InputFilter sixCharFilterThree(final Context context) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart,int dend) {

                int destLen = dest.length();
                if (destLen < 6) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 格式化手机或者银行卡号，几个为一组
     * @param input 原字符串
     * @param group 每组字符数
     * @return 分组后的字符串
     */
    public static String groupBytesWithSpaces(String input,int group) {
        StringBuffer sBuffer=null;
        if(input==null){
            return "";
        }else{
            // Each byte of the default-charset encoding is cast to a char, so only ASCII input
            // comes out unchanged. A space goes before every group, including the first:
            // "12345678" with group 4 gives " 1234 5678". group must be positive, because 0 makes
            // i % group throw ArithmeticException.
            byte[] bytes=input.getBytes();
            sBuffer=new StringBuffer();
            char sc=' ';
            for (int i = 0; i < bytes.length; i++) {
                if (i % group == 0) {
                    char c = sc;
                    sBuffer.append(c);
                }
                char chr=(char) bytes[i];
                sBuffer.append(chr);
            }
        }
        return sBuffer.toString();
    }

    /**
     * 减法
     * @param a 字符串1
     * @param b 字符串2
     * @return 结果字符串
     */
    public static String subtractDecimal(String a, String b) {
        // BigDecimal arithmetic on the decimal strings is exact and keeps the larger scale, so
        // "1.50" − "0.5" gives "1.00"; comma-grouped or null input throws.
        BigDecimal a1 = new BigDecimal(a);
        BigDecimal b1 = new BigDecimal(b);
        return a1.subtract(b1).toString();
    }

    /**
     * Exact addition: "0.1" + "0.2" gives "0.3", where double arithmetic gives
     * 0.30000000000000004.
     */
    public static String addDecimal(String a, String b){
        BigDecimal a1 = new BigDecimal(a);
        BigDecimal b1 = new BigDecimal(b);
        return a1.add(b1).toString();
    }
}
