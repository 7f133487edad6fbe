/*
 * Shows the repayment details of a combined loan made of two calculations, counter and gjjCounter,
 * which arrive through the intent and are always recalculated under the same mode. refreshData
 * runs the equal-installment (mode 0) or equal-principal (mode 1) calculation on both. It then
 * writes the summed first-month payment, the summed interest and, in mode 1, the summed monthly
 * decrease, along with each loan's own total payment. Finally it calls notifyDataSetChanged on the
 * single adapter that initData built from the same two objects. The starting mode comes from
 * gjjCounter's type, the radio listener changes mode and recomputes, and amounts are multiplied by
 * 10000 before formatting unless is10000Pre is true.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.HouseCounterCombineAdapter;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.DetailsPaymentNew;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.XListView;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 房贷组合详情Activity
 *
 */
public class HouseCounterDetailsCombile extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private RadioGroup modeGroup;
    private RadioButton principalRadio;
    private RadioButton interestRadio;

    private ListView listView;
    private HouseCounterCombineAdapter adapter;
    /**
     * 0 runs the equal-installment branch of refreshData and any other value runs the
     * equal-principal branch. updateRadioColor also keys off this field rather than the checked
     * state of the buttons.
     */
    private int mode = 0;
    //页面数据
    private CaculateCounterNew counter;
    private Context context;

    private RelativeLayout principalLayout;
    private RelativeLayout interestLayout;
    /**
     * lixiSumText, mainTotalPaymentText and gjjTotalPaymentText are written only in mode 0.
     * monthPaymentSecondText, monthByMonthSumText, lixiTotalText and the two second totals are
     * written only in mode 1.
     */
    private TextView lixiSumText;
    private TextView monthByMonthSumText;
    //最上面的月供金额（本息均等中使用
    private TextView monthPaymentText;
    private TextView monthPaymentSecondText;

    //商贷、公积金总计
    private TextView mainTotalPaymentText;
    private TextView gjjTotalPaymentText;

    //总利息合计
    private TextView lixiTotalText;
    private TextView gjjTotalPaymentSecondText;

    //各种总计
    private TextView mainTotalPaymentSecondText;

    //公积金数据
    private CaculateCounterNew gjjCounter;

    private boolean is10000Pre;

    /**
     * The keys "value", "valueGjj" and "is10000pre" are read back in initViews and must match. A
     * missing flag reads as false, which turns on the multiplication by 10000.
     */
    public static void launch(Activity activity, CaculateCounterNew counter, CaculateCounterNew gjjCounter, boolean is10000Pre) {
        Intent intent = new Intent(activity, HouseCounterDetailsCombile.class);
        intent.putExtra("value", counter);
        intent.putExtra("valueGjj", gjjCounter);
        intent.putExtra("is10000pre", is10000Pre);
        activity.startActivity(intent);
        UtilUI.applyTransitionType2(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void initExtras() {
    }

    /**
     * modeGroup gets its listener only in initData. So when initViews runs first, the setChecked
     * calls made by showMode here do not reach checkChangeListener, and the first calculation
     * comes from initData instead.
     */
    @Override
    protected void initViews() {
        counter = (CaculateCounterNew) getIntent().getSerializableExtra("value");
        gjjCounter = (CaculateCounterNew) getIntent().getSerializableExtra("valueGjj");
        is10000Pre = getIntent().getBooleanExtra("is10000pre", false);
        context = this;
        listView = (ListView) findViewById(R.id.JI);
        modeGroup = (RadioGroup) findViewById(R.id.afe);


        principalLayout = (RelativeLayout) findViewById(R.id.BQ);
        interestLayout = (RelativeLayout) findViewById(R.id.BR);
        monthPaymentText = (TextView) findViewById(R.id.arN);
        lixiSumText = (TextView) findViewById(R.id.arJ);
        mainTotalPaymentText = (TextView) findViewById(R.id.arL);

        gjjTotalPaymentText = (TextView) findViewById(R.id.arM);
        monthPaymentSecondText = (TextView) findViewById(R.id.arD);
        monthByMonthSumText = (TextView) findViewById(R.id.arI);
        lixiTotalText = (TextView) findViewById(R.id.arE);
        mainTotalPaymentSecondText = (TextView) findViewById(R.id.arG);
        gjjTotalPaymentSecondText = (TextView) findViewById(R.id.arH);
        // In this layout principalRadio holds abp and interestRadio holds abq. The listener maps
        // abq to mode 0 and abp to mode 1, and showMode checks the buttons to match.
        principalRadio = (RadioButton) findViewById(R.id.abp);
        interestRadio = (RadioButton) findViewById(R.id.abq);


        // mode is taken from gjjCounter's type, not counter's, and must be set before
        // updateRadioColor because the colors follow mode. gjjCounter therefore has to be present
        // in the intent.
        mode = gjjCounter.getType();
        updateRadioColor();
        showMode(gjjCounter.getType());
    }

    /**
     * Mode 0 checks interestRadio (abq) and mode 1 checks principalRadio (abp); the listener maps
     * these ids back to 0 and 1. Any other value changes nothing and records no event.
     */
    private void showMode(int mode) {
        switch (mode) {
            case 0:
                trackEvent(0);
                interestLayout.setVisibility(View.VISIBLE);
                principalLayout.setVisibility(View.GONE);
                principalRadio.setChecked(false);
                interestRadio.setChecked(true);
                break;
            case 1:
                trackEvent(1);
                interestLayout.setVisibility(View.GONE);
                principalLayout.setVisibility(View.VISIBLE);
                principalRadio.setChecked(true);
                interestRadio.setChecked(false);
                break;
        }

    }

    /**
     * Creates the single adapter for both counters before refreshData runs. After each
     * recalculation, refreshData only calls notifyDataSetChanged on this same adapter instead of
     * building a new one.
     */
    @Override
    protected void initData() {
        setHide(false);
        setTitle("计算详情");
        setRightStutesBtn(true, true, R.drawable.oK, "");
        modeGroup.setOnCheckedChangeListener(checkChangeListener);
        adapter = new HouseCounterCombineAdapter(counter, gjjCounter, context, is10000Pre);
        listView.setAdapter(adapter);

        refreshData();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getPageName() {
        return "购房贷款计算器/组合/计算详情";
    }

    /**
     * Only the view with id afi is handled here: it opens CaculateTipActivity and records event
     * type 2.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.afi:
                CaculateTipActivity.start(HouseCounterDetailsCombile.this, 0, null, null);
                trackEvent(2);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {


    }

    /**
     * Mode 0 gives child 1 R.color.lt and child 0 R.color.bo, and any other mode swaps them.
     * Because the method reads mode, callers set mode first, as initViews and the listener both
     * do.
     */
    private void updateRadioColor() {
        RadioButton radioLoan = (RadioButton) modeGroup.getChildAt(1);
        RadioButton radioGjj = (RadioButton) modeGroup.getChildAt(0);
        if (mode == 0) {
            radioLoan.setTextColor(context.getResources().getColor(R.color.lt));
            radioGjj.setTextColor(context.getResources().getColor(R.color.bo));
        } else {
            radioLoan.setTextColor(context.getResources().getColor(R.color.bo));
            radioGjj.setTextColor(context.getResources().getColor(R.color.lt));

        }

    }

    /**
     * Unlike showMode, it records no event. An id that matches neither button leaves mode and the
     * layouts unchanged but still recolors and recomputes.
     */
    private RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (R.id.abq == checkedId) {
                mode = 0;
                interestLayout.setVisibility(View.VISIBLE);
                principalLayout.setVisibility(View.GONE);
            } else if (R.id.abp == checkedId) {
                mode = 1;
                interestLayout.setVisibility(View.GONE);
                principalLayout.setVisibility(View.VISIBLE);
            }
            updateRadioColor();
            refreshData();
        }
    };

    /**
     * Both counters are recalculated before either is read, and the results are read back from the
     * counters themselves. The first-month sum uses entry 0 of each list. A null list drops that
     * loan from the sum, but an empty list throws and ends in the toast. Any exception skips
     * notifyDataSetChanged.
     */
    private void refreshData() {

        BigDecimal zero = BigDecimal.valueOf(0);
        BigDecimal firstAmount;
        BigDecimal secondAmount;
        try {
            if (mode == 0) {
                CatulateCounterUtilNew.calculateEqualInstallment(counter);
                CatulateCounterUtilNew.calculateEqualInstallment(gjjCounter);
                List<DetailsPaymentNew> paymentsGjj = gjjCounter.getDetailsPayments();
                List<DetailsPaymentNew> paymentsLoan = counter.getDetailsPayments();
                // Example: first-month payments of 0.3 from gjjCounter and 0.2 from counter sum to
                // 0.5, which is passed on as "5000.0" when is10000Pre is false.
                if (paymentsLoan != null && paymentsGjj != null) {
                    DetailsPaymentNew paymentFirst = paymentsGjj.get(0);
                    DetailsPaymentNew paymentSecond = paymentsLoan.get(0);
                    firstAmount = paymentFirst.getMonthPayment();
                    secondAmount = paymentSecond.getMonthPayment() == null ? zero : paymentSecond.getMonthPayment();
                    // 第一项为空时合计按0显示
                    BigDecimal monthPayment = firstAmount == null ? zero : firstAmount.add(secondAmount);
                    monthPaymentText.setText(formatAmount(monthPayment));
                } else if (paymentsLoan != null) {
                    DetailsPaymentNew paymentFirst = paymentsLoan.get(0);
                    firstAmount = paymentFirst.getMonthPayment() == null ? zero : paymentFirst.getMonthPayment();
                    BigDecimal monthPayment = zero.add(firstAmount);
                    monthPaymentText.setText(formatAmount(monthPayment));
                } else {
                    // Reached when counter's list is null, including when both lists are null, in
                    // which case get(0) throws and the toast is shown.
                    DetailsPaymentNew paymentFirst = paymentsGjj.get(0);
                    firstAmount = paymentFirst.getMonthPayment() == null ? zero : paymentFirst.getMonthPayment();
                    BigDecimal monthPayment = firstAmount.add(zero);
                    monthPaymentText.setText(formatAmount(monthPayment));
                }

                //总利息合计
                BigDecimal allLixi = counter.getAllLixi() == null ? zero : counter.getAllLixi().add((gjjCounter.getAllLixi() == null ? zero : gjjCounter.getAllLixi()));
                // In the sum above, a null allLixi on counter makes the whole value zero, while a
                // null on gjjCounter counts as zero: 3.2 and null give 3.2, but null and 1.5 give
                // 0.
                lixiSumText.setText(formatAmount(allLixi));
                //商贷总计
                mainTotalPaymentText.setText(formatAmount(counter.getAllPayment() == null ? zero : counter.getAllPayment()));
                //公积金总计
                gjjTotalPaymentText.setText(formatAmount(gjjCounter.getAllPayment() == null ? zero : gjjCounter.getAllPayment()));
            } else {
                CatulateCounterUtilNew.calculateEqualPrincipal(counter);
                CatulateCounterUtilNew.calculateEqualPrincipal(gjjCounter);
                List<DetailsPaymentNew> paymentsGjj = gjjCounter.getDetailsPayments();
                List<DetailsPaymentNew> paymentsLoan = counter.getDetailsPayments();
                // The branch order is the reverse of mode 0: gjjCounter's list is checked on its
                // own first, and the final else reads counter's list, which throws there if it is
                // null.
                if (paymentsGjj != null && paymentsLoan != null) {
                    DetailsPaymentNew paymentFirst = paymentsGjj.get(0);
                    DetailsPaymentNew paymentSecond = paymentsLoan.get(0);
                    firstAmount = paymentFirst.getMonthPayment();
                    secondAmount = paymentSecond.getMonthPayment() == null ? zero : paymentSecond.getMonthPayment();
                    BigDecimal monthPayment = firstAmount == null ? zero : firstAmount.add(secondAmount);
                    monthPaymentSecondText.setText(formatAmount(monthPayment));
                } else if (paymentsGjj != null) {
                    DetailsPaymentNew paymentFirst = paymentsGjj.get(0);
                    firstAmount = paymentFirst.getMonthPayment() == null ? zero : paymentFirst.getMonthPayment();
                    BigDecimal monthPayment = firstAmount.add(zero);
                    monthPaymentSecondText.setText(formatAmount(monthPayment));
                } else {
                    DetailsPaymentNew paymentFirst = paymentsLoan.get(0);
                    firstAmount = paymentFirst.getMonthPayment() == null ? zero : paymentFirst.getMonthPayment();
                    BigDecimal monthPayment = zero.add(firstAmount);
                    monthPaymentSecondText.setText(formatAmount(monthPayment));
                }

                //每月递减额合计
                firstAmount = counter.getMonthByMonth();
                // The same null rule as the interest sum applies here: a null on counter zeros the
                // whole value, and a null on gjjCounter counts as zero.
                secondAmount = gjjCounter.getMonthByMonth() == null ? zero : gjjCounter.getMonthByMonth();
                monthByMonthSumText.setText(formatAmount(firstAmount == null ? zero : firstAmount.add(secondAmount)));

                //总利息合计
                firstAmount = counter.getAllLixi();
                secondAmount = gjjCounter.getAllLixi() == null ? zero : gjjCounter.getAllLixi();
                BigDecimal totalLixi = firstAmount == null ? zero : firstAmount.add(secondAmount);
                lixiTotalText.setText(formatAmount(totalLixi));

                //商贷总计
                mainTotalPaymentSecondText.setText(formatAmount(counter.getAllPayment() == null ? zero : counter.getAllPayment()));
                //公积金总计
                gjjTotalPaymentSecondText.setText(formatAmount(gjjCounter.getAllPayment() == null ? zero : gjjCounter.getAllPayment()));
            }
            // Reached only when both calculations and every text update succeeded.
            adapter.notifyDataSetChanged();
        } catch (ArithmeticException ex) {
            // A message containing "zero" returns at once. Any other ArithmeticException simply
            // falls out of this block, so in both cases no toast is shown.
            if (ex.getMessage().contains("zero"))
                return;
        } catch (Exception ex) {
            showToast("数据异常~");
        }

    }

    /**
     * With is10000Pre true the value is multiplied by 1, which keeps its scale, so 0.35 stays
     * "0.35"; otherwise 0.35 becomes "3500.00". Either string is passed to
     * UtilBusiness.formatAmount with 2.
     */
    private String formatAmount(BigDecimal bigDecimal) {//这段代码完成了万元/元的转换
        if (is10000Pre) {
            return UtilBusiness.formatAmount(bigDecimal.multiply(new BigDecimal("1")).toString(), 2);
        } else {
            return UtilBusiness.formatAmount(bigDecimal.multiply(new BigDecimal("10000")).toString(), 2);
        }
    }

    /**
     * Types 0 and 1 are sent only from showMode, once when the page opens, and type 2 only from
     * onClick. Any other type records nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(HouseCounterDetailsCombile.this, "收藏/组合房贷/计算详情-等额本息");
                break;
            case 1:
                UtilEvent.onEvent(HouseCounterDetailsCombile.this, "收藏/组合房贷/计算详情-等额本金");
                break;
            case 2:
                UtilEvent.onEvent(HouseCounterDetailsCombile.this, "收藏/组合房贷/计算详情-名词解释");
                break;
        }
    }

}
