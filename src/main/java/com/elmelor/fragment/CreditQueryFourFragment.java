/*
 * Credit-report page shown when an identity-verification submission passed. It shows a tip to
 * return 24 hours after applying, a notice that the data is cleared after 7 days, and the user
 * name from stored preferences. The tip includes the stored application time when one exists. A
 * finish button appears only if the static Util.showQueryFinishButton flag is set, and the view
 * clears that flag when it reads it. Tapping the button opens MainActivityNew and reports the
 * event.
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

import com.elmelor.activity.MainActivityNew;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.dkhelperpro.R;

/**
 * 信用报告--身份验证提交通过页面
 */
public class CreditQueryFourFragment extends BasicFragment implements View.OnClickListener {
    private TextView tipView;
    private TextView noticeView;
    private TextView infoView;
    private Button finishButton;

    public static CreditQueryFourFragment newInstance() {
        return new CreditQueryFourFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cY, container, false);
        tipView = (TextView) view.findViewById(R.id.qi);
        noticeView = (TextView) view.findViewById(R.id.qj);
        infoView = (TextView) view.findViewById(R.id.pN);
        finishButton = (Button) view.findViewById(R.id.nO);

        // This tip is replaced a few lines below in both branches, so the text finally shown
        // depends on the stored application time.
        tipView.setText(Html.fromHtml("请在申请<font color='#65baeb'>24小时</font>后访问获取结果"));
        noticeView.setText(Html.fromHtml("为保障您的信息安全，您申请的信用信息将于<font color='#65baeb'>7日后</font>自动清理，请及时获取查询结果"));
        // A null time gives the plain tip with no colour. Otherwise, for a stored time T, the tip
        // begins with a coloured "申请时间：T" ahead of the 24-hour notice.
        String time = LastingSharedPref.getInstance(getActivity()).getDraneVexTime();
        fillInfo();
        if (time == null) {
            tipView.setText("请在申请24小时后访问获取结果");
        } else {
            String text = "<font color='#65baeb'>申请时间：" + time + "</font> ,请在申请24小时后访问获取结果";
            tipView.setText(Html.fromHtml(text));
        }
        // one-shot flag: show the finish button only once
        if (Util.showQueryFinishButton) {
            Util.showQueryFinishButton = false;
            finishButton.setVisibility(View.VISIBLE);
            finishButton.setOnClickListener(this);
        } else {
            finishButton.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    protected void onLoadData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.hl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nO:
                // Opens the main activity first, then reports the "完成" click for this page.
                openActivity(MainActivityNew.class);
                DKHelperUpload.reportEvent("征信身份验证提交通过页", "完成");
                break;
        }
    }

    /**
     * fill default info
     */
    private void fillInfo() {
        // Shows the bound user name, or the bank user when the name is null or empty; nulls become
        // "". Any exception leaves infoView unchanged.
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
}
