package com.elmelor.fragment;

import android.os.Message;

import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;

/**
 * Loader run on a new thread from onResume; results arrive through the callback, not a return
 * value.
 */
class MineLoanPAFragment$1 implements Runnable {
    final MineLoanPAFragment fragment;

    MineLoanPAFragment$1(MineLoanPAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.submitInfo = new HaodaiSubmitInfo();
            DKHelperRequestFactory.getService().requestLoanDetail(this.fragment.getActivity(), this.fragment.loanId, new MineLoanPAFragment$1$1(this));
            return;
        }
        catch(BusinessException e) {
            e.printStackTrace();
            this.fragment.handleException(e);
            Message message = this.fragment.handler.obtainMessage();
            message.what = 629145;
            message.sendToTarget();
            return;
        }
    }
}
