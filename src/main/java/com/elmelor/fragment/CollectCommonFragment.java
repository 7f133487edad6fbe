/*
 * Shows a saved general loan and recomputes its repayment figures from the stored strings.
 * onCreateView binds the views and calls bindData. bindData formats the term text, converts the
 * saved total, term and annual rate into one shared CaculateCounterNew, and fills the
 * equal-installment panel. Changing the radio selection sets selectedType and the calculator's
 * type to the same value, swaps the panels and calls refreshPayments, which reruns the matching
 * calculation on that same calculator. The details button hands the calculator to
 * HouseCounterDetails after checking it has a term, an amount and a rate.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.HouseCounterDetails;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.MyCollectInfo;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

import java.math.BigDecimal;

/**
 * 通用贷款的收藏详情
 */
public class CollectCommonFragment extends BasicFragment implements View.OnClickListener
{
    // 收藏的信息
    private MyCollectInfo collectInfo;

    // 还款方式
    private RadioGroup loanTypeGroup;
    private RadioButton equalInterestRadio;
    private RadioButton equalPrincipalRadio;
    private RelativeLayout calcTipPanel;
    private RelativeLayout spareLayout;
    private TextView detailsButton;

    // 贷款信息
    private TextView loanTotalText;
    private TextView repayPeriodsText;
    private TextView loanRateText;

    // 等额本息
    private RelativeLayout equalInterestPanel;
    private TextView equalInterestMonthlyText;
    private TextView equalInterestTotalText;
    private TextView equalInterestInterestText;

    // 等额本金
    private RelativeLayout equalPrincipalPanel;
    private TextView equalPrincipalFirstMonthText;
    private TextView equalPrincipalDecreaseText;
    private TextView equalPrincipalInterestText;
    private TextView equalPrincipalTotalText;

    // 计算类型
    private int selectedType = 0;
    /**
     * Created once in bindData and reused afterwards; refreshPayments and the details click read
     * the inputs that bindData stored in it.
     */
    private CaculateCounterNew calculator;

    /**
     * Stores the record under "label"; onCreateView reads it back by that key, so creating the
     * fragment without this method leaves getArguments() null.
     */
    public static CollectCommonFragment newInstance(MyCollectInfo collectInfo)
    {
        CollectCommonFragment fragment = new CollectCommonFragment();
        Bundle args = new Bundle();
        args.putSerializable("label", collectInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cg, container, false);
        // Read before any view is bound because bindData, called at the end of this method, needs
        // the record.
        collectInfo = (MyCollectInfo) getArguments().getSerializable("label");

        // 贷款信息
        loanTotalText = (TextView) view.findViewById(R.id.lt);
        repayPeriodsText = (TextView) view.findViewById(R.id.lz);
        loanRateText = (TextView) view.findViewById(R.id.lw);

        // 还款方式
        loanTypeGroup = (RadioGroup) view.findViewById(R.id.ls);
        equalInterestRadio = (RadioButton) view.findViewById(R.id.lA);
        equalPrincipalRadio = (RadioButton) view.findViewById(R.id.lB);
        calcTipPanel = (RelativeLayout) view.findViewById(R.id.lv);
        detailsButton = (TextView) view.findViewById(R.id.lu);

        // 等额本息
        equalInterestPanel = (RelativeLayout) view.findViewById(R.id.lx);
        equalPrincipalPanel = (RelativeLayout) view.findViewById(R.id.ly);
        equalInterestMonthlyText = (TextView) view.findViewById(R.id.ni);
        equalInterestTotalText = (TextView) view.findViewById(R.id.nj);
        equalInterestInterestText = (TextView) view.findViewById(R.id.nk);

        // 等额本金
        equalPrincipalFirstMonthText = (TextView) view.findViewById(R.id.nq);
        equalPrincipalDecreaseText = (TextView) view.findViewById(R.id.np);
        equalPrincipalInterestText = (TextView) view.findViewById(R.id.ns);
        equalPrincipalTotalText = (TextView) view.findViewById(R.id.nr);

        // Only these two views use the fragment as click listener; the radio group gets
        // checkedListener inside bindData instead.
        calcTipPanel.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
        bindData();

        return view;
    }

    private void bindData()
    {
        // 字体颜色
        setTypeTextColor(true);
        loanTypeGroup.setOnCheckedChangeListener(checkedListener);

        loanTotalText.setText(collectInfo.getLoanTotal());

        // Splits the period count into whole years and leftover months. For example, 30 gives 2
        // and 6, shown as 2年6月（30期）; 24 gives 2年（24期）; 7 gives 7月（7期）; 0 gives just （0期）. parseInt
        // throws NumberFormatException if the stored text is not an integer.
        int years = Integer.parseInt(collectInfo.getRepayPeriods()) / 12;
        int months = Integer.parseInt(collectInfo.getRepayPeriods()) % 12;

        if (years == 0)
        {
            if (months == 0)
            {
                repayPeriodsText.setText("（" + collectInfo.getRepayPeriods() + "期）");
            }
            else
            {
                repayPeriodsText.setText(months + "月" + "（" + collectInfo.getRepayPeriods() + "期）");
            }
        }
        else
        {
            if (months == 0)
            {
                repayPeriodsText.setText(years + "年" + "（" + collectInfo.getRepayPeriods() + "期）");
            }
            else
            {
                repayPeriodsText.setText(years + "年" + months + "月" + "（" + collectInfo.getRepayPeriods() + "期）");
            }
        }

        loanRateText.setText(collectInfo.getLoanRate());

        // The calculator outlives a rebuilt view while the fragment instance lives; its inputs are
        // overwritten below either way.
        if (calculator == null)
        {
            calculator = new CaculateCounterNew();
        }

        // The saved total is multiplied by 10000, so "50" becomes 500000.0, and the percentage
        // rate is divided by 100, so "4.9" becomes 0.049. new BigDecimal throws
        // NumberFormatException on text that is not a number.
        BigDecimal loanTotal = new BigDecimal(collectInfo.getLoanTotal()).multiply(BigDecimal.valueOf(10000.0));
        int loanMonth = Integer.parseInt(collectInfo.getRepayPeriods());
        BigDecimal yearRate = new BigDecimal(collectInfo.getLoanRate()).divide(BigDecimal.valueOf(100.0));

        calculator.setLoanPayment(loanTotal);
        calculator.setLoanMonth(loanMonth);
        calculator.setYearRate(yearRate);
        // Every bind resets to the equal-installment type and panel, whatever was selected before.
        selectedType = 0;
        calculator.setType(0);

        equalInterestPanel.setVisibility(View.VISIBLE);
        equalPrincipalPanel.setVisibility(View.GONE);

        // After the calculation, the first entry of getDetailsPayments() supplies the monthly
        // figure, so the list must hold at least one entry or get(0) throws; the totals come from
        // getAllPayment and getAllLixi.
        CatulateCounterUtilNew.calculateEqualInstallmentFirstMonth(calculator);

        equalInterestMonthlyText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getDetailsPayments().get(0).getMonthPayment()), 2));
        equalInterestTotalText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getAllPayment()), 2));
        equalInterestInterestText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getAllLixi()), 2));
    }

    protected void onLoadData()
    {

    }

    @Override
    protected String getPageName()
    {
        return "收藏/通用贷款";
    }

    /**
     * Compares checkedId with each radio's id. If neither matches, type, panels and colors stay as
     * they were, but refreshPayments still recomputes the current type.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            if (equalInterestRadio.getId() == checkedId)
            {
                selectedType = 0;
                calculator.setType(0);
                equalInterestPanel.setVisibility(View.VISIBLE);
                equalPrincipalPanel.setVisibility(View.GONE);
                setTypeTextColor(true);
                trackEvent(0);
            }
            else if (equalPrincipalRadio.getId() == checkedId)
            {
                selectedType = 1;
                calculator.setType(1);
                equalInterestPanel.setVisibility(View.GONE);
                equalPrincipalPanel.setVisibility(View.VISIBLE);
                setTypeTextColor(false);
                trackEvent(1);
            }

            refreshPayments();
        }
    };

    /**
     * 设置类型字体的颜色
     */
    private void setTypeTextColor(boolean isEqualInterest)
    {
        // The selected repayment option's radio gets R.color.mk and the other gets R.color.lt;
        // callers pass true for equal installments.
        if (isEqualInterest)
        {
            equalInterestRadio.setTextColor(getResources().getColor(R.color.mk));
            equalPrincipalRadio.setTextColor(getResources().getColor(R.color.lt));
        }
        else
        {
            equalInterestRadio.setTextColor(getResources().getColor(R.color.lt));
            equalPrincipalRadio.setTextColor(getResources().getColor(R.color.mk));
        }
    }

    /**
     * 刷新还款额度
     */
    private void refreshPayments()
    {
        // Skips everything if no calculator exists yet, since the inputs are only set in bindData.
        if (calculator != null)
        {
            if (selectedType == 0)
            {
                CatulateCounterUtilNew.calculateEqualInstallmentFirstMonth(calculator);

                equalInterestMonthlyText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getDetailsPayments().get(0).getMonthPayment()), 2));
                equalInterestTotalText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getAllPayment()), 2));
                equalInterestInterestText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getAllLixi()), 2));
            }
            else
            {
                // Only the panel for the current type is rewritten, so the hidden panel keeps its
                // older numbers until its type is selected again. This branch also shows
                // getMonthByMonth in equalPrincipalDecreaseText.
                CatulateCounterUtilNew.calculateEqualPrincipalSimple(calculator);

                equalPrincipalFirstMonthText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getDetailsPayments().get(0).getMonthPayment()), 2));
                equalPrincipalDecreaseText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getMonthByMonth()), 2));
                equalPrincipalInterestText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getAllLixi()), 2));
                equalPrincipalTotalText.setText(UtilBusiness.formatAmount(String.valueOf(calculator.getAllPayment()), 2));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lu:
                // 查看详情
                if (calculator.getLoanMonth() == 0 || calculator.getLoanPayment() == null || calculator.getYearRate() == null)
                {
                    showToast("内容不能为空");
                }
                else
                {
                    HouseCounterDetails.launch(getActivity(), calculator, true);
                    trackEvent(3);
                }

                break;

            case R.id.lv:
                // 计算提示
                CaculateTipActivity.start(getActivity(), 0, null, null);
                trackEvent(2);
                break;
        }
    }

    private void trackEvent(int type)
    {
        // Maps 0 to 3 to the equal-installment, equal-principal, explanation and details events;
        // any other value logs nothing.
        switch (type)
        {
            case 0:
                UtilEvent.onEvent(getActivity(), "收藏/通用贷款-等额本息");
                break;

            case 1:
                UtilEvent.onEvent(getActivity(), "收藏/通用贷款-等额本金");
                break;

            case 2:
                UtilEvent.onEvent(getActivity(), "收藏/通用贷款-名词解释");
                break;

            case 3:
                UtilEvent.onEvent(getActivity(), "收藏/通用贷款-查看详情");
                break;
        }

    }
}
