/*
 * Shows the equal-principal (等额本金) results: first payment, monthly decrease, total interest and
 * total repayment. Registration and removal of the loan listener follow the same
 * onCreate/onDestroy pattern under the key "CounterTwoFragment". An update runs
 * buildPrincipalSchedule on the counter and then copies its values into the four text views;
 * onLoanFinished sets every view to "0".
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmelor.entity.CaculateCounter;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanListener;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.CatulateCounterUtil;
import com.dkhelperpro.R;

/**
 * 等额本金
 */
public class CounterTwoFragment extends BasicFragment {
    private TextView monthPaymentText;//首次还款
    private TextView monthByMonthText;//逐月递减
    private TextView interestText;//利息总额
    private TextView totalPaymentText;//还款总额
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cz, container, false);
        monthPaymentText = (TextView) view.findViewById(R.id.nq);
        monthByMonthText = (TextView) view.findViewById(R.id.np);
        interestText = (TextView) view.findViewById(R.id.ns);
        totalPaymentText = (TextView) view.findViewById(R.id.nr);
        // The four views start empty until the first update or finish callback writes numbers into
        // them.
        monthPaymentText.setText("");
        monthByMonthText.setText("");
        interestText.setText("");
        totalPaymentText.setText("");
        return view;
    }

    /**
     * The callbacks use text views assigned in onCreateView, so updates are expected only after
     * the view exists.
     */
    LoanListener loanListener = new LoanListener() {

        @Override
        public void onCounterUpdated(CaculateCounter caculateCounter) {
            // Computes the schedule into the counter in place. Entry 0 is shown as the first
            // payment, and getMonthByMonth supplies the monthly decrease shown next to it. The
            // schedule needs at least one entry for get(0).
            CatulateCounterUtil.buildPrincipalSchedule(caculateCounter);//等额本金
            monthPaymentText.setText(caculateCounter.getDetailsPayments().get(0).getMonthPayment() + "");
            monthByMonthText.setText(caculateCounter.getMonthByMonth() + "");
            interestText.setText(caculateCounter.getAllLixi() + "");
            totalPaymentText.setText(caculateCounter.getAllPayment() + "");
        }

        @Override
        public void onLoanFinished() {
            monthPaymentText.setText("0");
            monthByMonthText.setText("0");
            interestText.setText("0");
            totalPaymentText.setText("0");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The key must match the one removed in onDestroy.
        ListenerManager.setLoanListener("CounterTwoFragment", loanListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.removeLoanListener("CounterTwoFragment");
    }

    protected void onLoadData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }


}
