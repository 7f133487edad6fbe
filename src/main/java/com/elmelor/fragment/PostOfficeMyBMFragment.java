/*
 * Shows the stored details of one loan application inside SubmitSuccessMyBMActivity and offers a
 * link to a credit-report screen. The application id from the arguments goes into submitInfo. On
 * each onResume, when a user code is saved and the network is up, fetchTask runs on a new thread
 * and asks the DKHelperRequestFactory service for the details. The listener only stores results
 * and posts messages to handler. MyHandler then fills the views through bindDetails or shows an
 * error status on the host. The report link picks CreditReportHomeActivity or
 * BankCreditReportActivity from stored account data and session state.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.MyLoanDetailsResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

public class PostOfficeMyBMFragment extends BasicFragment implements View.OnClickListener {
    private MyLoanApplicationInfo myLoanApplicationInfo;
    /**
     * Filled by the fetch callback from the response content. bindDetails reads these fields, so
     * they are null until a fetch succeeds.
     */
    HaodaiSubmitInfo loanApplyInfo;
    HaodaiSubmitInfo personInfo;
    HaodaiSubmitInfo companyInfo;
    /**
     * Request parameter carrying only the loan application id. It is set once in bindArguments and
     * reused by every fetch.
     */
    HaodaiSubmitInfo submitInfo; //请求详情入口参数
    private SubmitSuccessMyBMActivity activity;
    private String reportStatus;

    /**
     * Created in initHandler. fetchTask dereferences it, so it must exist before the first fetch.
     */
    Handler handler;
    MyLoanDetailsZ loanDetails; //网络请求来数据
    private RelativeLayout resultLayout;
    private RelativeLayout reportLayout;
    private TextView nameView;
    private TextView genderView;
    private TextView phoneView;
    private TextView incomeView;
    private TextView amountView;
    private TextView purposeView;
    private TextView cityView;
    private TextView marriageView;
    private TextView familyCountView;
    private TextView unitNameView;
    private TextView reportLink;

    public static PostOfficeMyBMFragment newInstance(MyLoanApplicationInfo myLoanApplicationInfo) {
        PostOfficeMyBMFragment mybmFragment = new PostOfficeMyBMFragment();
        Bundle args = new Bundle();
        args.putSerializable("myLoanApplicationInfo", myLoanApplicationInfo);

        mybmFragment.setArguments(args);
        return mybmFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eI, container, false);
        activity = (SubmitSuccessMyBMActivity) getActivity();
        nameView = (TextView) view.findViewById(R.id.xf);
        genderView = (TextView) view.findViewById(R.id.xh);
        phoneView = (TextView) view.findViewById(R.id.xi);
        incomeView = (TextView) view.findViewById(R.id.xj);
        amountView = (TextView) view.findViewById(R.id.xk);
        purposeView = (TextView) view.findViewById(R.id.xl);
        cityView = (TextView) view.findViewById(R.id.xm);
        marriageView = (TextView) view.findViewById(R.id.xn);
        familyCountView = (TextView) view.findViewById(R.id.xo);
        unitNameView = (TextView) view.findViewById(R.id.xg);
        reportLink = (TextView) view.findViewById(R.id.xt);
        // Replaces the paint flags with underline only, then turns antialiasing back on, since
        // setFlags clears the other flags.
        reportLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        reportLink.getPaint().setAntiAlias(true);
        resultLayout = (RelativeLayout) view.findViewById(R.id.xp);
        reportLayout = (RelativeLayout) view.findViewById(R.id.xq);
        bindArguments();
        return view;
    }

    private void bindArguments() {
        // Requires arguments from newInstance. A missing bundle or entity throws
        // NullPointerException here.
        myLoanApplicationInfo = (MyLoanApplicationInfo) getArguments().getSerializable("myLoanApplicationInfo");
        submitInfo = new HaodaiSubmitInfo();
        reportLink.setOnClickListener(this);
        submitInfo.setLoanApplyId(myLoanApplicationInfo.getId());  //借款申请ID
    }

    @Override
    protected void initHandler() {
        // The no-argument Handler constructor binds to the looper of the calling thread, and
        // handleMessage runs there. That is the thread on which bindDetails writes to the views.
        handler = new MyHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set finishOnResume flag is consumed once: it is cleared and the host is finished
        // without fetching.
        if (Util.finishOnResume == true) {
            Util.finishOnResume = false;
            getActivity().finish();
        } else {
            // Without a saved user code, MainActivity is started but this host is not finished.
            // With one, the status view is hidden first. Then either a fetch starts behind a
            // progress indicator or, with no network, an error status with empty text is shown.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                activity.showStatus(false, "");
                if (isNetworkAvailable()) {
                    showProgress(false);
                    new Thread(fetchTask).start();
                } else {
                    activity.showStatus(true, "");
                }
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Reports back through three message codes: 1 after storing the content on success, 2 with
     * status and text in the Bundle on failure, and 629145 when the request call throws
     * BusinessException.
     */
    private Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            try {
                DKHelperRequestFactory.getService().getMyLoanDetails(getActivity(), submitInfo,
                        new DKHelperRequestListener() {

                            @Override
                            public void onSuccess(BaseResp resp) {
                                MyLoanDetailsResp myLoanDetailsResp = (MyLoanDetailsResp) resp;

                                // These fields are written before the message is sent, and
                                // bindDetails depends on them when code 1 is handled.
                                loanDetails = myLoanDetailsResp.getContent();

                                loanApplyInfo = myLoanDetailsResp.getContent().getLoanApplyInfo();
                                personInfo = myLoanDetailsResp.getContent().getLoanApplyInfoPerson();
                                companyInfo = myLoanDetailsResp.getContent().getLoanApplyInfoCompany();
                                Message msg = handler.obtainMessage();

                                msg.what = 1;
                                msg.sendToTarget();
                            }


                            @Override
                            public void onFailure(int status, String msg) {

                                Message message = handler.obtainMessage(2);
                                Bundle data = new Bundle();
                                data.putInt("REQ_STATUS", status);
                                data.putString("REQ_MSG", msg);
                                message.setData(data);

                                message.sendToTarget();
                            }
                        });
            } catch (BusinessException e) {
                e.printStackTrace();
                // After handleException, code 629145 makes the handler show the error status and
                // hide progress.
                handleException(e);
                Message msg = handler.obtainMessage();
                msg.what = 629145;
                msg.sendToTarget();
            }
        }
    };

    @Override
    protected String getPageName() {
        return "我的贷款申请/邮储消费贷";
    }

    /**
     * Requires a successful fetch, because loanDetails, loanApplyInfo and personInfo are read
     * without null checks.
     */
    private void bindDetails() {

        reportStatus = loanDetails.getReportStatus();

        updateReportLayout();

        nameView.setText(loanApplyInfo.getName());// 姓名
        phoneView.setText(UtilBusiness.maskAccount(loanApplyInfo.getMobilePhone()));  //手机号

        // Gender here, and marriage state below, use "0" for the first label and any other value
        // for the second. A null value throws.
        if (loanApplyInfo.getGendar().equals("0")) {// "性别 0-男，1-女"
            genderView.setText("男");
        } else {
            genderView.setText("女");
        }
        // Income is parsed to an int and given a unit suffix, so "8000" shows 8000 followed by the
        // unit character. A decimal or non-numeric string throws NumberFormatException.
        incomeView.setText(Integer.parseInt(loanApplyInfo.getIncome()) + "元");
        // The amount is divided by 10000 and shown with a unit suffix, so "50000" becomes "5.0"
        // plus the suffix.
        double amount = Double.parseDouble(loanApplyInfo.getApplayAmount());
        amountView.setText(String.valueOf(amount / 10000) + "万");

        // Purpose codes are 1-based: "3" reads LOAN_PURPOSES[2]. A code of 0 or one above the
        // array length throws ArrayIndexOutOfBoundsException.
        int purpose = Integer.parseInt(loanApplyInfo.getApplyPurpose());
        purposeView.setText(Constants.LOAN_PURPOSES[purpose - 1]);  //借款用途

        cityView.setText(loanApplyInfo.getCityName());//常驻城市
        if (personInfo.getMarraigeState().equals("0")) {
            marriageView.setText("未婚");
        } else {
            marriageView.setText("已婚");
        }

        familyCountView.setText(personInfo.getFamilyCount());
        unitNameView.setText(personInfo.getUnitName());

    }

    @Override
    public void onClick(View v) {
        // Marks source 3 on the shared Constants field, then picks a target:
        // CreditReportHomeActivity with no stored credit account, otherwise
        // BankCreditReportActivity.
        switch (v.getId()) {
            case R.id.xt:
                Constants.creditReportSource = 3;
                Intent intent = new Intent();
                boolean hasAccount = LastingSharedPref.getInstance(activity).hasCreditAccount();
                if (!hasAccount) {
                    Constants.creditReportEntry = 1;
                    intent.setClass(activity, CreditReportHomeActivity.class);
                } else {
                    try {
                        String bankUser = LastingSharedPref.getInstance(activity).getBankUser();
                        if (bankUser == null) {
                            bankUser = "";
                        }
                        String bankPwd = LastingSharedPref.getInstance(activity).getBankPwd();
                        if (bankPwd == null) {
                            bankPwd = "";
                        }
                        // An expired session adds flag 1 and leaves creditReportEntry untouched.
                        // Every other path, including a caught exception, sets it to 1. The
                        // password value does not change the result, as both inner branches are
                        // the same.
                        boolean hour = UtilUI.isSessionExpired();
                        if (hour == true) {
                            intent.putExtra("flag", 1);
                            intent.setClass(activity, BankCreditReportActivity.class);
                        } else if (bankUser.equals("")) {
                            if (bankPwd.equals("")) {
                                intent.setClass(activity, BankCreditReportActivity.class);
                                Constants.creditReportEntry = 1;
                            } else {
                                intent.setClass(activity, BankCreditReportActivity.class);
                                Constants.creditReportEntry = 1;
                            }
                        } else {
                            intent.setClass(activity, BankCreditReportActivity.class);
                            Constants.creditReportEntry = 1;
                        }
                    } catch (Exception e) {
                        intent.setClass(activity, BankCreditReportActivity.class);
                        Constants.creditReportEntry = 1;
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                break;

        }
    }

    /**
     * Runs on the looper it was created with. Every branch hides the progress indicator, and only
     * code 1 fills the views and shows the content.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    bindDetails();
                    activity.showContent();
                    break;
                case 629145:
                    activity.showStatus(true, "");
                    dismissProgress();
                    break;
                // Shows the failure text from the Bundle in the host's error status.
                case 2:
                    dismissProgress();
                    int status = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String errorMsg = msg.getData().getString("REQ_MSG");
                    activity.showStatus(true, errorMsg);
                    break;
                default:
                    dismissProgress();

            }
        }
    }


    /**
     * Maps 0 to INVISIBLE, 1 and 2 to GONE, and 3 to VISIBLE. Any other value leaves the
     * visibility as it is.
     */
    private void setResultLayoutVisibility(int visible) {
        switch (visible) {
            case 0:
                resultLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                resultLayout.setVisibility(View.GONE);
                break;
            case 2:
                resultLayout.setVisibility(View.GONE);
                break;
            case 3:
                resultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Report status 0, 1 and 4 show the report section, and 2 and 3 hide it. Any other number
     * leaves it unchanged, and a non-numeric or null status throws NumberFormatException.
     */
    private void updateReportLayout() {

        int reportStatusInt = Integer.parseInt(reportStatus);
        switch (reportStatusInt) {
            case 0:
                reportLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                reportLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                reportLayout.setVisibility(View.GONE);
                break;
            case 3:
                reportLayout.setVisibility(View.GONE);
                break;
            case 4:
                reportLayout.setVisibility(View.VISIBLE);
                break;

        }
    }
}
