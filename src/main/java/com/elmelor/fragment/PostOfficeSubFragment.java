/*
 * Shows a read-only summary of a submitted loan application and then routes the user onward. The
 * fragment reads two serialized objects from its arguments, fills the text views from the
 * application data, and turns the status in the returned apply data into a two-value reportState.
 * When submit is clicked, state 0 opens a PopSubSuccess popup whose answer comes back through
 * onResult, while state 1 returns straight to MainActivity. onResult either goes to MainActivity
 * or opens a credit-report screen after setting static flags in Constants. The Activity cached in
 * onCreateView is used for shared preferences and for every navigation step.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.PopSubSuccess;
import com.dkhelperpro.R;

/**
 * The class is its own click listener for the submit button and its own PopSubSuccess callback, so
 * both user actions arrive at methods of this class.
 */
public class PostOfficeSubFragment extends BasicFragment implements View.OnClickListener, PopSubSuccess.CallBack {

    /**
     * 弹出框锚点布局
     */
    private RelativeLayout popAnchor;
    /**
     * 姓名
     */
    private TextView nameView;
    /**
     * 性别
     */
    private TextView genderView;
    /**
     * 手机号
     */
    private TextView phoneView;
    /**
     * 收入
     */
    private TextView incomeView;
    /**
     * 申请金额
     */
    private TextView amountView;
    /**
     * 申请目的
     */
    private TextView purposeView;
    /**
     * 所在地区
     */
    private TextView zoneView;
    /**
     * 提交按钮
     */
    private Button submitButton;
    /**
     * 上下文对象
     */
    private Activity activity;

    /**
     * 报告状态，0：其他，1：报告状态为2
     */
    private int reportState = 0;
    /**
     * 借款申请ID
     */
    private String loanApplyId;
    /**
     * 征信报告ID
     */
    private String reportId;
    /**
     * 传递的申请信息
     */
    private LoanApplicationInfo applicationInfo;
    /**
     * 申请返回信息
     */
    private LoanApplyInfo applyInfo;
    /**
     * 提交成功弹出框
     */
    public PopSubSuccess popSubSuccess;

    /**
     * 实例化Fragment
     *
     * @return PostOfficeSubFragment 实例
     */
    public static PostOfficeSubFragment newInstance(LoanApplicationInfo loanInfo, LoanApplyInfo applyInfo) {
        PostOfficeSubFragment subFragment = new PostOfficeSubFragment();
        Bundle bundle = new Bundle();
        // These key strings must match the ones read back in showInfo, or the casts there receive
        // null.
        bundle.putSerializable("loanApplicationInfo", loanInfo);
        bundle.putSerializable("loanApplyInfo", applyInfo);
        subFragment.setArguments(bundle);
        return subFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_office_sub, container, false);
        // The Activity is cached here because showInfo, onClick and onResult all use it for
        // preferences, startActivity and finish, so none of them may run before onCreateView.
        activity = getActivity();

        popAnchor = (RelativeLayout) view.findViewById(R.id.rl_post_office_sub);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        genderView = (TextView) view.findViewById(R.id.tv_gender);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        incomeView = (TextView) view.findViewById(R.id.tv_income);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        purposeView = (TextView) view.findViewById(R.id.tv_purpose);
        zoneView = (TextView) view.findViewById(R.id.tv_zone);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        // showInfo writes into every view found above and registers the click listener, so it must
        // run after all findViewById calls.
        showInfo();

        return view;
    }

    /**
     * 显示申请信息
     */
    private void showInfo() {
        submitButton.setOnClickListener(this);
        // The arguments come from newInstance; a fragment created any other way has no bundle, and
        // the reads below would fail.
        Bundle bundle = getArguments();
        applicationInfo = (LoanApplicationInfo) bundle.getSerializable("loanApplicationInfo");
        applyInfo = (LoanApplyInfo) bundle.getSerializable("loanApplyInfo");

        // The phone number comes from stored preferences rather than from the application object,
        // and it is shown only in masked form.
        String phoneNum = LastingSharedPref.getInstance(activity).getLandUsername();
        nameView.setText(applicationInfo.getName());
        phoneView.setText(UtilBusiness.maskAccount(phoneNum));
        // Only the string "0" displays 男; any other gender value displays 女.
        if (applicationInfo.getGender().equals("0")) {
            genderView.setText("男");
        } else {
            genderView.setText("女");
        }
        incomeView.setText(applicationInfo.getIncome() + "元");
        // The amount is shown in units of ten thousand, for example "50000" becomes 5.0 and is
        // displayed as "5.0万"; a non-numeric amount throws NumberFormatException.
        double amount = Double.parseDouble(applicationInfo.getApplyAmount());
        amountView.setText(String.valueOf(amount / 10000) + "万");
        int purpose = Integer.parseInt(applicationInfo.getApplyPurpose());
        // Purpose codes start at 1, so code 1 reads LOAN_PURPOSES[0]; a code of 0 or one past the
        // array length throws.
        purposeView.setText(Constants.LOAN_PURPOSES[purpose - 1]);
        zoneView.setText(applicationInfo.getZoneName());
        // Runs last, so reportState is already set by the time the submit button can be clicked.
        readApplyInfo();
    }

    protected void onInitData() {
    }

    @Override
    protected String getPageName() {
        return "邮储/提交成功页";
    }

    @Override
    public void onResult(boolean confirmed) {
        // popSubSuccess is assigned only in onClick before the popup is shown, so it is non-null
        // here.
        popSubSuccess.dismiss();
        Intent intent = new Intent();
        // The user declined the query. If starting MainActivity throws, the catch still finishes
        // the activity.
        if (!confirmed) {/* 点击暂不查询 */
            // 统计事件,邮储,提交成功-暂不查询
            trackEvent(1);
            try {
                intent.setClass(activity, MainActivity.class);
                startActivity(intent);
                activity.finish();
            } catch (Exception e1) {
                activity.finish();
            }
        } else {/* 点击去查询 */
            // 统计事件,邮储,提交成功-去查询
            trackEvent(2);
            // The static flag is set before the activity is chosen and holds for both branches
            // below, so the credit screens can read where the query came from.
            Constants.creditQueryFrom = 2;
            final boolean hasBanks = LastingSharedPref.getInstance(activity).hasCreditAccount();
            // 征信报告
            if (!hasBanks) {
                Constants.creditReportFlag = 1;
                intent.setClass(activity, CreditReportHomeActivity.class);
            } else {
                try {
                    String bankName = LastingSharedPref.getInstance(activity).getCustomValue("bank_name");
                    bankName = (bankName == null) ? "" : bankName;
                    String bankId = LastingSharedPref.getInstance(activity).getCustomValue("bank_id");
                    bankId = (bankId == null) ? "" : bankId;

                    // An expired session is the only case that adds the extra "flag" = 1 and
                    // leaves creditReportFlag unchanged. Every other path below, including the
                    // catch, opens BankCreditReportActivity with creditReportFlag 1, whatever
                    // bank_name and bank_id hold.
                    if (UtilUI.isSessionExpired()) {
                        intent.putExtra("flag", 1);
                        intent.setClass(activity, BankCreditReportActivity.class);
                    } else {
                        if (bankName.equals("")) {
                            if (bankId.equals("")) {
                                intent.setClass(activity, BankCreditReportActivity.class);
                                Constants.creditReportFlag = 1;
                            } else {
                                intent.setClass(activity, BankCreditReportActivity.class);
                                Constants.creditReportFlag = 1;
                            }
                        } else {
                            intent.setClass(activity, BankCreditReportActivity.class);
                            Constants.creditReportFlag = 1;
                        }
                    }
                } catch (Exception e) {
                    intent.setClass(activity, BankCreditReportActivity.class);
                    Constants.creditReportFlag = 1;
                    e.printStackTrace();
                }
            }
            // Reached from both branches. Finishing removes this screen from the back stack after
            // the new one starts.
            startActivity(intent);
            activity.finish();
        }
    }

    /**
     * 读申请返回之后的数据
     */
    private void readApplyInfo() {
        loanApplyId = applyInfo.getLoanApplyId();
        reportId = applyInfo.getReportId();
        /* 根据报告状态设置结果 */
        switch (Integer.parseInt(applyInfo.getReportStatus())) {
            case 0:
            case 1:
            case 3:
                reportState = 0;
                break;
            case 2:
                reportState = 1;
                break;
            default:
                reportState = 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // 统计事件,邮储,确认提交-完成
                trackEvent(0);
                // State 0 opens the success popup. State 1 skips it and returns to MainActivity.
                // So onResult only runs after popSubSuccess has been assigned here.
                if (reportState == 0) {
                    // 点击完成按钮,显示提交成功弹出框
                    popSubSuccess = new PopSubSuccess(getActivity(), 0, reportState, this);
                    // The popup is anchored to the root RelativeLayout of this fragment's layout.
                    popSubSuccess.show(popAnchor);
                } else {// 点击完成按钮,回到主界面
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps each stage to one analytics event name: 0 for the confirmed submit, 1 for declining the
     * query and 2 for going to the query. Any other stage logs nothing.
     */
    private void trackEvent(int stage) {
        switch (stage) {
            case 0:
                // 统计事件,邮储,确认提交-完成
                UtilEvent.onEvent(getActivity(), "邮储-确认提交-完成");
                break;
            case 1:
                // 统计事件,邮储,提交成功-暂不查询
                UtilEvent.onEvent(getActivity(), "邮储-提交成功-暂不查询");
                break;
            case 2:
                // 统计事件,邮储,提交成功-去查询
                UtilEvent.onEvent(getActivity(), "邮储-提交成功-去查询");
                break;
            default:
                break;
        }
    }

}
