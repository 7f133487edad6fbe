package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elmelor.data.Constants;
import com.elmelor.entity.CMBFragmentTwo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilEvent;

/**
 * 邮储银行消费贷 第二步(补充信息)：工作单位和职位，补充到第一步的申请后申请完成
 */
public class PostOfficeFragmentStep2 extends BasicFragment implements View.OnClickListener {

    private String productId;
    private EditText companyEdit, positionEdit;
    private Button submitButton;
    private Activity activity;
    private CMBFragmentTwo supplementInfo;
    private boolean requesting = false;
    private final Object lock = new Object();
    private final Handler handler = new StepHandler();

    public static PostOfficeFragmentStep2 newInstance(String productId) {
        PostOfficeFragmentStep2 fragment = new PostOfficeFragmentStep2();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        productId = getArguments().getString("productId");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        companyEdit = new EditText(activity);
        companyEdit.setHint("工作单位");
        companyEdit.setSingleLine(true);
        form.addView(companyEdit);
        positionEdit = new EditText(activity);
        positionEdit.setHint("职位");
        positionEdit.setSingleLine(true);
        form.addView(positionEdit);
        submitButton = new Button(activity);
        submitButton.setText("提交申请");
        submitButton.setOnClickListener(this);
        form.addView(submitButton);
        return form;
    }

    @Override
    protected String getPageName() {
        return "邮储银行消费贷-补充信息页";
    }

    @Override
    public void onClick(View v) {
        if (v != submitButton) {
            return;
        }
        UtilEvent.onEvent(activity, "邮储（补充信息）-提交");
        String company = companyEdit.getText().toString().trim();
        String position = positionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(position)) {
            showToast("请填写工作单位和职位");
            return;
        }
        supplementInfo = new CMBFragmentTwo();
        supplementInfo.setLoanApplyId(Constants.loanApplyResp.getContent().getLoanApplyId());
        supplementInfo.setLoanInfoId(Constants.loanApplyResp.getContent().getLoanInfoId());
        supplementInfo.setUnitName(company);
        supplementInfo.setPosition(position);
        supplementInfo.setProductId(productId);
        supplementInfo.setIsEnd("1");
        submit();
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
                    DKHelperRequestFactory.getService().submitLoanInfoSupplement(activity, supplementInfo,
                            new DKHelperRequestListener() {
                                @Override
                                public void onSuccess(BaseResp baseResp) {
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

    /** 1 申请完成，2 失败提示 */
    class StepHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            if (msg.what == 1) {
                showToast("申请已提交");
                activity.finish();
            } else if (msg.what == 2) {
                showToast(msg.obj == null ? "提交失败~" : msg.obj.toString());
            }
        }
    }
}
