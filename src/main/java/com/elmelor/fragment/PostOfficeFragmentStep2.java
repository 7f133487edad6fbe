package com.elmelor.fragment;

import android.os.Bundle;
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
import com.elmelor.entity.CMBFragmentTwo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.UtilEvent;

/**
 * 邮储银行消费贷 第二步(补充信息)：工作单位和职位，补充到第一步的申请后申请完成
 */
public class PostOfficeFragmentStep2 extends PostOfficeFragmentStep1 {

    private String productId;
    private EditText companyEdit, positionEdit;
    private Button submitButton;
    private CMBFragmentTwo supplementInfo;

    public static PostOfficeFragmentStep2 newInstance(String productId) {
        PostOfficeFragmentStep2 fragment = new PostOfficeFragmentStep2();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        productId = getArguments().getString("productId");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        companyEdit = addInput(form, "工作单位", InputType.TYPE_CLASS_TEXT);
        positionEdit = addInput(form, "职位", InputType.TYPE_CLASS_TEXT);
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

    @Override
    protected void request(DKHelperRequestListener listener) throws BusinessException {
        DKHelperRequestFactory.getService().submitLoanInfoSupplement(activity, supplementInfo, listener);
    }

    /** 申请完成 */
    @Override
    protected void onSubmitted(BaseResp baseResp) {
        showToast("申请已提交");
        activity.finish();
    }
}
