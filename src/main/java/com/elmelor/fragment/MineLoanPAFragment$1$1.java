package com.elmelor.fragment;

import android.os.Bundle;
import android.os.Message;

import com.elmelor.entity.CMBDetailsZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.listener.DKHelperRequestListener;

/**
 * Callback for the detail request; it only stores results and posts messages, leaving all view
 * work to the fragment's handler.
 */
class MineLoanPAFragment$1$1 implements DKHelperRequestListener {
    final MineLoanPAFragment$1 task;

    MineLoanPAFragment$1$1(MineLoanPAFragment$1 task) {
        this.task = task;
    }

    @Override
    public void onFailure(int status, String msg) {
        // Code 2 with REQ_MSG is what MyHandler shows as error text.
        Message message = this.task.fragment.handler.obtainMessage(2);
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_STATUS", status);
        bundle.putString("REQ_MSG", msg);
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public void onSuccess(BaseResp resp) {
        // These three fields are set before message 1 is sent, so fillData sees them; the response
        // must be a CMBDetailsZ or the cast throws.
        this.task.fragment.cmbDetails = ((CMBDetailsZ)resp);
        this.task.fragment.loanApplyInfo = this.task.fragment.cmbDetails.getContent().getLoanApplyInfo();
        this.task.fragment.loanApplyInfoPerson = this.task.fragment.cmbDetails.getContent().getLoanApplyInfoPerson();
        Message message = this.task.fragment.handler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
    }
}
