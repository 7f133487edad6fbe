package com.elmelor.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CMBFragmentOne;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.fragment.YouISubFragment;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;

/**
 * 你我贷 贷款申请：填写姓名、身份证、金额和期限提交申请，成功后显示提交结果(YouISubFragment)
 */
public class YouILoanActivity extends BaseActivity {

    private String productCode, productId;
    private View formLayout;
    private EditText nameEdit, cardIdEdit, amountEdit, periodEdit;
    private Button submitButton;

    private CMBFragmentOne applyInfo;
    private LoanApplyResp loanApplyResp;
    private boolean requesting = false;
    private final Object lock = new Object();
    private final Handler handler = new ApplyHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youi_loan;
    }

    @Override
    protected void initViews() {
        formLayout = findViewById(R.id.youi_form);
        nameEdit = (EditText) findViewById(R.id.youi_name);
        cardIdEdit = (EditText) findViewById(R.id.youi_card_id);
        amountEdit = (EditText) findViewById(R.id.youi_amount);
        periodEdit = (EditText) findViewById(R.id.youi_period);
        submitButton = (Button) findViewById(R.id.youi_submit);
    }

    @Override
    protected void initData() {
        setTitle("你我贷");
        setRightStutesBtn(false, false, 0, "");
        productCode = getIntent().getStringExtra("productCode");
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return "你我贷/贷款申请页";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.youi_submit) {
            return;
        }
        UtilEvent.onEvent(this, "你我贷-提交申请");
        String name = nameEdit.getText().toString().trim();
        String cardId = cardIdEdit.getText().toString().trim();
        String amount = amountEdit.getText().toString().trim();
        String period = periodEdit.getText().toString().trim();
        if (!UtilText.isValidName(name)) {
            showToast("请输入正确的姓名");
        } else if (!UtilText.isValidIdCard(cardId)) {
            showToast("请输入正确的身份证号");
        } else if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(period)) {
            showToast("请填写申请金额和期限");
        } else {
            applyInfo = new CMBFragmentOne();
            applyInfo.setName(name);
            applyInfo.setCardId(cardId);
            applyInfo.setApplyAmount(amount);
            applyInfo.setApplyPeroid(period);
            applyInfo.setProductCode(productCode);
            applyInfo.setProductId(productId);
            applyInfo.setCityCode(LastingSharedPref.getInstance(this).getLocatedCityCode());
            applyInfo.setValidStatus("2");
            submit();
        }
    }

    private void submit() {
        if (requesting) {
            return;
        }
        if (!isNetworkAvailable()) {
            showToast("网络异常，请检查您的网络");
            return;
        }
        synchronized (lock) {
            requesting = true;
        }
        showProgress(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DKHelperRequestFactory.getService().loanApply(YouILoanActivity.this, applyInfo,
                            new DKHelperRequestListener() {
                                @Override
                                public void onSuccess(BaseResp baseResp) {
                                    loanApplyResp = (LoanApplyResp) baseResp;
                                    handler.obtainMessage(1).sendToTarget();
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    handler.obtainMessage(2, message).sendToTarget();
                                }
                            });
                } catch (BusinessException e) {
                    e.printStackTrace();
                    handleException(e);
                } finally {
                    synchronized (lock) {
                        requesting = false;
                    }
                }
            }
        }).start();
    }

    /** 申请已提交：显示提交结果 */
    private void showSubmitted() {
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
        formLayout.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.youi_result, YouISubFragment.newInstance(applicationInfo, loanApplyInfo)).commit();
    }

    /** 1 提交成功，2 失败提示 */
    class ApplyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            end();
            if (msg.what == 1) {
                showSubmitted();
            } else if (msg.what == 2) {
                showToast(msg.obj == null ? "提交失败~" : msg.obj.toString());
            }
        }
    }
}
