package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.listener.DKHelperRequestListener;

/**
 * Result of the step-three submit. Stores the response on the fragment, then posts to its handler
 * so the UI work runs on the main thread.
 */
class FragmentCMBStepThree$6$1 implements DKHelperRequestListener {
	final FragmentCMBStepThree$6 outer;

	FragmentCMBStepThree$6$1(FragmentCMBStepThree$6 o) {
		outer = o;
	}

	@Override
	public void onSuccess(BaseResp data) {
		outer.fragment.loanApplyResp = (LoanApplyResp) data;
		outer.fragment.handler.obtainMessage(FragmentCMBStepThree.MSG_SUCCESS).sendToTarget();
	}

	@Override
	public void onFailure(int code, String errMsg) {
		Message msg = outer.fragment.handler.obtainMessage(FragmentCMBStepThree.MSG_FAILED);
		Bundle extras = new Bundle();
		extras.putInt("REQ_STATUS", code);
		extras.putString("REQ_MSG", errMsg);
		msg.setData(extras);
		msg.sendToTarget();
	}
}
