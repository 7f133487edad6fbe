/*
 * Shows one personal credit report summary. initData reads the report id and login name from the
 * launching intent and asks DKHelperService for the report; handleNetEvent routes the reply tagged
 * EVENT_REPORT_LIST to handleReportResponse. On success the content is stored in reportListInfo,
 * and showReportInfo copies its identity fields and its card, loan and query counts into the
 * views; on failure the progress ends and a toast appears. Taps on the three record areas and the
 * mail button open follow-up screens carrying the stored rptId. onResume asks for the report again
 * when the shared Util.needRefreshReport flag is 1.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.entity.CreditCardRpt;
import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.CreditLoanRpt;
import com.elmelor.entity.CreditRptInfo;
import com.elmelor.entity.CreditSearchInfo;
import com.elmelor.entity.GetCreditRptListInfo;
import com.elmelor.entity.json.GetCreditRptListResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilTime;

/**
 * Description：个人信用报告界面
 */
public class GetPersonalCreditActivity extends BaseActivity implements View.OnClickListener {

    //报告详情请求的事件id
    private static final int EVENT_REPORT_LIST = 1;

    //姓名、身份证号、报告时间及各项记录次数
    private TextView realNameText, cardIdText, reportTimeText, cardCountText, cardOver90CountText, cardOverCountText,
            cardGuaranteeCountText, cardOpenCountText, loanCountText, loanOver90CountText, loanOverCountText,
            loanGuaranteeCountText, loanOpenCountText, cardApprovalCountText, approveAfterLoanCountText,
            singleApproveCountText, manageAfterLoanCountText, singleSearchCountText, authAccountCountText,
            firstBoldLabel, secondBoldLabel, thirdBoldLabel;
    /**
     * Each of the three record areas opens its own detail screen from onClick.
     */
    private LinearLayout creditCardRecordLayout, loanRecordLayout, queryRecordLayout;
    //记录区背景
    private RelativeLayout contentLayout;
    //发送报告到邮箱
    private Button sendMailButton;
    /**
     * Content of the latest successful response; null until the first reply arrives and replaced
     * on every reload.
     */
    private GetCreditRptListInfo reportListInfo;
    private String reportTitle;
    /**
     * These four are refreshed from reportListInfo in showReportInfo; the card, loan and search
     * parts may be null, and their views then keep whatever they showed before.
     */
    private CreditRptInfo creditRptInfo;
    private CreditCardRpt creditCardRpt;
    private CreditLoanRpt creditLoanRpt;
    private CreditSearchInfo creditSearchInfo;
    private String loginName;
    /**
     * Numeric id of the loaded report, passed to the detail and mail screens; it stays 0 until a
     * report has been shown.
     */
    private int rptId;
    /**
     * The default is overwritten in initData by the "SRID" intent extra, which is null when the
     * launcher did not supply it; it is sent as the request key.
     */
    private String reportId = ""; //报告id
    private String reportRemark = "";

    @Override
    protected void initViews() {
        setTitle("信用报告");
        setRightStutesBtn(false, false, 0, "");

        realNameText = (TextView) findViewById(R.id.zb);
        cardIdText = (TextView) findViewById(R.id.zc);
        reportTimeText = (TextView) findViewById(R.id.zn);

        //点击信用卡记录
        creditCardRecordLayout = (LinearLayout) findViewById(R.id.yO);
        //点击贷款记录
        loanRecordLayout = (LinearLayout) findViewById(R.id.yV);
        //点击查询记录
        queryRecordLayout = (LinearLayout) findViewById(R.id.zd);

        //信用卡数量、逾期超90天、当前逾期、被担保、未销户  count
        cardCountText = (TextView) findViewById(R.id.yP);
        cardOver90CountText = (TextView) findViewById(R.id.yQ);
        cardOverCountText = (TextView) findViewById(R.id.yR);
        cardGuaranteeCountText = (TextView) findViewById(R.id.yS);
        cardOpenCountText = (TextView) findViewById(R.id.yT);

        //贷款数量 、逾期超90天、当前逾期、被担保、未销户  count
        loanCountText = (TextView) findViewById(R.id.yW);
        loanOver90CountText = (TextView) findViewById(R.id.yX);
        loanOverCountText = (TextView) findViewById(R.id.yY);
        loanGuaranteeCountText = (TextView) findViewById(R.id.yZ);
        loanOpenCountText = (TextView) findViewById(R.id.za);

        //查询记录
        cardApprovalCountText = (TextView) findViewById(R.id.ze);
        approveAfterLoanCountText = (TextView) findViewById(R.id.zf);
        singleApproveCountText = (TextView) findViewById(R.id.zg);
        manageAfterLoanCountText = (TextView) findViewById(R.id.zh);
        singleSearchCountText = (TextView) findViewById(R.id.zi);
        authAccountCountText = (TextView) findViewById(R.id.zj);

        //发送报告到邮箱
        sendMailButton = (Button) findViewById(R.id.yN);
        //记录区背景
        contentLayout = (RelativeLayout) findViewById(R.id.yM);

        firstBoldLabel = (TextView) findViewById(R.id.zk);
        secondBoldLabel = (TextView) findViewById(R.id.zl);
        thirdBoldLabel = (TextView) findViewById(R.id.zm);

        // Fake bold draws the three headings thicker through the paint, without changing their
        // typeface.
        setBoldText(firstBoldLabel);
        setBoldText(secondBoldLabel);
        setBoldText(thirdBoldLabel);
        // Kept hidden until a response is being rendered, so the layout placeholders never show;
        // INVISIBLE still reserves the space.
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        reportId = getIntent().getStringExtra("SRID");
        loginName = getIntent().getStringExtra("loginName");
        // initData uses views looked up in initViews, so it must run after them. Listeners are
        // attached before the request, so a tap before the reply arrives passes rptId 0.
        creditCardRecordLayout.setOnClickListener(this);
        loanRecordLayout.setOnClickListener(this);
        queryRecordLayout.setOnClickListener(this);
        sendMailButton.setOnClickListener(this);
        requestReportList();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is shared across screens; resetting it to 0 before requesting means one raise
        // of the flag causes exactly one reload here.
        if (Util.needRefreshReport == 1) {
            Util.needRefreshReport = 0;
            requestReportList();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the R.id.IS case simply closes this screen.
        super.onClick(v);
        // A fresh bundle is built for each click. The record screens get rptId as an int under
        // "rptId", while the mail screen gets it as a string under its own key, e.g. 0 becomes
        // "0".
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.IS:
                finish();
                break;
            //信用卡记录
            case R.id.yO:
                // Indexes 1 to 4 select the matching analytics label in trackTabClick, alongside
                // the DKHelperUpload event.
                trackTabClick(1);
                DKHelperUpload.reportEvent("信用报告详情页", "信用卡记录");
                bundle.putString("loginName", this.loginName);
                bundle.putString("sourcePage", "信用报告详情页");
                bundle.putString("sourceClick", "信用卡记录");
                bundle.putInt("rptId", rptId);
                overlay(CreditCardRecordActivity.class, bundle);
                break;
            //贷款记录
            case R.id.yV:
                trackTabClick(2);
                DKHelperUpload.reportEvent("信用报告详情页", "贷款记录");
                bundle.putString("loginName", this.loginName);
                bundle.putInt("rptId", rptId);
                bundle.putString("sourcePage", "信用报告详情页");
                bundle.putString("sourceClick", "贷款记录");
                overlay(LoanRecordActivity.class, bundle);
                break;
            //查询记录
            case R.id.zd:
                trackTabClick(3);
                DKHelperUpload.reportEvent("信用报告详情页", "查询记录");
                bundle.putString("loginName", this.loginName);
                bundle.putInt("rptId", rptId);
                bundle.putString("sourcePage", "信用报告详情页");
                bundle.putString("sourceClick", "查询记录");
                overlay(QueryRecordActivity.class, bundle);
                break;
            case R.id.yN:
                trackTabClick(4);
                DKHelperUpload.reportEvent("信用报告详情页", "发送报告至邮箱");
                bundle.putString("SendMailBoxActivity_rptId", "" + rptId);
                bundle.putString("sourcePage", "信用报告详情页");
                bundle.putString("sourceClick", "发送报告至邮箱");
                overlay(SendMailBoxActivity.class, bundle);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, is consumed here; auto-repeats from a
        // held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //给控件设置信息
    private void showReportInfo() {
        rptId = reportListInfo.getRptId();
        creditRptInfo = reportListInfo.getCreditRptInfo();
        creditCardRpt = reportListInfo.getCreditCardRpt();
        creditLoanRpt = reportListInfo.getCreditLoanRpt();
        creditSearchInfo = reportListInfo.getCreditSearchInfo();
        // creditRptInfo is read without a null check, unlike the three sections below. A reply
        // without it throws here, and the catch in handleReportResponse turns that into the
        // load-failure toast.
        realNameText.setText(creditRptInfo.getRealName());
        //对身份证号码进行处理
        cardIdText.setText(UtilText.formatIdCard(creditRptInfo.getCardId()));
        // A missing report time shows a placeholder date instead of being passed to the formatter.
        if (creditRptInfo.getReportTime() == null) {
            reportTimeText.setText("XX年XX月XX日");
        } else {
            reportTimeText.setText(UtilTime.reformatDateTime(creditRptInfo.getReportTime()));
        }

        if (creditCardRpt != null) {
            // The colour is chosen from the same string that is then shown. For example, "0" picks
            // one colour and "2" the other.
            setCountTextColor(cardOver90CountText, creditCardRpt.getCardOver90Count());
            setCountTextColor(cardOverCountText, creditCardRpt.getCardOverCount());
            cardCountText.setText(creditCardRpt.getCardCount());
            cardOver90CountText.setText(creditCardRpt.getCardOver90Count());
            cardOverCountText.setText(creditCardRpt.getCardOverCount());
            cardGuaranteeCountText.setText(creditCardRpt.getCardGuaranteeCount());
            cardOpenCountText.setText(creditCardRpt.getCardOpenCount());
        }

        if (creditLoanRpt != null) {
            setCountTextColor(loanOver90CountText, creditLoanRpt.getLoanOver90Count());
            setCountTextColor(loanOverCountText, creditLoanRpt.getLoanOverCount());
            loanCountText.setText(creditLoanRpt.getLoanCount());
            loanOver90CountText.setText(creditLoanRpt.getLoanOver90Count());
            loanOverCountText.setText(creditLoanRpt.getLoanOverCount());
            loanGuaranteeCountText.setText(creditLoanRpt.getLoanGuaranteeCount());
            loanOpenCountText.setText(creditLoanRpt.getLoanOpenCount());

        }

        if (creditSearchInfo != null) {
            cardApprovalCountText.setText(creditSearchInfo.getCardApprovelCount());
            approveAfterLoanCountText.setText(creditSearchInfo.getApproveAfterLoanCount());
            singleApproveCountText.setText(creditSearchInfo.getSingleApproveCount());
            manageAfterLoanCountText.setText(creditSearchInfo.getManageAfterLoanCount());
            singleSearchCountText.setText(creditSearchInfo.getSingleSearchCount());
            authAccountCountText.setText(creditSearchInfo.getAurtAccountCount());
        }
    }

    //给次数的字体设置颜色
    private void setCountTextColor(TextView textView, String count) {
        // Only the exact string "0" selects R.color.lp; any other text, such as "3" or "00",
        // selects R.color.hk. A null count throws, which the caller's catch reports as a failed
        // load.
        if (count.equals("0")) {
            textView.setTextColor(getResources().getColor(R.color.lp));
        } else {
            textView.setTextColor(getResources().getColor(R.color.hk));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fF;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.gY);
    }

    //设置加粗
    private void setBoldText(TextView textView) {
        // Only the paint is changed, so the text and its layout properties stay as they were.
        textView.getPaint().setFakeBoldText(true);
    }

    //统计页面点击事件
    private void trackTabClick(int index) {
        // Each index maps to one fixed event name; values outside 0 to 4 record nothing.
        switch (index) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "信用报告-返回");
                break;
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "信用报告-信用卡记录");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "信用报告-贷款记录");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(), "信用报告-查询记录");
                break;
            case 4:
                UtilEvent.onEvent(getApplicationContext(), "信用报告-发送报告至邮箱");
                break;
        }
    }

    /**
     * Description : 请求报告详情列表
     */
    private void requestReportList() {
        // Without a network no request is sent and no progress is shown, so the screen keeps its
        // current state and only the toast appears.
        if (isNetworkAvailable()) {
            showProgress(true);
            CreditCommonClassInfo creditCommonClassInfo = new CreditCommonClassInfo();
            creditCommonClassInfo.setRtpId(reportId);
            creditCommonClassInfo.setLoginName(loginName);
            // The NetEventType ties the reply to EVENT_REPORT_LIST and names the class the
            // response is parsed into; handleNetEvent later matches on that request code.
            DKHelperService.getInstance().getCreditRptList(creditCommonClassInfo,
                    new NetEventType<GetCreditRptListResp>(getEventClass(), EVENT_REPORT_LIST, GetCreditRptListResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        // Replies with any other request code are left to the base class handling above.
        if (netEvent.type.requestCode == EVENT_REPORT_LIST) {
            //报告列表
            handleReportResponse(netEvent);
        }
    }

    /**
     * Description : 处理报告列表返回
     */
    private void handleReportResponse(NetEvent netEvent) {
        // Every branch calls end() once: SUCCESS does so inside buildThfReportListResult or in its
        // catch, and FAILED and ERROR call it directly before the toast.
        switch (netEvent.getResult()) {
            case SUCCESS:
                try {
                    buildThfReportListResult(netEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The area is hidden again, so a reply that fails while rendering, such as one
                    // with missing report info, shows no partial data.
                    contentLayout.setVisibility(View.INVISIBLE);
                    end();
                    showToast("报告加载失败，请稍后重试");
                }
                break;
            case FAILED:
                end();
                netEvent.getCode();
                showToast(netEvent.getMessage());
                break;
            case ERROR:
                end();
                showToast(netEvent.getMessage());
                break;
        }
    }

    private void buildThfReportListResult(NetEvent netEvent) {
        // The cast relies on GetCreditRptListResp.class having been passed to the NetEventType in
        // requestReportList.
        GetCreditRptListResp getCreditRptListResp = (GetCreditRptListResp) netEvent.type.response;
        // The content is stored before rendering, so reportListInfo holds the newest reply even if
        // showReportInfo then throws.
        reportListInfo = getCreditRptListResp.getContent();

        // The area is shown before it is filled, so if filling throws partway, the caller still
        // ends the progress and hides the area again so a partly filled report is not shown.
        contentLayout.setVisibility(View.VISIBLE);
        showReportInfo();
        // Progress ends only after the views are filled, so a slow render keeps the indicator up
        // until it finishes.
        end();
    }
}
