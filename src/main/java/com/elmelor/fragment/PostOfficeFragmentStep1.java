package com.elmelor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CMBFragmentOne;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;

/**
 * 邮储银行消费贷 第一步(基本信息)：姓名、身份证、金额、期限，提交贷款申请后进入第二步。
 * 你我贷的申请页也用这一步的表单；第二步沿用这里的提交(request和onSubmitted各步自定)。
 */
public class PostOfficeFragmentStep1 extends BasicFragment implements View.OnClickListener {

    private String productCode, productId;
    private EditText nameEdit, cardIdEdit, amountEdit, periodEdit;
    private Button nextButton;
    private CMBFragmentOne applyInfo;
    private boolean requesting = false;
    private final Object lock = new Object();
    private final Handler handler = new StepHandler();

    public static PostOfficeFragmentStep1 newInstance(String productCode, String productId) {
        PostOfficeFragmentStep1 fragment = new PostOfficeFragmentStep1();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        productCode = getArguments().getString("productCode");
        productId = getArguments().getString("productId");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        nameEdit = addInput(form, "姓名", InputType.TYPE_CLASS_TEXT);
        cardIdEdit = addInput(form, "身份证号", InputType.TYPE_CLASS_TEXT);
        amountEdit = addInput(form, "申请金额(万元)", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        periodEdit = addInput(form, "申请期限(月)", InputType.TYPE_CLASS_NUMBER);
        nextButton = new Button(activity);
        nextButton.setText("下一步");
        nextButton.setOnClickListener(this);
        form.addView(nextButton);
        return form;
    }

    protected EditText addInput(LinearLayout form, String hint, int inputType) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(inputType);
        form.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    @Override
    protected String getPageName() {
        return "邮储银行消费贷-基本信息页";
    }

    @Override
    public void onClick(View v) {
        if (v != nextButton) {
            return;
        }
        UtilEvent.onEvent(activity, "邮储（基本信息）-下一步");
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
            applyInfo.setCityCode(LastingSharedPref.getInstance(activity).getLocatedCityCode());
            applyInfo.setValidStatus("2");
            submit();
        }
    }

    /** 提交的申请(你我贷的提交结果页用) */
    public CMBFragmentOne getApplyInfo() {
        return applyInfo;
    }

    protected void submit() {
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
                    request(new DKHelperRequestListener() {
                        @Override
                        public void onSuccess(BaseResp baseResp) {
                            handler.obtainMessage(1, baseResp).sendToTarget();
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

    /** 本步的请求 */
    protected void request(DKHelperRequestListener listener) throws BusinessException {
        DKHelperRequestFactory.getService().loanApply(activity, applyInfo, listener);
    }

    /** 申请成功：第二步用这次申请的loanApplyId和loanInfoId，通知宿主进入第二步 */
    protected void onSubmitted(BaseResp baseResp) {
        Constants.loanApplyResp = (LoanApplyResp) baseResp;
        new ListenerAssignment().notifyPostOfficeChanged(1);
    }

    /** 1 成功，2 失败提示 */
    class StepHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            if (msg.what == 1) {
                onSubmitted((BaseResp) msg.obj);
            } else if (msg.what == 2) {
                showToast(msg.obj == null ? "提交失败~" : msg.obj.toString());
            }
        }
    }
}
