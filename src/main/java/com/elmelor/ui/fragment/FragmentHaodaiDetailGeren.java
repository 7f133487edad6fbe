/*
 * Shows the applicant and loan details of one loan application inside SubmitSuccessMyBMActivity,
 * which it casts its host to. The application passed to newInstance supplies the id that initData
 * copies into submitInfo; each onResume then starts loadTask on a new thread, whose service
 * callbacks store the returned content in fields and post a message to MyHandler. MyHandler, built
 * on the main thread in initViews, fills the views or asks the host to show a status screen. The
 * credit report link picks which report screen to open from saved preferences and session state.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.MyLoanDetailsZ;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.MyLoanDetailsResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.utils.UtilsBusinessData;
import com.dkhelperpro.R;

import java.util.List;

/*************************************************************************
 * public class : FragmentHaodaiDetailGeren
 * <p/>
 * 功能说明：我的贷款申请/好贷 个人详情
 ***********************************************************************/

public class FragmentHaodaiDetailGeren extends BasicFragment implements View.OnClickListener {
    //基本信息
    private TextView nameView, ageView, mobileView, maritalStatusView, regionView, careerView, cardIdView;
    //贷款信息
    private TextView loanTypeView, amountView, periodView, loanUseView, houseStateView, carStateView, creditCardView, incomeView, incomeFormView, hireDateView, socialInsuranceView, providentFundView;

    /**
     * Whole response content, set by the load callback and read by updateReportState for the
     * report id and status.
     */
    MyLoanDetailsZ loanDetails;

    private RelativeLayout statusLayout, reportLayout;

    private TextView reportButton, checkReportLink;

    private MyLoanApplicationInfo applicationInfo;

    /**
     * Both are set to the same report id in updateReportState.
     */
    private String reportId, reportIdBackup;

    private Activity activity;

    SubmitSuccessMyBMActivity submitActivity;

    /**
     * The key used here must match the one initData reads; a fragment created without these
     * arguments fails in initData because getArguments returns null.
     */
    public static FragmentHaodaiDetailGeren newInstance(MyLoanApplicationInfo info) {
        FragmentHaodaiDetailGeren fragment = new FragmentHaodaiDetailGeren();
        Bundle bundle = new Bundle();
        bundle.putSerializable("myLoanApplicationInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bu, null);
        // The cast throws ClassCastException if the host is any other activity type.
        submitActivity = (SubmitSuccessMyBMActivity) getActivity();
        activity = getActivity();
        initViews(view);
        initData();
        return view;
    }

    protected void initViews(View view) {
        // The handler is created here, on the main thread, before onResume starts loadTask,
        // because the callbacks post to it and its messages touch views.
        handler = new MyHandler();
        //基本信息
        nameView = (TextView) view.findViewById(R.id.DS);
        ageView = (TextView) view.findViewById(R.id.Ed);
        mobileView = (TextView) view.findViewById(R.id.Ee);
        maritalStatusView = (TextView) view.findViewById(R.id.Ef);
        regionView = (TextView) view.findViewById(R.id.Eg);
        careerView = (TextView) view.findViewById(R.id.Eh);
        cardIdView = (TextView) view.findViewById(R.id.Ei);


        //贷款信息
        loanTypeView = (TextView) view.findViewById(R.id.Ej);
        amountView = (TextView) view.findViewById(R.id.Ek);
        periodView = (TextView) view.findViewById(R.id.DT);
        loanUseView = (TextView) view.findViewById(R.id.DU);
        houseStateView = (TextView) view.findViewById(R.id.DV);
        carStateView = (TextView) view.findViewById(R.id.DW);
        creditCardView = (TextView) view.findViewById(R.id.DX);
        incomeView = (TextView) view.findViewById(R.id.DY);
        incomeFormView = (TextView) view.findViewById(R.id.DZ);
        hireDateView = (TextView) view.findViewById(R.id.Ea);
        socialInsuranceView = (TextView) view.findViewById(R.id.Eb);
        providentFundView = (TextView) view.findViewById(R.id.Ec);

        statusLayout = (RelativeLayout) view.findViewById(R.id.mZ);
        reportLayout = (RelativeLayout) view.findViewById(R.id.jB);
        checkReportLink = (TextView) view.findViewById(R.id.mY);
        reportButton = (TextView) view.findViewById(R.id.mW);
    }

    protected void initData() {

        checkReportLink.setText(Html.fromHtml("<u>查询信用报告</u>"));
        checkReportLink.setOnClickListener(this);

        // Copying the id into submitInfo is what tells loadTask which application to fetch.
        applicationInfo = (MyLoanApplicationInfo) getArguments().getSerializable("myLoanApplicationInfo");
        submitInfo.setLoanApplyId(applicationInfo.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag set elsewhere; it is cleared before finishing so it closes only one
        // screen.
        if (Util.finishOnResume) {
            Util.finishOnResume = false;
            getActivity().finish();
        } else {
            submitActivity.showStatus(false, "");
            // Without a saved user code the main activity is started instead, and this fragment's
            // activity is not finished.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                // Offline, a status screen is shown and no request is made; the showStatus(false,
                // "") call above first clears any earlier one.
                if (isNetworkAvailable()) {
                    showProgress(false);
                    // A fresh thread runs on every resume, so the details are reloaded each time
                    // the page comes back.
                    new Thread(loadTask).start();
                } else submitActivity.showStatus(true, "");
            } else {
                submitActivity.startActivity(new Intent(submitActivity, MainActivity.class));
            }
        }
    }

    @Override
    protected String getPageName() {
        return "我的贷款申请/好贷";
    }

    protected void refreshData() {

    }

    /**
     * Ids other than 0 to 2 send no event.
     */
    private void trackEvent(int eventId) {
        switch (eventId) {
            case 0:
                UtilEvent.onEvent(submitActivity, "我的/贷款申请/贷款申请详情-详情");
                break;
            case 1:
                UtilEvent.onEvent(submitActivity, "我的/贷款申请/贷款申请详情-返回");
                break;
            case 2:
                UtilEvent.onEvent(submitActivity, "贷款提交成功-首页");
                break;
        }
    }

    /**
     * State 0 hides the layout but keeps its space, 1 and 2 remove it, 3 shows it; other values
     * leave it unchanged.
     */
    private void setLayoutVisibility(int state) {
        switch (state) {
            case 0:
                statusLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                statusLayout.setVisibility(View.GONE);
                break;
            case 2:
                statusLayout.setVisibility(View.GONE);
                break;
            case 3:
                statusLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Name, age, phone, region, career, amount, period and income come from applyInfo, the rest
     * from personInfo. Any exception, such as a null field or a malformed number, stops filling at
     * that point: views already set keep their text and the later ones, including the report
     * state, are skipped.
     */
    private void fillDetails() {
        try {
            nameView.setText(applyInfo.getName());
            ageView.setText("" + applyInfo.getAge());
            mobileView.setText(UtilBusiness.maskAccount(applyInfo.getMobilePhone()));
            // Only the exact string "0" shows unmarried; any other value shows married, and null
            // throws into the catch.
            maritalStatusView.setText(personInfo.getMarraigeState().equals("0") ? "未婚" : "已婚");
            // The zone name is preferred; the city name is used when it is null or empty.
            String region = !TextUtils.isEmpty(applyInfo.getZone_name()) ? applyInfo.getZone_name() : applyInfo.getCityName();
            regionView.setText(region);
            List<LoanPeriod> loanOccupations = UtilsBusinessData.getEmploymentTypes();
            careerView.setText(findDisplayText(loanOccupations, applyInfo.getCareer()));
            // Shows the last four characters; an id shorter than four throws into the catch.
            cardIdView.setText(personInfo.getCardId().substring(personInfo.getCardId().length() - 4));

            loanTypeView.setText("个人贷");
            // The amount is shown in units of ten thousand as a float, e.g. "50000" parses to
            // 50000.0, divides to 5.0 and displays as 5.0万.
            amountView.setText((Float.parseFloat(applyInfo.getApplayAmount())) / 10000 + "万");
            periodView.setText(UtilText.formatPeriod(applyInfo.getApplyPeroid()));
            loanUseView.setText(findDisplayText(UtilsBusinessData.getLoanPurposes(), personInfo.getLoanUse()));
            houseStateView.setText(findDisplayText(UtilsBusinessData.getHousingOwnership(), personInfo.getHouseState()));
            carStateView.setText(findDisplayText(UtilsBusinessData.getVehicleOwnership(), personInfo.getCarState()));
            // As with marital status, only "0" maps to the negative text.
            creditCardView.setText(personInfo.getCardState().equals("0") ? "无信用卡" : "有信用卡");
            incomeView.setText(applyInfo.getIncome());
            incomeFormView.setText(findDisplayText(UtilsBusinessData.getIncomeSources(), personInfo.getIncomeForm()));
            hireDateView.setText(personInfo.getHireDate());
            socialInsuranceView.setText(personInfo.getIsSocialHalf().equals("0") ? "否" : "是");
            providentFundView.setText(personInfo.getIsCpfHalf().equals("0") ? "否" : "是");

            // Called inside the try so a bad report status is also caught.
            updateReportState();

        } catch (Exception e) {
            // 数据不完整时保持已显示的内容
        }
    }

    /**
     * Linear search for the first item whose value equals the code, returning its display text; no
     * match or a null code gives an empty string, while an item with a null value throws.
     */
    public String findDisplayText(List<LoanPeriod> list, String value) {
        for (LoanPeriod item : list) {
            if (item.getValue().equals(value)) {
                return item.getDispaly();
            }
        }
        return "";
    }

    /**
     * Only id 0 sends an event.
     */
    private void trackSubmitEvent(int eventId) {
        switch (eventId) {
            case 0:
                UtilEvent.onEvent(submitActivity, "提交成功");
                break;

        }
    }

    /**
     * Status 0, 1 and 4 show the status layout, 2 and 3 hide it, and any other number leaves it as
     * is; a non-numeric status throws NumberFormatException, caught by fillDetails.
     */
    private void updateReportState() {
        reportId = loanDetails.getReportId();
        reportIdBackup = loanDetails.getReportId();
        int status = Integer.parseInt(loanDetails.getReportStatus());

        switch (status) {
            case 0:
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusLayout.setVisibility(View.GONE);
                break;
            case 3:
                statusLayout.setVisibility(View.GONE);
                break;
            case 4:
                statusLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Only checkReportLink, registered in initData, is handled; other ids fall through
            // without starting anything.
            case R.id.mY:
                // Set on every path before branching, as a static value shared across the app.
                Constants.creditReportSource = 3;
                // No saved report yet: opens the report home screen with creditReportFlag 1.
                if (!LastingSharedPref.getInstance(getActivity()).hasCreditReport()) {//未查询
                    Constants.creditReportFlag = 1;
                    intent.setClass(getActivity(), CreditReportHomeActivity.class);
                    intent.putExtra("SourcePage", "好贷个人提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                } else {//已查询
                    try {
                        // Missing preferences are normalised to empty strings so the equals checks
                        // below cannot fail on null.
                        String reportAccount = LastingSharedPref.getInstance(getActivity()).getCustomValue("report_account");
                        if (reportAccount == null) {
                            reportAccount = "";
                        }
                        String cardInfo = LastingSharedPref.getInstance(getActivity()).getCustomValue("card_info");
                        if (cardInfo == null) {
                            cardInfo = "";
                        }

                        // An expired session opens the bank report screen with the extra flag 1
                        // and leaves creditReportFlag unchanged; every other branch, including the
                        // catch, opens the same screen with the same extras and sets
                        // creditReportFlag to 1.
                        if (UtilUI.isSessionExpired()) {
                            intent.setClass(getActivity(), BankCreditReportActivity.class);
                            intent.putExtra("flag", 1);
                            intent.putExtra("SourcePage", "好贷个人提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                        } else if (reportAccount.equals("")) {
                            if (cardInfo.equals("")) {
                                intent.setClass(getActivity(), BankCreditReportActivity.class);
                                intent.putExtra("SourcePage", "好贷个人提交成功页");
                                intent.putExtra("SourceClick", "去查询");
                                Constants.creditReportFlag = 1;
                            } else {
                                intent.setClass(getActivity(), BankCreditReportActivity.class);
                                intent.putExtra("SourcePage", "好贷个人提交成功页");
                                intent.putExtra("SourceClick", "去查询");
                                Constants.creditReportFlag = 1;
                            }
                        } else {
                            intent.setClass(getActivity(), BankCreditReportActivity.class);
                            intent.putExtra("SourcePage", "好贷个人提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                            Constants.creditReportFlag = 1;
                        }
                    } catch (Exception e) {
                        intent.setClass(getActivity(), BankCreditReportActivity.class);
                        intent.putExtra("SourcePage", "好贷个人提交成功页");
                        intent.putExtra("SourceClick", "去查询");
                        Constants.creditReportFlag = 1;
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread: 1 fills the views after a successful load, 2 shows the server
     * message from the REQ_MSG extra, 629145 follows a BusinessException and shows an empty
     * status; every case dismisses the progress indicator.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    fillDetails();
                    submitActivity.showContent();
                    break;
                case 2:
                    dismissProgress();
                    int tempStatus = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    submitActivity.showStatus(true, msg.getData().getString("REQ_MSG"));
                    break;
                case 629145:
                    submitActivity.showStatus(true, "");
                    dismissProgress();
                    break;
                default:
                    dismissProgress();
                    break;
            }

        }
    }

    /**
     * Created with the fragment so initData can set the application id on it; the three below stay
     * null until a successful load fills them.
     */
    HaodaiSubmitInfo submitInfo = new HaodaiSubmitInfo();
    HaodaiSubmitInfo applyInfo;
    HaodaiSubmitInfo personInfo;
    HaodaiSubmitInfo companyInfo;

    Handler handler;

    /**
     * Runs on the thread started in onResume. The success callback assigns the fields before
     * posting, so fillDetails on the main thread reads values already set.
     */
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                DKHelperRequestFactory.getService().loadHaodaiLoanDetails(submitActivity, submitInfo, new DKHelperRequestListener() {
                    @Override
                    public void onSuccess(BaseResp response) {
                        MyLoanDetailsResp detailsResp = (MyLoanDetailsResp) response;
                        loanDetails = detailsResp.getContent();
                        applyInfo = detailsResp.getContent().getLoanApplyInfo();
                        personInfo = detailsResp.getContent().getLoanApplyInfoPerson();
                        companyInfo = detailsResp.getContent().getLoanApplyInfoCompany();
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.sendToTarget();
                    }


                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                        // The error code and message travel in the message bundle, not in fields.
                        Message msg = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS", errorCode);
                        bundle.putString("REQ_MSG", errorMessage);
                        msg.setData(bundle);
                        msg.sendToTarget();

                    }
                });
            } catch (BusinessException e) {
                e.printStackTrace();
                // handleException is called from this background thread; the 629145 message then
                // switches the host to its status screen on the main thread.
                handleException(e);
                Message msg = handler.obtainMessage();
                msg.what = 629145;
                msg.sendToTarget();
            }
        }
    };
}
