/*
 * Shows one submitted application's details inside SubmitSuccessMyBMActivity. newInstance stores
 * the MyLoanApplicationInfo in the arguments, and onCreateView finds the views and builds
 * submitInfo with the application id. Each onResume starts a thread that runs LoanDetailsTask; its
 * listener fills the package-private fields and posts to handler. MyHandler then fills the text
 * views and calls the activity's showContent, or shows the activity's status overlay on failure.
 * Tapping the query link opens a credit-report screen chosen from stored preferences and session
 * state.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.SubmitSuccessMyBMActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.MyLoanDetailsZ;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

public class PPLoanSubFragment extends BasicFragment implements
        View.OnClickListener {
    /**
     * Package-private so that LoanDetailsTask can send it; created in initData with only the
     * application id set.
     */
    HaodaiSubmitInfo submitInfo; // 请求报文
    /**
     * Written by LoanDetailsListener on success and null until then; fillLoanInfo reads it only
     * after message 1 arrives.
     */
    HaodaiSubmitInfo loanApplyInfo;
    HaodaiSubmitInfo personInfo;
    HaodaiSubmitInfo companyInfo;

    /**
     * Also written by the listener; updateReportStatus reads the report id and status from it.
     */
    MyLoanDetailsZ loanDetails; // 从后台返回的json封装的内容

    private MyLoanApplicationInfo loanInfo; // 需要其中的申请ID

    /**
     * Created in initHandler with no Looper argument, so it delivers messages on the looper of the
     * thread that creates it; the task and listener post to it from the worker thread.
     */
    Handler handler; // 用于更新UI
    /**
     * The cast in onCreateView means this fragment must be hosted by SubmitSuccessMyBMActivity.
     */
    private SubmitSuccessMyBMActivity parentActivity; // 顶层的Activity

    /**
     * 报告相关
     */
    private String reportId; // 报告ID
    private String reportIdBackup; // 报告ID

    // 控件
    private TextView textName; // 姓名
    private TextView textAge; // 年龄
    private TextView textIncome; // 收入
    private TextView textPhone; // 电话
    private TextView textAmount; // 申请金额
    private TextView textPeriod; // 申请期限

    private RelativeLayout layoutCreditReport; // 查询征信报告状态(包括查询征信报告按钮)
    private RelativeLayout layoutLoanStatus; // 借款状态
    private TextView textQueryCredit;
    private TextView textLoanTip; // 借款提示

    /**
     * @param loanInfo 贷款申请信息
     * @return PPLoanSubFragment
     */
    public static PPLoanSubFragment newInstance(
            MyLoanApplicationInfo loanInfo) {
        PPLoanSubFragment fragment = new PPLoanSubFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initData reads back.
        bundle.putSerializable("myLoanApplicationInfo", loanInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eM, container, false);
        // Casts the host activity so the fragment can call its showStatus and showContent methods.
        parentActivity = (SubmitSuccessMyBMActivity) getActivity();
        // 初始化控件
        textName = (TextView) view.findViewById(R.id.yb); // 姓名
        textAge = (TextView) view.findViewById(R.id.yc); // 年龄
        textIncome = (TextView) view.findViewById(R.id.yd); // 收入
        textPhone = (TextView) view.findViewById(R.id.ye); // 电话
        textAmount = (TextView) view.findViewById(R.id.yf); // 申请金额
        textPeriod = (TextView) view.findViewById(R.id.yg); // 申请期限

        layoutCreditReport = (RelativeLayout) view.findViewById(R.id.xM); // 征信报告的状态
        layoutLoanStatus = (RelativeLayout) view.findViewById(R.id.yh); // 借款状态
        textQueryCredit = (TextView) view.findViewById(R.id.xL); // 查询征信报告
        textLoanTip = (TextView) view.findViewById(R.id.xJ); // 借款提示


        // Called after the views are found, because initData sets the query link's text and
        // listener.
        initData();// 初始化数据
        return view;
    }


    protected void initData() {
        // Html.fromHtml turns the u tag into an underline span on the link text.
        textQueryCredit.setText(Html.fromHtml("<u>查询信用报告</u>"));
        textQueryCredit.setOnClickListener(this);
        // 准备请求报文
        submitInfo = new HaodaiSubmitInfo();
        // 获取传递过来的数据
        loanInfo = (MyLoanApplicationInfo) getArguments().getSerializable(
                "myLoanApplicationInfo");
        // Only the application id from loanInfo goes into the request.
        submitInfo.setLoanApplyId(loanInfo.getId()); // 设置申请ID
    }

    @Override
    public void onResume() {
        super.onResume();
        // Util.finishOnResume is a shared static flag; it is cleared before finishing, so only
        // this resume acts on it.
        if (Util.finishOnResume) {
            Util.finishOnResume = false;
            getActivity().finish();
        } else {
            // If the application is not initialized, MainActivity is started and no request is
            // made.
            if (DkHelperAppaction.getInstance().isInitialized()) {
                // Clears any status left from an earlier attempt before a new request.
                parentActivity.showStatus(false, "");
                if (isNetworkAvailable()) {
                    showProgress(false);
                    // A new thread runs the same requestTask on every resume, so returning to this
                    // screen fetches the details again.
                    new Thread(requestTask).start();
                } else {
                    // Empty text makes the activity show its default error with the retry button.
                    parentActivity.showStatus(true, "");
                }
            } else {
                parentActivity.startActivity(new Intent(parentActivity,
                        MainActivity.class));
            }

        }

    }

    @Override
    protected void initHandler() {
        handler = new MyHandler(); // 初始化handler
    }

    /**
     * Message codes: 1 is success from the listener, 2 is a failure with a Bundle from the
     * listener, and 629145 is an exception raised in LoanDetailsTask.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 请求成功
                    dismissProgress();
                    fillLoanInfo(); // 填充信息
                    // The activity's content is shown only after the views have been filled.
                    parentActivity.showContent(); // 活动布局显示出来
                    break;
                case 2: // 请求失败
                    dismissProgress();
                    msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String message = msg.getData()
                            .getString("REQ_MSG");
                    // A non-empty server message is shown without a retry button; an empty or null
                    // one falls back to the retryable default.
                    parentActivity.showStatus(true, message);
                    break;
                case 629145: // 请求异常
                    // An exception shows the default error with the retry button.
                    parentActivity.showStatus(true, "");
                    dismissProgress();
                    break;
                default:
                    // Any other code only stops the progress indicator.
                    dismissProgress();
                    break;
            }
        }
    }

    @Override
    protected String getPageName() {
        return "我的贷款申请-拍拍贷";
    }

    /**
     * 根据报告状态更新UI
     */
    private void updateReportStatus() {
        reportId = loanDetails.getReportId();
        reportIdBackup = loanDetails.getReportId();
        // The status string is parsed as an int, so a non-numeric value throws
        // NumberFormatException. Values 0, 1 and 4 show the credit-report row, 2 and 3 hide it,
        // and any other value leaves it as it is.
        switch (Integer.parseInt(loanDetails.getReportStatus())) {
            case 0:
                layoutCreditReport.setVisibility(View.VISIBLE);
                break;
            case 1:
                layoutCreditReport.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutCreditReport.setVisibility(View.GONE);
                break;
            case 3:
                layoutCreditReport.setVisibility(View.GONE);
                break;
            case 4:
                layoutCreditReport.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.xL:
                // Set before any branching, so every path through this click carries source type
                // 3.
                Constants.creditSourceType = 3;
                // With no saved credit report, the user goes to CreditReportHomeActivity instead
                // of the bank report screen.
                if (!LastingSharedPref.getInstance(parentActivity)
                        .hasCreditReport()) {
                    Constants.creditReportEntry = 1;
                    intent.setClass(parentActivity,
                            CreditReportHomeActivity.class);
                    // 设置产品来源与点击以及页面
                    intent.putExtra("SourcePage", "拍拍贷提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                } else {
                    try {
                        // 先获取之前保存的Reportid
                        String reportIdNew = LastingSharedPref
                                .getInstance(parentActivity).getCustomValue("new_report_id");
                        // A null preference value becomes "" so the equals checks below cannot
                        // throw.
                        if (reportIdNew == null) {
                            reportIdNew = "";
                        }
                        String reportIdOld = LastingSharedPref
                                .getInstance(parentActivity).getCustomValue("old_report_id");
                        if (reportIdOld == null) {
                            reportIdOld = "";
                        }
                        // An expired session opens BankCreditReportActivity with flag 1; this
                        // branch does not set creditReportEntry.
                        if (UtilUI.isSessionExpired()) {
                            intent.setClass(parentActivity,
                                    BankCreditReportActivity.class);
                            intent.putExtra("flag", 1);
                            // 设置产品来源与点击以及页面
                            intent.putExtra("SourcePage", "拍拍贷提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                        } else {
                            // Whether both ids are empty, only the old id is present or a new id
                            // exists, each case opens BankCreditReportActivity with the same
                            // extras and an entry value of 1.
                            if (reportIdNew.equals("")) {
                                if (reportIdOld.equals("")) {
                                    // 新的Id与老的Id都为空
                                    intent.setClass(parentActivity,
                                            BankCreditReportActivity.class);
                                    // 设置产品来源与点击以及页面
                                    intent.putExtra("SourcePage", "拍拍贷提交成功页");
                                    intent.putExtra("SourceClick", "去查询");
                                    Constants.creditReportEntry = 1;
                                } else {
                                    // 老的Id不为空
                                    intent.setClass(parentActivity,
                                            BankCreditReportActivity.class);
                                    // 设置产品来源与点击以及页面
                                    intent.putExtra("SourcePage", "拍拍贷提交成功页");
                                    intent.putExtra("SourceClick", "去查询");
                                    Constants.creditReportEntry = 1;
                                }
                            } else {
                                intent.setClass(parentActivity,
                                        BankCreditReportActivity.class);
                                // 设置产品来源与点击以及页面
                                intent.putExtra("SourcePage", "拍拍贷提交成功页");
                                intent.putExtra("SourceClick", "去查询");
                                Constants.creditReportEntry = 1;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the preferences falls back to the same bank
                        // report launch with an entry value of 1.
                        intent.setClass(parentActivity,
                                BankCreditReportActivity.class);
                        // 设置产品来源与点击以及页面
                        intent.putExtra("SourcePage", "拍拍贷提交成功页");
                        intent.putExtra("SourceClick", "去查询");
                        Constants.creditReportEntry = 1;
                        e.printStackTrace();
                    }
                }
                // Reached only for the query link, after exactly one of the branches above has set
                // the target class.
                startActivity(intent);
                break;
        }
    }

    // 获取数据以后，填充信息
    private void fillLoanInfo() {
        // The report status is applied before the text fields are filled.
        updateReportStatus(); // 得到请求报文以后，将报告状态更新

        textName.setText(loanApplyInfo.getName());
        // Appends the unit to the age, so an age of "30" shows as "30岁".
        textAge.setText(loanApplyInfo.getAge() + "岁");
        // Income must be an integer string: "8000" shows as "8000元", while "8000.5" throws
        // NumberFormatException.
        textIncome.setText(Integer.parseInt(loanApplyInfo.getIncome()) + "元");
        // The phone number is shown in the masked form produced by UtilBusiness.maskAccount.
        textPhone.setText(UtilBusiness.maskAccount(loanApplyInfo.getMobilePhone()));
        double amount = Double.parseDouble(loanApplyInfo.getApplayAmount());
        // The amount is shown in units of ten thousand: "50000" gives 5.0万 and "15000" gives 1.5万.
        textAmount.setText(String.valueOf(amount / 10000) + "万");
        textPeriod.setText(UtilText.formatPeriod(loanApplyInfo.getApplyPeroid()));

    }

    /**
     * 根据状态更新借款状态布局的可见性
     */
    private void updateStatusVisibility(int status) {
        switch (status) {
            case 0:
                layoutLoanStatus.setVisibility(View.INVISIBLE);
                break;
            case 1:
                layoutLoanStatus.setVisibility(View.GONE);
                break;
            case 2:
                layoutLoanStatus.setVisibility(View.GONE);
                break;
            case 3:
                layoutLoanStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Built once when the fragment is constructed; the same Runnable is handed to a new Thread on
     * each resume.
     */
    private Runnable requestTask = new LoanDetailsTask(this);
}
