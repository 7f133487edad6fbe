package com.elmelor.ui.fragment;

import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;

/**
 * Runs on a plain background thread started by submitApply.
 */
class FragmentHaodaiStep1$3 implements Runnable {
    final FragmentHaodaiStep1 outer;

    FragmentHaodaiStep1$3(FragmentHaodaiStep1 step) {
        outer = step;
    }

    @Override
    public void run() {
        // request data sync from network
        try {
            DKHelperRequestFactory.getService().loanApply(outer.activity,
                    outer.applicationInfo, new FragmentHaodaiStep1$3$1(this));
        } catch (BusinessException e) {
            outer.resCode = e.getCode();
            outer.resMsg = e.getMessage();
            e.printStackTrace();
            outer.showErrorDialog(e.getMessage());
        } finally {
            // Always cleared, even after an exception, so the user can submit again.
            synchronized (outer.lock) {
                outer.submitting = false;
            }
            // report the result
            if (outer.resCode == 0) {
                if ("0".equals(outer.loanType)) {
                    outer.supplementTitle = outer.productName + "个人补充信息页";
                } else {
                    outer.supplementTitle = outer.productName + "企业补充信息页";
                }
            } else {
                outer.supplementTitle = outer.productName + "提交失败";
            }
            outer.pageTitle = outer.productName + "基本信息页";
            outer.nextStepLabel = "下一步";
            DKHelperUpload.upload(outer.pageTitle, outer.nextStepLabel,
                    outer.supplementTitle, "/loan/loanApply", outer.resCode
                            + "", outer.resMsg);
        }
    }
}
