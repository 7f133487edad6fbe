/*
 * Shows the credit-report query choice page, where the user picks verification by security
 * questions, and reports the choice to two analytics channels. The hint text comes from persisted
 * custom values. The question path opens QuestionVerifyActivity for a result. When that result
 * carries isQues 1, the page asks the hosting BankCreditReportActivity to switch fragments through
 * showFragmentForStatus.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.QuestionVerifyActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

public class CreditQueryOneFragment extends BasicFragment implements OnClickListener{

    private Button questionVerifyButton;
    private Button bankCardButton;
    private TextView hintText;
    private Activity myActivity;

    public static CreditQueryOneFragment newInstance() {
        return new CreditQueryOneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.cZ,container, false);
        questionVerifyButton = (Button) mView.findViewById(R.id.nP);
        bankCardButton = (Button) mView.findViewById(R.id.nQ);
        hintText = (TextView) mView.findViewById(R.id.qr);

        // Only the question button gets this fragment as its click listener here; the bank card
        // button is just shown in its selected state.
        bankCardButton.setSelected(true);
        questionVerifyButton.setOnClickListener(this);

        // Kept so that onActivityResult can reach the host activity after the question page
        // returns.
        myActivity = getActivity();
        try {
            // The content value takes priority over the title. Null values become empty strings,
            // so the equals check below never sees null, and when both are empty the hint is set
            // to an empty string. Any exception from the preference lookup is swallowed, which
            // leaves the layout's own hint text in place.
            String content = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getCustomValue("credit_hint_content");
            if (content == null){
                content = "";
            }
            String title = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getCustomValue("credit_hint_title");
            if (title == null){
                title = "";
            }

            if(content != null && !content.equals("")){
                hintText.setText(content);
            }else{
                hintText.setText(title);
            }
        }catch (Exception e){

        }
        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.hn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nP:
                // 问题验证
                trackPageClick(0);
                // SourcePage and SourceClick tell the question page where the user came from; they
                // are the same labels that trackPageClick reports.
                Bundle applyBundle = new Bundle();
                applyBundle.putString("SourcePage", "征信问题验证选择页");
                applyBundle.putString("SourceClick","问题验证");
                // Request code 0. The result comes back through onActivityResult, which ignores
                // both the request code and the result code and reads only the isQues extra.
                openActivityForResult(QuestionVerifyActivity.class, applyBundle, 0);
                UtilUI.applyTransitionType2(getActivity());
                break;

            case R.id.nQ:
                // 银行卡验证
                trackPageClick(1);
                break;
            }
        }

    /**
     * 发送点击事件
     */
    private void trackPageClick(int tag){
        // Tag 0 is the question path and tag 1 the bank card path. Each sends one UtilEvent event
        // and one DKHelperUpload event under the same page name. Any other tag sends nothing.
        switch (tag){
            case 0:
                UtilEvent.onEvent(getActivity(), "信用报告查询1_2_3_4-问题验证");
                DKHelperUpload.reportEvent("征信问题验证选择页", "问题验证");
                break;

            case 1:
                UtilEvent.onEvent(getActivity(), "信用报告查询1_2_3_4-银行卡验证");
                DKHelperUpload.reportEvent("征信问题验证选择页", "银行卡验证");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page stays as it is when the intent is null, the extra is missing, or the value is
        // anything other than 1. The switch also requires the host to be a
        // BankCreditReportActivity.
        int isQues = 0;
        if (data != null) {
            isQues = data.getIntExtra("isQues", 0);
            if (isQues == 1) {
                if (myActivity instanceof BankCreditReportActivity) {
                    ((BankCreditReportActivity) myActivity).showFragmentForStatus();
                }
            }
        }
    }
}
