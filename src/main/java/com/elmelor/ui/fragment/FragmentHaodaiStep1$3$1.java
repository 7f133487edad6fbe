package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.listener.DKHelperRequestListener;

/**
 * Network callbacks. Both post to the fragment's handler, so UI work happens on the handler's
 * thread.
 */
class FragmentHaodaiStep1$3$1 implements DKHelperRequestListener {
    final FragmentHaodaiStep1$3 outer;

    FragmentHaodaiStep1$3$1(FragmentHaodaiStep1$3 step) {
        outer = step;
    }

    @Override
    public void onSuccess(BaseResp resp) {
        outer.outer.resCode = resp.getResCode();
        outer.outer.resMsg = resp.getResMsg();
        // The cast assumes a successful reply is always a LoanApplyResp.
        outer.outer.applyResp = (LoanApplyResp) resp;

        Message msg = outer.outer.handler.obtainMessage();
        msg.what = 1;
        // step ok code
        msg.arg1 = 273;
        msg.sendToTarget();

    }

    @Override
    public void onFailure(int reqStatusCode,
                  String reqSuccessMessage) {
        outer.outer.resCode = reqStatusCode;
        outer.outer.resMsg = reqSuccessMessage;

        Message msg = outer.outer.handler.obtainMessage(2);
        Bundle data = new Bundle();
        data.putInt("REQ_STATUS", reqStatusCode);
        data.putString("REQ_MSG", reqSuccessMessage);
        msg.setData(data);
        msg.sendToTarget();
    }
}
