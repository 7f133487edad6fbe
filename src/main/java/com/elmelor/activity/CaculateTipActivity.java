/*
 * Shows one of three panels chosen by the integer extra "cacu_change": a glossary of car-cost
 * terms, a notice panel, or a service agreement with an agree button. In every case a local HTML
 * page is loaded into a transparent WebView. start() builds and launches the intent, and
 * initViews() later reads the same extras back to pick the panel and the title. initData() fills
 * the glossary texts and attaches the click listener to the agree button. Agreeing returns
 * RESULT_OK with "flag" = 1 to the caller; both agree and close send analytics events before the
 * screen finishes.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class CaculateTipActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    private View layoutAgreement;
    private View layoutAgreementFooter;
    private Button btnAgree;

    // 名词解释
    private LinearLayout layoutGlossary;
    private TextView tvPurchaseTax, tvVehicleLoss, tvGlassBreakage, tvSelfIgnition;
    private TextView tvNonDeductible, tvNoFaultInsurance;

    private LinearLayout layoutNotice;

    private String sourcePage = null;
    private String sourceClick = null;

    /**
     * Only changeType 3 (the agreement) is started for a result, with request code 10, so the
     * caller's onActivityResult receives the agree outcome; other types are started without a
     * result. Util.isTipShowing is set to true on every launch, and overridePendingTransition is
     * called after starting so that it applies to this transition.
     */
    public static void start(Activity activity, int changeType, String sourcePage, String sourceClick) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), CaculateTipActivity.class);
        intent.putExtra("cacu_change", changeType);
        intent.putExtra("SourcePage", sourcePage);
        intent.putExtra("SourceClick", sourceClick);
        if(changeType == 3) {
            activity.startActivityForResult(intent, 10);
        } else {
            activity.startActivity(intent);
        }
        Util.isTipShowing = true;
        activity.overridePendingTransition(R.anim.I, R.anim.J);
    }

    @Override
    protected void initViews() {
        btnAgree = (Button) findViewById(R.id.eG);

        layoutGlossary = (LinearLayout) findViewById(R.id.fI);
        layoutNotice = (LinearLayout) findViewById(R.id.fJ);
        tvPurchaseTax = (TextView) findViewById(R.id.fK);
        tvVehicleLoss = (TextView) findViewById(R.id.fM);
        tvGlassBreakage = (TextView) findViewById(R.id.fN);
        tvSelfIgnition = (TextView) findViewById(R.id.fO);
        tvNonDeductible = (TextView) findViewById(R.id.fP);
        tvNoFaultInsurance = (TextView) findViewById(R.id.fL);

        setLeftStutesBtn(false, false);
        setRightStutesBtn(false, false, 0, "");
        webView = (WebView) findViewById(R.id.aBl);

        layoutAgreement = findViewById(R.id.LF);
        layoutAgreementFooter = findViewById(R.id.axL);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // setAlpha(0) on the next line acts on the background drawable this call colours, so these
        // two lines must stay in this order.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl("file:///android_asset/htmlfile/index.html");

        // A missing extra gives 0, which shows the glossary. Values 0 and 1 produce the same
        // layout, and values outside 0 to 3 leave every panel at its layout default visibility
        // with no title set.
        int change = getIntent().getIntExtra("cacu_change", 0);

        sourcePage = getIntent().getStringExtra("SourcePage");
        sourceClick = getIntent().getStringExtra("SourceClick");

        switch (change) {
            case 0:
                setTitle("名词解释");
                layoutGlossary.setVisibility(View.VISIBLE);
                layoutNotice.setVisibility(View.GONE);
                layoutAgreement.setVisibility(View.GONE);
                layoutAgreementFooter.setVisibility(View.GONE);
                break;
            case 1:
                setTitle("名词解释");
                layoutGlossary.setVisibility(View.VISIBLE);
                layoutNotice.setVisibility(View.GONE);
                layoutAgreement.setVisibility(View.GONE);
                layoutAgreementFooter.setVisibility(View.GONE);
                break;
            case 2:
                setTitle("名词解释");
                layoutGlossary.setVisibility(View.GONE);
                layoutNotice.setVisibility(View.VISIBLE);
                layoutAgreement.setVisibility(View.GONE);
                layoutAgreementFooter.setVisibility(View.GONE);
                break;
            // Only this case relabels and recolours the agree button and shows both agreement
            // views; it falls into default, which just breaks.
            case 3: // 征信服务协议
                setTitle("服务协议");
                btnAgree.setText("同意");
                btnAgree.setTextColor(getResources().getColor(R.color.mZ));
                layoutGlossary.setVisibility(View.GONE);
                layoutNotice.setVisibility(View.GONE);
                layoutAgreement.setVisibility(View.VISIBLE);
                layoutAgreementFooter.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        btnAgree.setOnClickListener(this);

        // These are fixed display strings and nothing is computed from them. Read as a formula, a
        // price of 117000 gives 117000/1.17 = 100000, and 10% of that is 10000 purchase tax.
        tvPurchaseTax.setText("购置税:购车款/(1+17%)×购置税率(10%)");
        tvVehicleLoss.setText("车辆损失险：基础保费+裸车价格×1.0880%");
        tvGlassBreakage.setText("玻璃单独破碎险：进口新车购置价×0.25%，国产新车购置价×0.15%");
        tvSelfIgnition.setText("自燃损失险：新车购置价×0.15%");
        tvNonDeductible.setText("不计免赔特约险：(车辆损失险+第三者责任险)×20%");
        tvNoFaultInsurance.setText("无过责任险：第三者责任险保险费×20%");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so Activity's own key
        // handling, including its back-key tracking, never runs from here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both close ids run the same path: they report and track a close, then finish without
        // setting a result, so a caller waiting on request code 10 receives RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.ec:
            case R.id.IS: // 关闭征信用户服务协议页面
                DKHelperUpload.reportEvent("征信用户服务协议页", "关闭");
                trackAgreementClick(2);
                finish();
                break;
            case R.id.eG: // 同意征信协议
                DKHelperUpload.reportEvent("征信用户服务协议页", "同意");
                trackAgreementClick(1);
                // The result intent carries "flag" = 1 and is set before finish() so it reaches
                // the caller. In this file Util.isTipShowing is cleared only here, and the exit
                // animation replaces the default finishing transition.
                Intent intent = new Intent();
                intent.putExtra("flag", 1);
                setResult(RESULT_OK, intent);
                finish();
                Util.isTipShowing = false;
                overridePendingTransition(R.anim.J, R.anim.L);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ho);
    }

    /**
     * track服务协议界面关闭和同意事件
     *
     * @param type 1：同意协议 2：关闭协议
     */
    private void trackAgreementClick(int type) {
        // Maps 1 to the agree event and 2 to the close event; any other value sends nothing.
        switch (type) {
            case 1: // 同意
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号/《服务协议》-同意");
                break;
            case 2: // 关闭
                UtilEvent.onEvent(getApplicationContext(), "注册征信账号/《服务协议》-关闭");
                break;
            default:
                break;
        }
    }
}
