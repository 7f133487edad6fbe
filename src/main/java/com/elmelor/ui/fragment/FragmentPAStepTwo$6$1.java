package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.listener.DKHelperRequestListener;

/**
 * Request callbacks. Each stores the result code and message for the event upload, then posts to
 * the fragment's handler so UI work runs on the main thread.
 */
class FragmentPAStepTwo$6$1 implements DKHelperRequestListener {
	final FragmentPAStepTwo$6 outer;

	FragmentPAStepTwo$6$1(FragmentPAStepTwo$6 o) {
		outer = o;
	}

	@Override
	public void onSuccess(BaseResp data) {
		outer.outer.resultCode = data.getResCode();
		outer.outer.resultMsg = data.getResMsg();

		// Must be set before the message is sent, because the success branch reads its loan info
		// id. The cast requires a LoanApplyResp on success.
		outer.outer.loanApplyResp = (LoanApplyResp) data;
		Message msg = outer.outer.handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = 273;
		msg.sendToTarget();
	}

	@Override
	public void onFailure(int code, String errMsg) {
		outer.outer.resultCode = code;
		outer.outer.resultMsg = errMsg;
		Message msg = outer.outer.handler.obtainMessage(2);
		Bundle extras = new Bundle();
		extras.putInt("REQ_STATUS", code);
		extras.putString("REQ_MSG", errMsg);
		msg.setData(extras);
		msg.sendToTarget();
	}
}
