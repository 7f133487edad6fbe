/*
 * Shows the confirmation page after a credit query application: two tips with highlighted parts,
 * and a result button that logs an event and then opens MainActivityNew.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.activity.MainActivityNew;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class CreditQueryTwoFragment extends BasicFragment implements OnClickListener{

    private TextView applyTipText;
    private TextView cleanupTipText;
    private Button resultButton;

    public static CreditQueryTwoFragment newInstance() {
        return new CreditQueryTwoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dc,container, false);
        applyTipText = (TextView) mView.findViewById(R.id.qL);
        cleanupTipText = (TextView) mView.findViewById(R.id.qM);
        resultButton = (Button) mView.findViewById(R.id.nY);

        // Html.fromHtml renders the font tags, so only the quoted time spans appear in the #EC7262
        // color inside otherwise plain text.
        applyTipText.setText(Html.fromHtml("请在申请"+"<font color='#EC7262'>24小时后</font>"+"访问获取结果"));
        cleanupTipText.setText(Html.fromHtml("为保障您的信息安全，您申请的信用信息将于" + "<font color='#EC7262'>7日后</font>" +"自动清理，请及时获取查询结果"));
        resultButton.setOnClickListener(this);
        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getPageName() {
        return null;
    }


    /**
     * 发送点击事件
     */
    private void trackRegisterClick(int tag){
        // Only tag 0 is handled; it sends one UtilEvent event using the application context. Any
        // other tag sends nothing.
        switch (tag){
            case 0:
                UtilEvent.onEvent(getActivity().getApplicationContext(), "我的-登录_注册");
                break;
            }
    }

    @Override
    public void onClick(View view) {
        // The result button is the only view this fragment registers as a click source, so R.id.nY
        // is the only case that runs.
        switch (view.getId()){
            case R.id.nY:
                trackRegisterClick(0);
                openActivity(MainActivityNew.class);
                break;
        }
    }
}
