/*
 * Shows a saved single mortgage as a read-only summary with a repayment calculation. The mortgage
 * is either commercial (collection type "0") or provident-fund. onCreateView binds the views, then
 * initData reads the MyCollectInfo argument, fills the summary fields and loads the loan amount,
 * month count and yearly rate into one CaculateCounterNew. refreshCounters runs the calculation
 * for the mode in fixedRepayment and writes the results into that mode's layout; the radio group
 * switches the mode and recomputes. The counter holds amounts in units of ten thousand, so values
 * are divided by 10000 going in and multiplied back by formatMoney coming out.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.HouseCounterDetails;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.DetailsPaymentNew;
import com.elmelor.entity.MyCollectInfo;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.util.List;

public class CollectHouseBussionFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Set from the "label" argument in initData, then read again by the radio listener, onClick
     * and getPageName to choose between commercial and provident-fund event and page names.
     */
    private MyCollectInfo info;
    private RadioGroup repaymentGroup;
    private View fixedRateLayout;
    private View principalLayout;
    private TextView detailsButton;
    private TextView tipButton;
    private TextView mortgageLabel;
    private TextView discountLabel;


    private TextView firstMonthPaymentView;
    private TextView totalInterestView;
    private TextView totalPaymentView;

    private TextView firstMonthPaymentPrincipalView;
    private TextView totalInterestPrincipalView;
    private TextView totalPaymentPrincipalView;
    private TextView monthByMonthView;

    /**
     * Created in bindViews. It holds the loan in units of ten thousand and the yearly rate as a
     * fraction; after refreshCounters it also holds the computed totals and schedule that onClick
     * hands to the details screen.
     */
    private CaculateCounterNew counter;
    /**
     * true selects equal installment and false selects equal principal, for both the calculation
     * and the visible layout. It starts true, so the first refreshCounters in initData fills the
     * equal-installment views.
     */
    private boolean fixedRepayment = true;

    private TextView areaView;
    private TextView squarePriceView;
    private TextView buyTypeView;
    private TextView amountView;
    private TextView discountView;
    private TextView mortgageView;
    private TextView downPaymentView;
    private TextView loanPeriodView;
    private TextView rateView;

    private LinearLayout amountLayout;
    private LinearLayout areaLayout;

    /**
     * Stores info under the "label" key, which is the key initData reads back, so initData depends
     * on the arguments set here.
     */
    public static CollectHouseBussionFragment newInstance(MyCollectInfo info) {
        CollectHouseBussionFragment fragment = new CollectHouseBussionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("label", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews must run before initData, because initData writes into the bound views and
        // into the counter that bindViews creates.
        View rootView = inflater.inflate(R.layout.ch, container, false);
        bindViews(rootView);
        initData();
        return rootView;
    }

    private void bindViews(View rootView) {
        counter = new CaculateCounterNew();

        amountLayout = (LinearLayout) rootView.findViewById(R.id.KU);
        areaLayout = (LinearLayout) rootView.findViewById(R.id.KZ);
        areaView = (TextView) rootView.findViewById(R.id.tG);
        squarePriceView = (TextView) rootView.findViewById(R.id.tF);

        firstMonthPaymentView = (TextView) rootView.findViewById(R.id.arN);
        totalInterestView = (TextView) rootView.findViewById(R.id.arJ);
        totalPaymentView = (TextView) rootView.findViewById(R.id.arK);

        firstMonthPaymentPrincipalView = (TextView) rootView.findViewById(R.id.arD);
        monthByMonthView = (TextView) rootView.findViewById(R.id.arI);
        totalInterestPrincipalView = (TextView) rootView.findViewById(R.id.arE);
        totalPaymentPrincipalView = (TextView) rootView.findViewById(R.id.arF);

        discountLabel = (TextView) rootView.findViewById(R.id.asT);
        buyTypeView = (TextView) rootView.findViewById(R.id.atS);
        amountView = (TextView) rootView.findViewById(R.id.atJ);
        discountView = (TextView) rootView.findViewById(R.id.awH);
        mortgageView = (TextView) rootView.findViewById(R.id.atx);
        downPaymentView = (TextView) rootView.findViewById(R.id.atw);
        loanPeriodView = (TextView) rootView.findViewById(R.id.avk);
        rateView = (TextView) rootView.findViewById(R.id.awk);


        repaymentGroup = (RadioGroup) rootView.findViewById(R.id.afe);
        principalLayout = rootView.findViewById(R.id.EX);
        fixedRateLayout = rootView.findViewById(R.id.EY);

        detailsButton = (TextView) rootView.findViewById(R.id.atC);
        tipButton = (TextView) rootView.findViewById(R.id.fp);

        mortgageLabel = (TextView) rootView.findViewById(R.id.aty);
    }

    protected void initData() {
        // info is assigned only here, so getPageName and the click handlers rely on onCreateView
        // having run.
        info = (MyCollectInfo) getArguments().getSerializable("label");
        detailsButton.setOnClickListener(this);
        tipButton.setOnClickListener(this);

        // Buy type "0" means buying by total amount: the amount row shows and the area row hides,
        // labelled 金额 (amount). Any other value shows the area row instead, labelled 面积 (area).
        String buyType = "";
        String buy = info.getBuyType();
        if (buy.equals("0")) {
            buyType = "金额";
            amountLayout.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.GONE);
        } else {
            buyType = "面积";
            amountLayout.setVisibility(View.GONE);
            areaLayout.setVisibility(View.VISIBLE);
        }
        String area = info.getArea();
        areaView.setText(area);

        String squarePrice = info.getSquarePrice();
        squarePriceView.setText(squarePrice);

        buyTypeView.setText(buyType);

        // Example: amount "1500000" gives 150.0, which reaches formatAmount as the string "150.0",
        // so the view shows ten-thousands rather than the raw amount.
        float wan = Float.parseFloat(info.getAmount()) / 10000;
        amountView.setText(UtilBusiness.formatAmount("" + wan, 2));
        String discount = info.getDiscount();
        discountView.setText(discount);
        // Only the exact string "10.00" is shown as 无折扣 (no discount) with its label hidden.
        // Because the comparison is on the string, "10" or "10.0" still show as numbers.
        if (discount.equals("10.00")) {
            discountView.setText("无折扣");
            discountLabel.setVisibility(View.INVISIBLE);
        } else {
            discountLabel.setVisibility(View.VISIBLE);
        }
        // The value is trimmed before comparing, so " 0 " also shows "--" with the label hidden.
        if (info.getMortgageNumber().trim().equals("0")) {
            mortgageLabel.setVisibility(View.INVISIBLE);
            mortgageView.setText("--");
        } else {
            mortgageLabel.setVisibility(View.VISIBLE);
            mortgageView.setText(info.getMortgageNumber());
        }

        float downwan = Float.parseFloat(info.getDownPaymentAmount()) / 10000;
        downPaymentView.setText(UtilBusiness.formatAmount("" + downwan, 2));

        // Splits the month count into years and leftover months and drops any part that is zero:
        // 30 gives 2年6月(30)期, 360 gives 30年(360)期, 6 gives 6月(6)期 and 0 gives (0)期.
        String loanPeriod = "";
        int month = Integer.parseInt(info.getLoanPeriods());

        int remainingMonths = month % 12;
        int years = month / 12;
        if (years != 0) {
            loanPeriod += (years + "年");
        }
        if (remainingMonths != 0) {
            loanPeriod += (remainingMonths + "月");
        }
        String time = loanPeriod + "(" + month + ")期";
        loanPeriodView.setText(time);

        String type = info.getCollectionType();

        // Type "0" takes the commercial rate and amount, and "1" takes the provident-fund ones.
        // Any other type keeps the rate from getRateGeneralId and an amount of "0".
        String rate = "", amount = "0";
        rate = info.getRateGeneralId();
        if (type.equals("0")) {
            //商业
            rate = info.getLoanRateCommercial();
            amount = info.getLoanCommercialAmount();
        } else if (type.equals("1")) {
            rate = info.getLoanRateCpf();
            amount = info.getLoanCpfAmount();
        }

        rateView.setText(rate);

        // Dividing by 10000 or 100 always ends in a finite decimal, so BigDecimal.divide without a
        // scale cannot throw here. Example: amount 1500000 becomes 150, and rate "4.9" becomes
        // 0.049.
        counter.setLoanPayment(new BigDecimal(amount).divide(new BigDecimal("10000")));
        counter.setLoanMonth(Integer.parseInt(info.getLoanPeriods()));
        counter.setYearRate(new BigDecimal(rate).divide(new BigDecimal("100")));

        // Computes in the default equal-installment mode before the listener exists, so the screen
        // has figures before any radio change.
        refreshCounters();

        // Each check change sets the mode, swaps the visible result layout and logs an event
        // chosen by collection type (1 or 2 for commercial, 5 or 6 otherwise). It then recomputes;
        // an id outside the two cases only recomputes with the current mode.
        repaymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.abp://等额本金
                        fixedRepayment = false;
                        showRepaymentLayout(false);
                        if (info.getCollectionType().equals("0")) {
                            logEvent(2);
                        } else {
                            logEvent(6);
                        }
                        break;
                    case R.id.abq://等额本息
                        fixedRepayment = true;
                        showRepaymentLayout(true);
                        if (info.getCollectionType().equals("0")) {
                            logEvent(1);
                        } else {
                            logEvent(5);
                        }
                        break;
                }
                refreshCounters();
            }
        });
    }

    /**
     * Keeps exactly one of the two result layouts visible; true selects the equal-installment
     * layout.
     */
    private void showRepaymentLayout(boolean fixed) {
        if (fixed) {
            fixedRateLayout.setVisibility(View.VISIBLE);
            principalLayout.setVisibility(View.GONE);
        } else {
            fixedRateLayout.setVisibility(View.GONE);
            principalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the current mode's calculation on the shared counter and writes its totals, showing any
     * null result as zero. The first-month payment is element 0 of the counter's payment list, and
     * equal-principal mode also shows getMonthByMonth. Only the active mode's views are updated,
     * so the hidden layout keeps whatever it last showed.
     */
    private void refreshCounters() {
        BigDecimal zero = BigDecimal.valueOf(0L);
        List<DetailsPaymentNew> payments;
        DetailsPaymentNew payment;
        if (fixedRepayment) {
            CatulateCounterUtilNew.runEqualInstallmentFirstMonth(counter);
            if (null != counter) {
                totalInterestView.setText(formatMoney(null == counter.getAllLixi() ? zero : counter.getAllLixi()));
                totalPaymentView.setText(formatMoney(null == counter.getAllPayment() ? zero : counter.getAllPayment()));

                payments = counter.getDetailsPayments();
                if (null != payments) {
                    payment = payments.get(0);
                    firstMonthPaymentView.setText(formatMoney(null == payment.getMonthPayment() ? zero : payment.getMonthPayment()));
                } else {
                    firstMonthPaymentView.setText(formatMoney(zero));
                }

            }
        } else {
            CatulateCounterUtilNew.runEqualPrincipalSimple(counter);
            if (null != counter) {
                monthByMonthView.setText(formatMoney(counter.getMonthByMonth() == null ? zero : counter.getMonthByMonth()));
                totalInterestPrincipalView.setText(formatMoney(null == counter.getAllLixi() ? zero : counter.getAllLixi()));
                totalPaymentPrincipalView.setText(formatMoney(null == counter.getAllPayment() ? zero : counter.getAllPayment()));

                payments = counter.getDetailsPayments();
                if (null != payments) {
                    payment = payments.get(0);
                    firstMonthPaymentPrincipalView.setText(formatMoney(null == payment.getMonthPayment() ? zero : payment.getMonthPayment()));
                } else {
                    firstMonthPaymentPrincipalView.setText(formatMoney(zero));
                }
            }
        }
    }

    protected void onPrepare() {

    }

    /**
     * Turns a counter value in ten-thousands back into a full amount before formatting. Example:
     * 0.8 times 10000 gives 8000.0, and that string goes to formatAmount.
     */
    private String formatMoney(BigDecimal value) {
        return UtilBusiness.formatAmount(value.multiply(new BigDecimal("10000")).toString(), 2);
    }

    @Override
    protected String getPageName() {
        return info.getCollectionType().equals("0") ? "收藏/商业房贷" : "收藏/公积金房贷";
    }

    @Override
    public void onClick(View v) {
        // Before launching, the details button records the current mode on the counter as type 0
        // (equal installment) or 1 (equal principal). This way the details screen receives the
        // same counter that refreshCounters already filled. Both buttons log a commercial event
        // when the collection type is "0" and a provident-fund event otherwise.
        int id = v.getId();
        switch (id) {
            case R.id.atC:
                if (fixedRepayment) {
                    counter.setType(0);
                } else {
                    counter.setType(1);
                }
                HouseCounterDetails.launch(getActivity(), counter, false);
                if (info.getCollectionType().equals("0")) {
                    logEvent(4);
                } else {
                    logEvent(8);
                }
                break;
            case R.id.fp:
                CaculateTipActivity.start(getActivity(), 0, null, null);
                if (info.getCollectionType().equals("0")) {
                    logEvent(3);
                } else {
                    logEvent(7);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Points 1 to 4 map to commercial event names and 5 to 8 to provident-fund event names for the
     * same four actions: equal installment, equal principal, term explanation and details. Any
     * other value logs nothing.
     */
    private void logEvent(int point) {
        switch (point) {
            case 1:
                UtilEvent.onEvent(getActivity(), "收藏/商业房贷-等额本息");
                break;

            case 2:
                UtilEvent.onEvent(getActivity(), "收藏/商业房贷-等额本金");
                break;

            case 3:
                UtilEvent.onEvent(getActivity(), "收藏/商业房贷-名词解释");
                break;

            case 4:
                UtilEvent.onEvent(getActivity(), "收藏/商业房贷-查看详情");
                break;

            case 5:
                UtilEvent.onEvent(getActivity(), "收藏/公积金房贷-等额本息");
                break;

            case 6:
                UtilEvent.onEvent(getActivity(), "收藏/公积金房贷-等额本金");
                break;

            case 7:
                UtilEvent.onEvent(getActivity(), "收藏/公积金房贷-名词解释");
                break;

            case 8:
                UtilEvent.onEvent(getActivity(), "收藏/公积金房贷-查看详情");
                break;
        }
    }
}
