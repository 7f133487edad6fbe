/*
 * Background Runnable that starts the loan-detail request with the fragment's submitInfo and
 * passes a LoanDetailsListener for the reply. A BusinessException thrown while starting the
 * request goes to handleException and is reported to the handler as message 629145, which shows
 * the retryable status view.
 */
package com.elmelor.fragment;

import android.os.Message;

import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;

class LoanDetailsTask implements Runnable {
    final PPLoanSubFragment fragment;

    LoanDetailsTask(PPLoanSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            DKHelperRequestFactory
                    .getService()
                    .requestLoanDetails(fragment.getActivity(),
                            fragment.submitInfo,
                            new LoanDetailsListener(this));
        } catch (BusinessException e) {
            e.printStackTrace();
            fragment.handleException(e);
            Message msg = fragment.handler
                    .obtainMessage(629145);
            msg.sendToTarget();
        }

    }
}
