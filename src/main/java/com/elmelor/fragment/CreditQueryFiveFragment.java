/*
 * Credit-report page shown when an identity-verification submission did not pass. It displays a
 * highlighted tip, the user name read from stored preferences and two buttons. In this view only
 * the question-verification button gets a click listener. That click reports the event, then opens
 * QuestionVerifyActivity for a result, passing the source page and click labels. reportClick sends
 * each click both to UtilEvent and to DKHelperUpload.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.activity.QuestionVerifyActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

/**
 * 信用报告--身份验证提交未通过页面
 */
public class CreditQueryFiveFragment extends BasicFragment implements View.OnClickListener {
    private TextView tipView;
    private TextView infoView;
    private Button verifyButton;
    private Button bankCardButton;

    public static CreditQueryFiveFragment newInstance() {
        return new CreditQueryFiveFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cX, container, false);
        tipView = (TextView) view.findViewById(R.id.qe);
        infoView = (TextView) view.findViewById(R.id.pN);
        verifyButton = (Button) view.findViewById(R.id.nM);
        bankCardButton = (Button) view.findViewById(R.id.nN);
        verifyButton.setOnClickListener(this);
        // Html.fromHtml turns the font tag into a span, so only the second clause is drawn in
        // #65baeb.
        tipView.setText(Html.fromHtml("如需查询，<font color='#65baeb'>请重新进行身份验证</font>，提交查询申请"));
        fillInfo();
        // Shown in its selected state. No click listener is attached to this button in this view.
        bankCardButton.setSelected(true);
        return view;
    }


    protected void onLoadData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.hk);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nM:
                reportClick(0);
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "征信身份验证提交未通过页");
                bundle.putString("SourceClick", "问题验证");
                // Request code 0. The bundle carries the labels that tell the next screen where
                // the user came from.
                openActivityForResult(QuestionVerifyActivity.class, bundle, 0);
                break;
            case R.id.nN:
                reportClick(1);
                break;
        }
    }

    /**
     * fill default info
     */
    private void fillInfo() {
        // Prefers the bound user name and falls back to the bank user, with nulls treated as "".
        // For example, bindName null and bankUser "A" shows "A", and both null shows an empty
        // text. Any exception leaves infoView unchanged.
        try {
            String bindName = LastingSharedPref.getInstance(
                    DkHelperAppaction.getInstance()).getBindUserName();
            if (bindName == null) {
                bindName = "";
            }
            String bankUser = LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
                    .getBankUser();
            if (bankUser == null) {
                bankUser = "";
            }
            if (bindName == null || bindName.equals("")) {
                infoView.setText(bankUser);
            } else {
                infoView.setText(bindName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * record click event
     */
    private void reportClick(int index) {
        // Index 0 reports question verification and index 1 reports bank-card verification, each
        // to both channels; any other index reports nothing.
        switch (index) {
            case 0:
                UtilEvent.onEvent(getActivity(), "信用报告查询8-问题验证");
                DKHelperUpload.reportEvent("征信身份验证提交未通过页", "问题验证");
                break;
            case 1:
                UtilEvent.onEvent(getActivity(), "信用报告查询8-银行卡验证");
                DKHelperUpload.reportEvent("征信身份验证提交未通过页", "银行卡验证");
                break;
        }
    }
}
