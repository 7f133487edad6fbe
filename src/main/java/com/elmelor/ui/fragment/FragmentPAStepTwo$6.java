package com.elmelor.ui.fragment;

import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;

/**
 * Worker started by submit. It sends pingAnFragment and then always clears the submitting flag. It
 * then uploads a tracking event with the latest result code and message.
 */
class FragmentPAStepTwo$6 implements Runnable {
	final FragmentPAStepTwo outer;

	FragmentPAStepTwo$6(FragmentPAStepTwo two) {
		outer = two;
	}

	@Override
	public void run() {
		try {
			DKHelperRequestFactory.getService().loanInfoSupplement(outer.activity,
					outer.pingAnFragment, new FragmentPAStepTwo$6$1(this));
		} catch (BusinessException e) {
			outer.resultCode = e.getCode();
			outer.resultMsg = e.getMessage();
			e.printStackTrace();
			outer.handleException(e);
		} finally {
			// Cleared in finally, so a thrown BusinessException does not leave later submits
			// blocked.
			synchronized (outer.submitLock) {
				outer.submitting = false;
			}
			outer.pageName = outer.pingAnActivity.title + "补充信息页";
			outer.nextStepName = "下一步";
			String newTime2 = outer.pingAnActivity.title + "其他页";
			String url = "/loan/loanInfoSupplement";
			DKHelperUpload.upload(outer.pageName, outer.nextStepName, newTime2,
					url, "" + outer.resultCode, outer.resultMsg);
		}
	}
}
