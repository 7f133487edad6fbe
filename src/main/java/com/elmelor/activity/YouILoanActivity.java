package com.elmelor.activity;

import com.elmelor.data.Constants;
import com.elmelor.entity.CMBFragmentOne;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.fragment.PostOfficeFragmentStep1;
import com.elmelor.fragment.YouISubFragment;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.PostOfficeListenner;
import com.dkhelperpro.R;

/**
 * 你我贷 贷款申请：用邮储第一步的表单(姓名、身份证、金额、期限)提交申请，成功后显示提交结果(YouISubFragment)
 */
public class YouILoanActivity extends BaseActivity {

    private String productCode, productId;
    private PostOfficeFragmentStep1 formFragment;

    /** 表单提交成功 */
    private final PostOfficeListenner listener = new PostOfficeListenner() {
        @Override
        public void onPostOfficeResult(int postCode) {
            showSubmitted();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youi_loan;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setTitle("你我贷");
        setRightStutesBtn(false, false, 0, "");
        productCode = getIntent().getStringExtra("productCode");
        productId = getIntent().getStringExtra("productId");
        formFragment = PostOfficeFragmentStep1.newInstance(productCode, productId);
        getSupportFragmentManager().beginTransaction().replace(R.id.youi_result, formFragment).commit();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return "你我贷/贷款申请页";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListenerManager.setPostOfficeListener(getPageName(), listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ListenerManager.removePostOfficeListener(getPageName());
    }

    /** 申请已提交：显示提交结果 */
    private void showSubmitted() {
        CMBFragmentOne applyInfo = formFragment.getApplyInfo();
        LoanApplyResp loanApplyResp = Constants.loanApplyResp;
        LoanApplicationInfo applicationInfo = new LoanApplicationInfo();
        applicationInfo.setName(applyInfo.getName());
        applicationInfo.setApplyAmount(applyInfo.getApplyAmount());
        applicationInfo.setApplyPeroid(applyInfo.getApplyPeroid());
        applicationInfo.setProductCode(productCode);
        applicationInfo.setProductId(productId);
        LoanApplyInfo loanApplyInfo = new LoanApplyInfo();
        loanApplyInfo.setLoanApplyId(loanApplyResp.getContent().getLoanApplyId());
        loanApplyInfo.setLoanInfoId(loanApplyResp.getContent().getLoanInfoId());
        loanApplyInfo.setReportId(loanApplyResp.getContent().getReportId());
        loanApplyInfo.setReportStatus(loanApplyResp.getContent().getReportStatus());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.youi_result, YouISubFragment.newInstance(applicationInfo, loanApplyInfo)).commit();
    }
}
