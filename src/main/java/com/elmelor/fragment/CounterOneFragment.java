/*
 * Shows the equal-installment (等额本息) results: monthly payment, total repayment and total interest.
 * The loan listener is registered under the key "CounterOneFragment" in onCreate and removed under
 * the same key in onDestroy. On each counter update, buildInstallmentSchedule fills the counter,
 * and the first schedule entry's payment and the two totals are written to the text views.
 * onLoanFinished resets all three views to "0".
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
 * 等额本息
 */
public class CounterOneFragment extends BasicFragment {
    private TextView monthPaymentText;//每月还款
    private TextView totalPaymentText;//还款总额
    private TextView totalInterestText;//利息总额

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cy, container, false);
        monthPaymentText = (TextView) view.findViewById(R.id.ni);
        totalPaymentText = (TextView) view.findViewById(R.id.nj);
        totalInterestText = (TextView) view.findViewById(R.id.nk);
        return view;
    }

    /**
     * Both callbacks write to text views that onCreateView assigns, so they assume the view has
     * already been created.
     */
    LoanListener loanListener = new LoanListener() {

        @Override
        public void onCounterUpdated(CaculateCounter caculateCounter) {
            // Fills the schedule and totals into the passed counter before any getter is read.
            // get(0) requires the schedule to have at least one entry, and that first entry's
            // payment is shown as the monthly payment.
            CatulateCounterUtil.buildInstallmentSchedule(caculateCounter);//等额本息
            monthPaymentText.setText(caculateCounter.getDetailsPayments().get(0).getMonthPayment() + "");
            totalPaymentText.setText(caculateCounter.getAllPayment() + "");
            totalInterestText.setText(caculateCounter.getAllLixi() + "");
        }

        @Override
        public void onLoanFinished() {
            monthPaymentText.setText("0");
            totalPaymentText.setText("0");
            totalInterestText.setText("0");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The key must match the one removed in onDestroy.
        ListenerManager.setLoanListener("CounterOneFragment", loanListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.removeLoanListener("CounterOneFragment");
    }

    protected void onLoadData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }
}
