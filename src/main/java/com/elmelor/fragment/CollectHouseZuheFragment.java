/*
 * Shows a saved combined mortgage, made of a commercial part and a provident-fund part, and
 * computes repayments for both. initData fills the period, amount and rate fields and loads each
 * part into its own CaculateCounterNew, both with the same month count. refreshCounters runs the
 * chosen method on both counters and adds their first-month payments, interest and monthly
 * decrease; total repayment stays split across two views. The radio group switches between equal
 * installment and equal principal, and the details button passes both counters together to the
 * combined details screen.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.HouseCounterDetailsCombile;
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

public class CollectHouseZuheFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Read from the "label" argument in initData and used only there; later code works through the
     * two counters.
     */
    private MyCollectInfo info;

    private RadioGroup repaymentGroup;
    private View fixedLayout;
    private View principalLayout;
    private TextView detailsButton;
    private TextView tipButton;

    private TextView loanPeriodView;
    private TextView commercialAmountView;
    private TextView commercialRateView;
    private TextView cpfAmountView;
    private TextView cpfRateView;

    private TextView monthPaymentFixedView;
    private TextView totalInterestFixedView;
    private TextView totalPaymentFixedView;
    private TextView monthPaymentPrincipalView;
    private TextView totalInterestPrincipalView;
    private TextView totalPaymentPrincipalView;
    private TextView monthByMonthView;
    private TextView cpfTotalPaymentFixedView;
    private TextView cpfTotalPaymentPrincipalView;

    /**
     * Both are created in bindViews and filled once in initData. Each holds its part in units of
     * ten thousand with its own yearly rate, and after refreshCounters it also holds its computed
     * schedule and totals.
     */
    private CaculateCounterNew commercialCounter;
    private CaculateCounterNew cpfCounter;
    /**
     * true selects equal installment. It starts true, so the first refreshCounters fills the
     * equal-installment views.
     */
    private boolean fixedRepayment = true;

    /**
     * Stores info under "label", which is the key initData reads back.
     */
    public static CollectHouseZuheFragment newInstance(MyCollectInfo info) {
        CollectHouseZuheFragment fragment = new CollectHouseZuheFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("label", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews must come first, because initData writes into the bound views and the two
        // counters that bindViews creates.
        View rootView = inflater.inflate(R.layout.cj, container, false);
        bindViews(rootView);
        initData();
        return rootView;
    }

    private void bindViews(View rootView) {
        commercialCounter = new CaculateCounterNew();
        cpfCounter = new CaculateCounterNew();

        repaymentGroup = (RadioGroup) rootView.findViewById(R.id.afe);
        fixedLayout = rootView.findViewById(R.id.EY);
        principalLayout = rootView.findViewById(R.id.EX);

        tipButton = (TextView) rootView.findViewById(R.id.fp);
        detailsButton = (TextView) rootView.findViewById(R.id.atC);

        loanPeriodView = (TextView) rootView.findViewById(R.id.aus);
        commercialAmountView = (TextView) rootView.findViewById(R.id.arQ);
        commercialRateView = (TextView) rootView.findViewById(R.id.arR);
        cpfAmountView = (TextView) rootView.findViewById(R.id.atA);
        cpfRateView = (TextView) rootView.findViewById(R.id.atB);

        monthPaymentFixedView = (TextView) rootView.findViewById(R.id.arN);
        totalInterestFixedView = (TextView) rootView.findViewById(R.id.arJ);
        totalPaymentFixedView = (TextView) rootView.findViewById(R.id.arL);
        cpfTotalPaymentFixedView = (TextView) rootView.findViewById(R.id.arM);

        monthPaymentPrincipalView = (TextView) rootView.findViewById(R.id.arD);
        monthByMonthView = (TextView) rootView.findViewById(R.id.arI);
        totalInterestPrincipalView = (TextView) rootView.findViewById(R.id.arE);
        totalPaymentPrincipalView = (TextView) rootView.findViewById(R.id.arG);
        cpfTotalPaymentPrincipalView = (TextView) rootView.findViewById(R.id.arH);
    }

    protected void initData() {
        info = (MyCollectInfo) getArguments().getSerializable("label");
        tipButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
        String loanPeriod = "";
        // Splits the period into years and leftover months and drops any zero part. Example: 25
        // months gives 2年1月(25)期, and 240 gives 20年(240)期.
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

        // Commas are removed before parsing, so "1,200,000" reads as 1200000 and is shown as 120.0
        // ten-thousands.
        float wan = Float.parseFloat(
                (info.getLoanCommercialAmount().replace(",", "") == null) ? "0" : info.getLoanCommercialAmount().replace(",", "")) / 10000;
        commercialAmountView.setText(UtilBusiness.formatAmount("" + wan, 2));
        commercialRateView.setText((info.getLoanRateCommercial().replace(",", "") == null) ? "0" : info.getLoanRateCommercial().replace(",", ""));

        float cpfwan = Float.parseFloat((info.getLoanCpfAmount().replace(",", "") == null) ? "0" : info.getLoanCpfAmount().replace(",", "")) / 10000;
        cpfAmountView.setText(UtilBusiness.formatAmount("" + cpfwan, 2));
        cpfRateView.setText(info.getLoanRateCpf());

        // Both counters get the same month count but their own amount and rate. Commas are
        // stripped from both amounts and from the commercial rate before building the BigDecimals.
        // Dividing by 10000 or 100 always terminates, so the unscaled divide cannot throw.
        // Example: a commercial part of 1,000,000 at 4.9 becomes 100 and 0.049.
        commercialCounter.setYearRate(new BigDecimal(info.getLoanRateCommercial().replace(",", "")).divide(new BigDecimal("100")));
        commercialCounter.setLoanMonth(Integer.parseInt(info.getLoanPeriods()));
        commercialCounter.setLoanPayment(new BigDecimal(info.getLoanCommercialAmount().replace(",", "")).divide(new BigDecimal("10000")));
        cpfCounter.setYearRate(new BigDecimal(info.getLoanRateCpf()).divide(new BigDecimal("100")));
        cpfCounter.setLoanMonth(Integer.parseInt(info.getLoanPeriods()));
        cpfCounter.setLoanPayment(new BigDecimal(info.getLoanCpfAmount().replace(",", "")).divide(new BigDecimal("10000")));

        // The first calculation uses the default equal-installment mode and runs before the
        // listener is attached.
        refreshCounters();

        // Each case switches the layout and mode, recomputes, and logs 1 for equal principal or 0
        // for equal installment. An id outside the two cases does nothing here, not even a
        // recompute.
        repaymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.abf://等额本金
                        showRepaymentLayout(false);
                        fixedRepayment = false;
                        refreshCounters();
                        logEvent(1);
                        break;
                    case R.id.abg://等额本息
                        showRepaymentLayout(true);
                        fixedRepayment = true;
                        refreshCounters();
                        logEvent(0);
                        break;
                }
            }
        });
    }

    /**
     * All the work sits in one try block. Any exception thrown while computing or reading results
     * shows a 数据异常~ (data error) toast, and views not yet set keep their earlier text.
     */
    private void refreshCounters() {
        BigDecimal zero = new BigDecimal(0);
        List<DetailsPaymentNew> commercialPayments;
        List<DetailsPaymentNew> cpfPayments;
        DetailsPaymentNew firstPayment_commercial;
        DetailsPaymentNew firstPayment_cpf;
        BigDecimal payment;
        try {
            if (fixedRepayment) {
                CatulateCounterUtilNew.runEqualInstallmentFirstMonth(commercialCounter);
                CatulateCounterUtilNew.runEqualInstallmentFirstMonth(cpfCounter);
                commercialPayments = commercialCounter.getDetailsPayments();
                cpfPayments = cpfCounter.getDetailsPayments();
                payment = new BigDecimal(0);

                // The first-month figure is the sum of each part's element 0. If only the
                // commercial list exists, it is used alone; otherwise the provident-fund list is
                // used. Example: 0.5 plus 0.3 gives 0.8, which formatMoney shows as 8000.0.
                if (null != commercialPayments && null != cpfPayments) {
                    firstPayment_commercial = commercialPayments.get(0);
                    firstPayment_cpf = cpfPayments.get(0);
                    payment = (firstPayment_commercial.getMonthPayment() == null ? zero
                            : firstPayment_commercial.getMonthPayment())
                            .add(firstPayment_cpf.getMonthPayment() == null ? zero : firstPayment_cpf.getMonthPayment());
                } else if (null != commercialPayments) {
                    firstPayment_commercial = commercialPayments.get(0);
                    payment = (firstPayment_commercial.getMonthPayment() == null ? zero : firstPayment_commercial.getMonthPayment())
                            .add(zero);
                } else {
                    firstPayment_cpf = cpfPayments.get(0);
                    payment = (firstPayment_cpf.getMonthPayment() == null ? zero : firstPayment_cpf.getMonthPayment())
                            .add(zero);
                }
                monthPaymentFixedView.setText(formatMoney(payment));

                //总利息
                BigDecimal totalLixi = (commercialCounter.getAllLixi() == null ? zero : commercialCounter.getAllLixi()).add(cpfCounter.getAllLixi() == null ? zero : cpfCounter.getAllLixi());
                // The interest shown adds both parts, counting either null total as zero.
                totalInterestFixedView.setText(formatMoney(totalLixi));

                //总还款只显示商业的还款，公积金的还款用另一个TextView显示
                totalPaymentFixedView.setText(formatMoney(null == commercialCounter.getAllPayment() ? zero : commercialCounter.getAllPayment()));
                cpfTotalPaymentFixedView.setText(formatMoney(null == cpfCounter.getAllPayment() ? zero : cpfCounter.getAllPayment()));
            } else {
                // Follows the same steps as the equal-installment branch and additionally shows
                // the monthly decrease, which is the sum of both parts' getMonthByMonth.
                CatulateCounterUtilNew.runEqualPrincipalSimple(commercialCounter);
                CatulateCounterUtilNew.runEqualPrincipalSimple(cpfCounter);
                commercialPayments = commercialCounter.getDetailsPayments();
                cpfPayments = cpfCounter.getDetailsPayments();

                BigDecimal payment1;

                // Uses the same choice as above: the sum of both first payments when both lists
                // exist, the commercial one alone when only it exists, and the provident-fund one
                // otherwise.
                if (null != commercialPayments && null != cpfPayments) {
                    firstPayment_commercial = commercialPayments.get(0);
                    firstPayment_cpf = cpfPayments.get(0);
                    payment1 = (firstPayment_commercial.getMonthPayment() == null ? zero
                            : firstPayment_commercial.getMonthPayment())
                            .add(firstPayment_cpf.getMonthPayment() == null ? zero : firstPayment_cpf.getMonthPayment());
                } else if (null != commercialPayments) {
                    firstPayment_commercial = commercialPayments.get(0);
                    payment1 = (firstPayment_commercial.getMonthPayment() == null ? zero : firstPayment_commercial.getMonthPayment())
                            .add(zero);
                } else {
                    firstPayment_cpf = cpfPayments.get(0);
                    payment1 = (firstPayment_cpf.getMonthPayment() == null ? zero : firstPayment_cpf.getMonthPayment())
                            .add(zero);
                }
                monthPaymentPrincipalView.setText(formatMoney(payment1));

                //月供递减
                BigDecimal benjing = (commercialCounter.getMonthByMonth() == null ? zero : commercialCounter.getMonthByMonth()).add(cpfCounter.getMonthByMonth() == null ? zero : cpfCounter.getMonthByMonth());
                monthByMonthView.setText(formatMoney(benjing));

                //总利息
                BigDecimal totalLixi = (commercialCounter.getAllLixi() == null ? zero : commercialCounter.getAllLixi()).add(cpfCounter.getAllLixi() == null ? zero : cpfCounter.getAllLixi());
                totalInterestPrincipalView.setText(formatMoney(totalLixi));

                //总还款只显示商业的还款，公积金的还款用另一个TextView显示
                totalPaymentPrincipalView.setText(formatMoney(null == commercialCounter.getAllPayment() ? zero : commercialCounter.getAllPayment()));
                cpfTotalPaymentPrincipalView.setText(formatMoney(null == cpfCounter.getAllPayment() ? zero : cpfCounter.getAllPayment()));
            }
        }catch (Exception e){
            showToast("数据异常~");
        }

    }

    /**
     * Keeps exactly one result layout visible; true selects the equal-installment one.
     */
    private void showRepaymentLayout(boolean fixed) {
        if (fixed) {
            fixedLayout.setVisibility(View.VISIBLE);
            principalLayout.setVisibility(View.GONE);
        } else {
            fixedLayout.setVisibility(View.GONE);
            principalLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void onPrepare() {

    }

    /**
     * Multiplies a counter value in ten-thousands by 10000 before formatting. Example: 1.25
     * becomes 12500.00.
     */
    private String formatMoney(BigDecimal value) {
        return UtilBusiness.formatAmount(value.multiply(new BigDecimal("10000")).toString(), 2);
    }

    @Override
    protected String getPageName() {
        // A fixed name, so unlike the single-loan screen it does not depend on info.
        return "收藏/组合房贷";
    }

    @Override
    public void onClick(View v) {
        // The tip button opens CaculateTipActivity and logs point 2. The details button sets both
        // counters to type 0 or 1 to match the current mode, so they agree with the figures
        // refreshCounters produced. It then opens the combined details screen with both counters
        // and logs point 3.
        switch (v.getId()) {
            case R.id.fp:
                CaculateTipActivity.start(getActivity(), 0, null, null);
                logEvent(2);
                break;

            case R.id.atC:
                if (fixedRepayment) {
                    commercialCounter.setType(0);
                    cpfCounter.setType(0);
                } else {
                    commercialCounter.setType(1);
                    cpfCounter.setType(1);
                }

                HouseCounterDetailsCombile.launch(getActivity(), commercialCounter, cpfCounter, false);
                logEvent(3);
                break;
        }
    }

    /**
     * Points 0 to 3 map to the combined-loan events for equal installment, equal principal, term
     * explanation and view details. Any other value logs nothing.
     */
    private void logEvent(int point) {
        switch (point) {
            case 0:
                UtilEvent.onEvent(getActivity(), "收藏/组合房贷-等额本息");
                break;
            case 1:
                UtilEvent.onEvent(getActivity(), "收藏/组合房贷-等额本金");
                break;
            case 2:
                UtilEvent.onEvent(getActivity(), "收藏/组合房贷-名词解释");
                break;
            case 3:
                UtilEvent.onEvent(getActivity(), "收藏/组合房贷-查看详情");
                break;
        }
    }

}
