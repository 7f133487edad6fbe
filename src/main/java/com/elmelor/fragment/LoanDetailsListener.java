/*
 * Receives the loan-detail response for PPLoanSubFragment and passes it to the fragment's handler.
 * On success it copies the content and its three nested HaodaiSubmitInfo parts into the fragment's
 * package-private fields, then sends message 1. On failure it sends message 2 with the status code
 * and message in a Bundle.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.os.Message;

import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.MyLoanDetailsResp;
import com.elmelor.listener.DKHelperRequestListener;

class LoanDetailsListener implements DKHelperRequestListener {
    final LoanDetailsTask task;

    LoanDetailsListener(LoanDetailsTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(BaseResp baseResp) {
        // The cast assumes the loan-details request always answers with a MyLoanDetailsResp.
        MyLoanDetailsResp myLoanDetailsResp = (MyLoanDetailsResp) baseResp;
        task.fragment.loanDetails = myLoanDetailsResp.getContent(); // 最相关的属性
        task.fragment.loanApplyInfo = myLoanDetailsResp.getContent().getLoanApplyInfo();
        task.fragment.personInfo = myLoanDetailsResp.getContent().getLoanApplyInfoPerson();
        task.fragment.companyInfo = myLoanDetailsResp.getContent().getLoanApplyInfoCompany();
        // The fields are assigned before the message is sent, so fillLoanInfo finds them filled
        // when message 1 is handled.
        Message message = task.fragment.handler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
    }

    @Override
    public void onFailure(int statusCode, String message) {
        Message msg = task.fragment.handler
                .obtainMessage(2);
        Bundle bundle = new Bundle();
        // These keys must match the ones MyHandler reads for message 2.
        bundle.putInt("REQ_STATUS", statusCode);
        bundle.putString("REQ_MSG", message);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
