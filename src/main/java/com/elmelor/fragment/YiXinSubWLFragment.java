/*
 * Shows the summary of a submitted loan application and a credit-report section, reading both from
 * the two serialized arguments that newInstance stores. Tapping the finish button logs an event
 * and opens a PopSubSuccess popup, whose answer returns through onResult. Declining routes back to
 * a page chosen by the static flags Util.paipaiBackFlag and Util.fromPage. Confirming either opens
 * a credit-report query screen or sends an authorization request, whose reply comes back through
 * handleNetEvent and, on success, routes the same way. The fields flowType and reportStatus, set
 * while the views are bound, choose the popup mode, the logged events and the upload labels.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.FreeCouponActivity;
import com.elmelor.activity.IntelligenceDetailActivity;
import com.elmelor.activity.LoanApplicationTwoActivity;
import com.elmelor.activity.LoanRecommendListActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.MyLoanProgressCheckDetailNewActivity;
import com.elmelor.activity.PrivateOrderActivity;
import com.elmelor.activity.ProductSortActivity;
import com.elmelor.activity.ViewHistoryActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.PopSubSuccess;
import com.dkhelperpro.R;

/**
 * Describe:提交成功完善信用报告
 */
public class YiXinSubWLFragment extends BasicFragment implements View.OnClickListener, PopSubSuccess.CallBack {

    private TextView nameText;
    private TextView phoneText;
    private TextView careerText;
    private TextView purposeText;
    private TextView amountText;
    private TextView periodText;
    private TextView ageText;
    private TextView incomeText;
    private TextView zoneText;
    private LinearLayout sectionLayoutOne;
    private LinearLayout sectionLayoutTwo;
    private LinearLayout sectionLayoutThree;
    private Button submitButton;
    private ImageView statusImage;
    private RelativeLayout authorizeHintLayout;
    private RelativeLayout reportLayout;
    private TextView hintText;
    private TextView queryReportText;
    private RelativeLayout reportDetailLayout;
    private RelativeLayout anchorLayout;
    /**
     * Host activity captured in onCreateView and used for preferences, events, intents and the
     * popup.
     */
    private Activity activity;
    /**
     * Both info objects come from the arguments bundle, so initViews needs a bundle built by
     * newInstance, or getArguments returns null and the casts fail.
     */
    private LoanApplicationInfo applicationInfo;
    private LoanApplyInfo applyInfo;
    /**
     * Created only when the finish button is clicked, and dismissed in onResult and
     * handleQueryResult, so those paths need the button to have been pressed first.
     */
    public PopSubSuccess successPopup;
    /**
     * Copied from applyInfo in bindReportStatus and sent as the parameters of the authorization
     * request.
     */
    private String loanApplyId;
    private String reportId;
    /**
     * 1 when the apply info's report status is 2 and 0 otherwise; passed to the popup and used to
     * choose events and labels.
     */
    private int reportStatus = 0;
    /**
     * Initialized to 0 and not changed anywhere in this class.
     */
    private int sourceType = 0;
    /**
     * Set to 0 in initViews. With 0, confirming queries or authorizes depending on reportStatus;
     * with 1, confirming goes straight to authorization and success sets Util.authorizeDone
     * instead of navigating.
     */
    private int flowType = 0;
    private String supplementPageName = "";
    private String submitPageName = ""; //统计用
    private String clickLabel = "";//统计用

    /**
     * 创建Fragment
     */
    public static YiXinSubWLFragment newInstance(LoanApplicationInfo loanApplicationInfo, LoanApplyInfo loanApplyInfo) {
        // The bundle keys must match the ones initViews reads back.
        YiXinSubWLFragment fragment = new YiXinSubWLFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("loanApplicationInfo", loanApplicationInfo);
        bundle.putSerializable("loanApplyInfo",loanApplyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initViews runs, because initViews writes to all of them.
        View view = inflater.inflate(R.layout.ou, container, false);

        activity = getActivity();

        anchorLayout = (RelativeLayout) view.findViewById(R.id.aqX);
        nameText = (TextView) view.findViewById(R.id.aon);
        phoneText = (TextView) view.findViewById(R.id.aoy);
        careerText = (TextView) view.findViewById(R.id.aoz);
        purposeText = (TextView) view.findViewById(R.id.aoA);
        amountText = (TextView) view.findViewById(R.id.aoB);
        periodText = (TextView) view.findViewById(R.id.aoC);
        ageText = (TextView) view.findViewById(R.id.aoD);
        incomeText = (TextView) view.findViewById(R.id.aoE);
        zoneText = (TextView) view.findViewById(R.id.aoF);

        sectionLayoutOne = (LinearLayout) view.findViewById(R.id.aoJ);
        sectionLayoutTwo = (LinearLayout) view.findViewById(R.id.aoK);
        sectionLayoutThree = (LinearLayout) view.findViewById(R.id.aoL);
        // Nothing in this class makes these three sections visible again.
        sectionLayoutOne.setVisibility(View.GONE);
        sectionLayoutTwo.setVisibility(View.GONE);
        sectionLayoutThree.setVisibility(View.GONE);

        reportDetailLayout = (RelativeLayout) view.findViewById(R.id.acx);
        // Stays hidden unless bindReportStatus finds a non-null report status.
        reportDetailLayout.setVisibility(View.GONE);

        submitButton = (Button) view.findViewById(R.id.aom);
        authorizeHintLayout = (RelativeLayout) view.findViewById(R.id.aoP);
        reportLayout = (RelativeLayout) view.findViewById(R.id.aoO);
        queryReportText = (TextView)view.findViewById(R.id.aoh);
        hintText = (TextView) view.findViewById(R.id.aof);
        statusImage = (ImageView) view.findViewById(R.id.aol);

        initViews();

        return view;
    }

    private void initViews() {
        // Html.fromHtml renders the label underlined; its toString later gives the plain text back
        // for the upload label.
        queryReportText.setText(Html.fromHtml("<u>查询信用报告</u>"));

        submitButton.setOnClickListener(this);
        queryReportText.setOnClickListener(this);

        Bundle bundle = getArguments();
        LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(activity);
        // The phone line shows the stored login username after UtilBusiness.maskAccount.
        phoneText.setText(UtilBusiness.maskAccount(lastingSharedPref.getLandUsername()));

        applicationInfo = (LoanApplicationInfo) bundle.getSerializable("loanApplicationInfo");
        applyInfo = (LoanApplyInfo) bundle.getSerializable("loanApplyInfo");

        supplementPageName = "宜信普惠补充信息页";
        submitPageName = "宜信普惠提交成功页";
        nameText.setText(applicationInfo.getName());
        careerText.setText(applicationInfo.getCareerName());
        purposeText.setText(applicationInfo.getApplyPurposeName());
        // An amount that already contains 万 is shown as is. Otherwise it is parsed as yuan and
        // divided by 10000, so "50000" becomes 5.0 and is shown as "5.0万". A non-numeric value
        // throws NumberFormatException.
        if (applicationInfo.getApplyAmount().contains("万")) {
            amountText.setText(applicationInfo.getApplyAmount());
        } else {
            double applyAmount = Double.parseDouble(applicationInfo.getApplyAmount()) / 10000;
            amountText.setText(applyAmount + "万");
        }
        periodText.setText(UtilText.formatPeriod(applicationInfo.getApplyPeroid()));
        ageText.setText(applicationInfo.getAge() + "岁");
        // The income goes through UtilBusiness.formatAmount with 0 as its second argument, and 元
        // is appended.
        String formatedIncome = UtilBusiness.formatAmount(applicationInfo.getIncome(), 0);
        incomeText.setText(formatedIncome + "元");
        zoneText.setText(applicationInfo.getZoneName());

        // flowType is reset before bindReportStatus so the popup and the event logic start in mode
        // 0.
        flowType = 0;
        bindReportStatus();
    }

    /**
     * Parses the report status string as an int; a non-numeric value throws. Both branches set the
     * same visibilities and differ only in reportStatus. A null status leaves the views as bound
     * and reportStatus at its previous value.
     */
    private void bindReportStatus(){
        loanApplyId = applyInfo.getLoanApplyId();
        reportId = applyInfo.getReportId();
        if (applyInfo.getReportStatus() != null) {
            int status = Integer.parseInt(applyInfo.getReportStatus());
            switch (status) {
                case 2:
                    reportLayout.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    authorizeHintLayout.setVisibility(View.GONE);
                    statusImage.setVisibility(View.GONE);
                    submitButton.setText("完成");
                    reportDetailLayout.setVisibility(View.VISIBLE);
                    reportStatus = 1;
                    break;
                default:
                    reportLayout.setVisibility(View.VISIBLE);
                    authorizeHintLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    statusImage.setVisibility(View.GONE);
                    submitButton.setText("完成");
                    reportDetailLayout.setVisibility(View.VISIBLE);
                    reportStatus = 0;//重新复位
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared Util.refreshFlag from 1 to 0 whenever this page resumes.
        if (Util.refreshFlag==1){
            Util.refreshFlag=0;
        }
    }

    protected void onLoadData() {}

    @Override
    protected String getPageName() {return null;
    }

    @Override
    public void onClick(View v) {
        // The intent is only filled and started in the query-report branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.aom:
                // Logs "提交成功-完成" first. The popup then gets the current flowType and reportStatus
                // and reports its answer to onResult through this fragment.
                reportEvent(4);
                successPopup = new PopSubSuccess(activity,flowType,reportStatus,this);
                successPopup.show(anchorLayout);
                break;
            case R.id.aoh://查询信用报告
                // retryCount is set to 1 before branching, and each route below sets it again.
                Constants.retryCount = 1;
                intent.putExtra("SourcePage", "你我贷详情页");
                intent.putExtra("SourceClick", "查询信用报告");
                //暂未查询报告
                //直接去查询并且是未授权的
                if (!LastingSharedPref.getInstance(activity).isCreditpreoter()){
                    Constants.retryCount = 1;
                    intent.setClass(activity, CreditReportHomeActivity.class);
                }else{
                    // Every route opens BankCreditReportActivity, including the catch block. Only
                    // an expired session adds the extra "flag" = 1. Null preference values become
                    // "" so the equals checks cannot throw.
                    try {
                        String bankUser =LastingSharedPref.getInstance(activity).getBankUser();
                        if(bankUser ==null){
                            bankUser ="";
                        }
                        String userName =LastingSharedPref.getInstance(activity).getBindUserName();
                        if(userName ==null){
                            userName ="";
                        }
                        if(UtilUI.isSessionExpired()){
                            intent.putExtra("flag",1);
                            intent.setClass(activity, BankCreditReportActivity.class);
                        }else if(bankUser.equals("")){
                            if(userName.equals("")){
                                intent.setClass(activity, BankCreditReportActivity.class);
                                Constants.retryCount = 1;
                            }else{
                                intent.setClass(activity, BankCreditReportActivity.class);
                                Constants.retryCount = 1;
                            }
                        }else {
                            intent.setClass(activity, BankCreditReportActivity.class);
                            Constants.retryCount = 1;
                        }

                    } catch (Exception e) {
                        intent.setClass(activity, BankCreditReportActivity.class);
                        Constants.retryCount = 1;
                        e.printStackTrace();
                    }
                }
                startActivity(intent);

                // The label is the displayed text without the underline markup and is uploaded
                // with the submit page name.
                clickLabel = queryReportText.getText().toString();
                DKHelperUpload.reportEvent(submitPageName, clickLabel);
                break;
        }
    }

    /**
     * Maps codes 0 to 4 to fixed event names; any other code logs nothing.
     */
    private void reportEvent(int status) {
        switch (status) {
            case 0:
                UtilEvent.onEvent(activity, "提交成功-暂不查询");
                break;
            case 1:
                UtilEvent.onEvent(activity, "提交成功-去查询");
                break;
            case 2:
                UtilEvent.onEvent(activity, "提交成功-暂不授权");
                break;
            case 3:
                UtilEvent.onEvent(activity, "提交成功-授权");
                break;
            case 4:
                UtilEvent.onEvent(activity, "提交成功-完成");
                break;
        }
    }

    /**
     * Replaced with a new Intent on each onResult call and only started in the confirmed query
     * branch.
     */
    Intent pendingIntent;
    @Override
    public void onResult(boolean confirmed) {

        pendingIntent = new Intent();
        if (!confirmed) {
            if(flowType == 0) {
                // With flowType 0, declining logs event 0 ("暂不查询") for report status 0 and
                // event 2 ("暂不授权") otherwise, as the popup's left button reads.
                reportEvent(reportStatus == 0 ? 0 : 2);
            }else{
                // For any non-zero flowType, declining always logs "暂不查询".
                reportEvent(0);
            }

            // 根据来源标记跳转回对应页面
            if (Util.paipaiBackFlag == 0) {
                // paipaiBackFlag 0 takes priority and is flipped to 1, so the next decline falls
                // through to the fromPage checks.
                Util.paipaiBackFlag = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("paipai",2);
                openActivity(LoanApplicationTwoActivity.class, bundle);
            } else if (Util.fromPage == 1) {
                // Each matched fromPage is reset to 0 so a stale value cannot route a later visit.
                // For example, paipaiBackFlag 1 and fromPage 3 open
                // MyLoanProgressCheckDetailNewActivity and leave fromPage 0. Values 4, 0 or
                // anything unmatched open MainActivityNew and leave fromPage unchanged.
                Util.fromPage = 0;
                openActivity(ProductSortActivity.class);
            } else if (Util.fromPage == 2) {
                Util.fromPage = 0;
                openActivity(LoanRecommendListActivity.class);
            } else if (Util.fromPage == 3) {
                Util.fromPage = 0;
                openActivity(MyLoanProgressCheckDetailNewActivity.class);
            } else if (Util.fromPage == 5) {
                Util.fromPage = 0;
                openActivity(IntelligenceDetailActivity.class);
            } else if (Util.fromPage == 6) {
                Util.fromPage = 0;
                openActivity(FreeCouponActivity.class);
            } else if (Util.fromPage == 7) {
                Util.fromPage = 0;
                openActivity(PrivateOrderActivity.class);
            } else if (Util.fromPage == 8) {
                Util.fromPage = 0;
                ViewHistoryActivity.start(this);
            } else {
                openActivity(MainActivityNew.class);
            }

            // clickLabel is only reassigned when flowType is 0; otherwise the previous label,
            // initially "", is uploaded.
            if(flowType == 0) {
                if (reportStatus == 0) {
                    clickLabel = "暂不查询";
                } else {
                    clickLabel = "暂不授权";
                }
            }
            DKHelperUpload.reportEvent(submitPageName, clickLabel);
        } else {
            if (flowType == 0) {
                // Event 1 is logged for every confirm in mode 0, so the authorize branch logs both
                // event 1 and event 3.
                reportEvent(1);
                if (reportStatus == 0) {
                    // The popup is closed before the query screen starts. This needs successPopup
                    // to be set, which only onClick does.
                    successPopup.dismiss();
                    // Sets the shared return flag to 1 before the query screen is opened.
                    Constants.returnFlag =1;
                    pendingIntent.putExtra("SourcePage", "你我贷详情页");
                    pendingIntent.putExtra("SourceClick", "查询信用报告");

                    //直接去查询并且是未授权的
                    if (!LastingSharedPref.getInstance(activity).isCreditpreoter()){
                        Constants.retryCount = 1;
                        pendingIntent.setClass(activity, CreditReportHomeActivity.class);
                    }else{
                        try {
                            String bankUser =LastingSharedPref.getInstance(activity).getBankUser();
                            if(bankUser ==null){
                                bankUser ="";
                            }
                            String userName =LastingSharedPref.getInstance(activity).getBindUserName();
                            if(userName ==null){
                                userName ="";
                            }
                            // Unlike onClick, retryCount is not set before this chain, so each
                            // route below sets it to 1 itself.
                            if(UtilUI.isSessionExpired()){
                                pendingIntent.putExtra("flag",1);
                                pendingIntent.setClass(activity, BankCreditReportActivity.class);
                                Constants.retryCount = 1;
                            }else if(bankUser.equals("")){
                                if(userName.equals("")){
                                    pendingIntent.setClass(activity, BankCreditReportActivity.class);
                                    Constants.retryCount = 1;
                                }else{
                                    pendingIntent.setClass(activity, BankCreditReportActivity.class);
                                    Constants.retryCount = 1;
                                }
                            }else {
                                pendingIntent.setClass(activity, BankCreditReportActivity.class);
                                Constants.retryCount = 1;
                            }
                        } catch (Exception e) {
                            pendingIntent.setClass(activity, BankCreditReportActivity.class);
                            Constants.retryCount = 1;
                            e.printStackTrace();
                        }
                    }
                    startActivity(pendingIntent);
                } else {
                    // With reportStatus 1, the report is already there, so it is authorized rather
                    // than queried.
                    reportEvent(3);
                    authorizeCreditReport();
                }
            } else if (flowType == 1) {
                // Mode 1 sends the authorization request without logging a popup event.
                authorizeCreditReport();
            }

            // Labels mirror the popup buttons: "去查询" for status 0 and "授权" for status 1.
            if(flowType == 0){
                if(reportStatus == 0){
                    clickLabel = "去查询";
                }else{
                    clickLabel = "授权";
                }
            }
            DKHelperUpload.reportEvent(submitPageName, clickLabel);

        }

    }

    //授权上传信用报告
    private void authorizeCreditReport() {
        // When there is no network, only a toast is shown, and no progress indicator or request is
        // started.
        if (isNetworkAvailable()){
            PublicParamenterInfo publicParamenterInfo = new PublicParamenterInfo();
            publicParamenterInfo.setLoanApplyId(loanApplyId);
            publicParamenterInfo.setReportId(reportId);
            showProgress(true);
            // The request code 301 must match the check in handleNetEvent, or the result will never
            // reach handleQueryResult. Loading is shown before the call and is hidden when the
            // result arrives.
            DKHelperService.getInstance().getAuthCreditReport(publicParamenterInfo, new NetEventType<>(getEventClass(),301, BaseResp.class,false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // The base class handles the event first; only replies tagged 301 by authorizeCreditReport
        // reach handleQueryResult.
        if (event.type.requestCode == 301) {
            handleQueryResult(event);
        }
    }

    private void handleQueryResult(NetEvent event) {
        // ERROR and FAILED both show the event's message as a toast; only FAILED and SUCCESS call
        // dismissProgress.
        switch (event.getResult()) {
            case ERROR:
                event.getCode();
                String errorMsg = event.getMessage();
                showToast(errorMsg);
                break;
            case SUCCESS:
                try {
                    // dismissProgress runs again after the try block, so loading is cleared even if
                    // something in here throws.
                    dismissProgress();
                    showToast("授权成功");
                    // Closing the popup here needs the finish button to have created it.
                    successPopup.dismiss();
                    if(flowType == 0){
                        // Routing failures are swallowed so that the success toast and the
                        // progress dismissal still complete.
                        try {
                            // 根据来源标记跳转回对应页面
                            if(Util.paipaiBackFlag==0){
                                Util.paipaiBackFlag=1;
                                Bundle bundle = new Bundle();
                                bundle.putInt("paipai",2);
                                openActivity(LoanApplicationTwoActivity.class, bundle);
                            }else if(Util.fromPage == 1){
                                Util.fromPage = 0;
                                openActivity(ProductSortActivity.class);
                            }else if(Util.fromPage == 2){
                                Util.fromPage = 0;
                                openActivity(LoanRecommendListActivity.class);
                            }else if(Util.fromPage == 3){
                                Util.fromPage = 0;
                                openActivity(MyLoanProgressCheckDetailNewActivity.class);
                            }else if(Util.fromPage == 5){
                                Util.fromPage = 0;
                                openActivity(IntelligenceDetailActivity.class);
                            }else if(Util.fromPage == 6){
                                Util.fromPage = 0;
                                openActivity(FreeCouponActivity.class);
                            }else if(Util.fromPage == 7){
                                Util.fromPage = 0;
                                openActivity(PrivateOrderActivity.class);
                            }else if(Util.fromPage == 8){
                                Util.fromPage=0;
                                ViewHistoryActivity.start(this);
                            }else{
                                openActivity(MainActivityNew.class);
                            }
                        } catch (Exception e) {
                            // 跳转失败时忽略
                        }
                    }else{
                        // Outside mode 0 nothing navigates; the shared Util.authorizeDone flag
                        // records the success for other pages to read.
                        Util.authorizeDone=true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgress();
                break;
            case FAILED:
                // Loading is cleared before the failure message is shown.
                dismissProgress();
                event.getCode();
                String failMsg = event.getMessage();
                showToast(failMsg);
                break;
        }
    }
}
