/*
 * Shows one enterprise loan application's details inside a SubmitSuccessMyBMActivity host, and
 * links to a credit-report query. newInstance puts the application into the arguments, and
 * onCreateView binds the views, creates the handler and copies the application id into
 * requestInfo. Each onResume then starts a background thread that runs requestTask. Its callbacks
 * store the response in fields and post a message to MyHandler, which fills the views through
 * bindDetails or shows an error status on the main thread. The handler and requestInfo must be
 * ready before onResume runs the task, because requestTask reads both.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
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
import android.widget.ScrollView;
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
import com.elmelor.views.PopSubSuccessTransaction;
import com.dkhelperpro.R;

import java.util.List;

public class FragmentHaodaiDetailQiye extends BasicFragment implements View.OnClickListener{
    
    private TextView nameView;
    private TextView ageView;
    private TextView phoneView;
    private TextView marriageView;
    private TextView zoneView;
    private TextView headerView;
    private TextView cardIdView;
    private TextView carStateView;
    private TextView debtView;

    private TextView periodView;
    private TextView amountView;
    private TextView loanTypeView;
    private TextView industryView;
    private TextView companyTypeView;

    private TextView licenseDateView;
    private TextView houseStateView;
    private TextView loanStateView;
    private TextView privateIncomeView;
    private TextView publicIncomeView;
    private TextView noteView;
    private TextView titleView;
    private PopSubSuccessTransaction popSubSuccess;

    /**
     * Both fields are filled from loanDetails.getReportId() in updateReportVisibility, once
     * details have arrived.
     */
    private String reportId;
    private String reportIdAlt;
    private Activity hostActivity;
    private RelativeLayout reportLayout;
    private TextView bottomView;
    private TextView creditReportLink;

    /**
     * Read from the arguments in initData. Its id keys the details request, and its report status
     * decides whether the credit-report row shows.
     */
    private MyLoanApplicationInfo loanApplicationInfo;
    /**
     * The host is cast here in onCreateView, so any other host activity throws ClassCastException.
     * It serves as the request context and shows the status and content states.
     */
    SubmitSuccessMyBMActivity submitActivity;
    /**
     * These four fields are written on the request thread in onSuccess and read on the main thread
     * by bindDetails, only after message 1 is handled.
     */
    MyLoanDetailsZ loanDetails;
    HaodaiSubmitInfo applyInfo;
    HaodaiSubmitInfo personInfo;
    HaodaiSubmitInfo companyInfo;
    /**
     * Only the loan apply id is set, in initData. The same object is sent again on every resume.
     */
    HaodaiSubmitInfo requestInfo = new HaodaiSubmitInfo();
    private ScrollView scrollView;
    /**
     * Created in initViews; requestTask dereferences it, so the task must not run before
     * onCreateView.
     */
    Handler handler;
    /**
     * Runs on a fresh thread per resume and reports exactly one outcome as a message: 1 on
     * success, 2 on failure with the error in a bundle, 0x99999 when requestLoanDetails throws
     * BusinessException.
     */
    private Runnable requestTask = new Runnable() {
        public void run() {
            try {
                DKHelperRequestFactory.getService().requestLoanDetails(submitActivity, requestInfo, new DKHelperRequestListener() {

                    @Override
                    public void onSuccess(BaseResp result) {

                        MyLoanDetailsResp response = (MyLoanDetailsResp) result;
                        loanDetails = response.getContent();
                        // Applicant basics come from the apply info, while marriage, card id,
                        // assets, debts and incomes come from the company info.
                        applyInfo = response.getContent().getLoanApplyInfo();
                        personInfo =response.getContent().getLoanApplyInfoPerson();
                        companyInfo =response.getContent().getLoanApplyInfoCompany();
                        // Views may only be touched on the main thread, so the result is handed to
                        // the handler rather than bound here.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // The error code and server message travel under REQ_STATUS and REQ_MSG,
                        // which handleMessage case 2 reads back.
                        Message msg = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS", errorCode);
                        bundle.putString("REQ_MSG", message);
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }
                });
            } catch (BusinessException e) {
                e.printStackTrace();
                handleException(e);
                Message message = handler.obtainMessage();
                message.what = 0x99999;
                message.sendToTarget();
            }
        }
    };

    /**
     * The application is stored as a Serializable under the key initData reads. Because it lives
     * in the arguments, it is still there if the fragment is recreated.
     */
    public static FragmentHaodaiDetailQiye newInstance(MyLoanApplicationInfo applicationInfo) {
        FragmentHaodaiDetailQiye fragment = new FragmentHaodaiDetailQiye();
        Bundle bundle = new Bundle();
        bundle.putSerializable("myLoanApplicationInfo", applicationInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bv, null);
        submitActivity = ((SubmitSuccessMyBMActivity)getActivity());
        hostActivity = this.getActivity();
        initViews(view);
        initData();
        return view;
    }

    protected void initViews(View view) {
        // A no-argument Handler binds to the current thread's looper; since this runs from
        // onCreateView on the main thread, handleMessage runs there too.
        handler = new MyHandler();

        nameView = (TextView) view.findViewById(R.id.DS);
        ageView = (TextView) view.findViewById(R.id.Ed);
        phoneView = (TextView) view.findViewById(R.id.Ee);
        marriageView = (TextView) view.findViewById(R.id.Ef);
        zoneView = (TextView) view.findViewById(R.id.Eg);
        headerView = (TextView) view.findViewById(R.id.Eh);
        cardIdView = (TextView) view.findViewById(R.id.Ei);
        loanTypeView = (TextView) view.findViewById(R.id.Ej);
        amountView = (TextView) view.findViewById(R.id.Ek);

        periodView = (TextView) view.findViewById(R.id.DT);
        industryView = (TextView) view.findViewById(R.id.DU);
        companyTypeView = (TextView) view.findViewById(R.id.DV);
        licenseDateView = (TextView) view.findViewById(R.id.DW);
        houseStateView = (TextView) view.findViewById(R.id.DX);

        carStateView = (TextView) view.findViewById(R.id.DY);
        debtView = (TextView) view.findViewById(R.id.DZ);
        loanStateView = (TextView) view.findViewById(R.id.Ea);
        privateIncomeView = (TextView) view.findViewById(R.id.Eb);
        publicIncomeView = (TextView) view.findViewById(R.id.Ec);

        reportLayout = (RelativeLayout) view.findViewById(R.id.yD);
        scrollView = (ScrollView)view.findViewById(R.id.Ev);
        creditReportLink = (TextView) view.findViewById(R.id.yC);
        bottomView = (TextView) view.findViewById(R.id.yA);
    }

    protected void initData() {
        // The fragment is its own click listener, and onClick dispatches on this link's id.
        creditReportLink.setText(Html.fromHtml("<u>查询信用报告</u>"));
        creditReportLink.setOnClickListener(this);
        // getArguments() returns null unless the fragment was built through newInstance, which
        // would make this line throw.
        loanApplicationInfo = (MyLoanApplicationInfo) getArguments().getSerializable("myLoanApplicationInfo");
        requestInfo.setLoanApplyId(loanApplicationInfo.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before finishing, so the host activity is finished only once
        // per set.
        if(Util.finishOnResume){
            Util.finishOnResume = false;
            getActivity().finish();
        }else{
            // Without a saved user code, MainActivity is started and no details are loaded.
            if(DkHelperAppaction.getInstance().hasSavedUserCode()){
                // The status view is hidden first. If the network is down, it is shown again with
                // an empty message and no thread is started.
                submitActivity.showStatus(false, "");
                if (isNetworkAvailable()) {
                    showProgress(false);
                    // A new thread per resume means that returning to this screen always reloads
                    // the details.
                    new Thread(requestTask).start();
                } else {
                    submitActivity.showStatus(true, "");
                }
            }else{
                submitActivity.startActivity( new Intent(submitActivity,MainActivity.class));
            }
        }

    }

    /**
     * handle handler message
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = null;
            // Every branch dismisses the progress. Only case 1 binds data and switches the host to
            // its content, and the others show the status view.
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    bindDetails();
                    submitActivity.showContent();
                    break;
                case 2:
                    dismissProgress();
                    bundle = msg.getData();
                    int errorCode = bundle.getInt("REQ_STATUS");
                    dismissProgress();
                    String message = bundle.getString("REQ_MSG");
                    submitActivity.showStatus(true, message);
                    break;

                case 0x99999:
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
     * 0 hides the scroll view but keeps its space, 1 and 2 remove it from layout, and 3 shows it.
     * Any other value leaves it unchanged.
     */
    private void setScrollVisibility(int resultType) {
        switch (resultType) {
            case 0:
                scrollView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                scrollView.setVisibility(View.GONE);
                break;
            case 2:
                scrollView.setVisibility(View.GONE);
                break;
            case 3:
                scrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "我的贷款申请/好贷";
    }

    protected void onLazyLoad() {

    }

    /**
     * Positions 0 to 2 each send their own analytics label, and any other position sends nothing.
     */
    private void trackEvent(int position) {
        switch (position) {
            case 0:
                UtilEvent.onEvent(submitActivity, "我的/贷款申请/贷款申请详情-详情");
                break;
            case 1:
                UtilEvent.onEvent(submitActivity, "我的/贷款申请/贷款申请详情-返回");
                break;
            case 2:
                UtilEvent.onEvent(submitActivity, "贷款提交成功-首页");
                break;
            default:
                break;
        }
    }

    /**
     * Any exception, such as a null field, a non-numeric amount or a short card id, stops binding
     * at that point. Views already set keep their text, and updateReportVisibility is then
     * skipped.
     */
    private void bindDetails() {

        try {
            nameView.setText(applyInfo.getName());
            ageView.setText("" + applyInfo.getAge());
            phoneView.setText(UtilBusiness.maskAccount(applyInfo.getMobilePhone()));
            // Code "0" shows the unmarried label and any other value the married one; a null state
            // throws into the catch below.
            marriageView.setText(companyInfo.getMarraigeState().equals("0") ? "未婚" : "已婚");
            zoneView.setText(applyInfo.getZone_name());
            // Only the last four characters of the card id are shown. A value shorter than four
            // characters makes substring throw, which the catch below swallows.
            cardIdView.setText(companyInfo.getCardId().substring(companyInfo.getCardId().length() - 4));//身份证四位尾号
            loanTypeView.setText("企业贷");

            // The amount is turned into units of ten thousand by float division; for example
            // "150000" becomes "15.0万" and "25000" becomes "2.5万".
            amountView.setText(Float.parseFloat(applyInfo.getApplayAmount()) / 10000 + "万");
            periodView.setText(UtilText.formatPeriod(applyInfo.getApplyPeroid()));
            // Stored codes are turned into labels through lookup lists, and a code with no match
            // shows as empty text.
            industryView.setText(getDisplayText(UtilsBusinessData.getIndustryTypes(), companyInfo.getCompanyIndustry()));
            companyTypeView.setText(getDisplayText(UtilsBusinessData.getCompanyTypes(), companyInfo.getCompanyType()));
            licenseDateView.setText(companyInfo.getLicenseDate());
            carStateView.setText(getDisplayText(UtilsBusinessData.getVehicleOwnership(), companyInfo.getCarState()));
            houseStateView.setText(getDisplayText(UtilsBusinessData.getHousingOwnership(), companyInfo.getHouseState()));
            // Debt and existing-loan states follow the same rule: "0" shows the none label, and
            // anything else shows the has label.
            debtView.setText(companyInfo.getDebtState().equals("0") ? "无" : "有");

            loanStateView.setText(companyInfo.getLoanState().equals("0") ? "无" : "有");

            // Both incomes are shown as stored, with the yuan suffix added.
            privateIncomeView.setText(companyInfo.getMonthIncomePri() + "元");
            publicIncomeView.setText(companyInfo.getMonthIncomePub() + "元");
            updateReportVisibility();
        } catch (Exception e) {
        }

    }

    /**
     * The list is scanned in order and the first entry whose value equals the given code wins. A
     * null code matches nothing and returns "", but an entry with a null value throws.
     */
    public String getDisplayText(List<LoanPeriod> periodList, String value) {
        String result = "";
        for (LoanPeriod period : periodList) {
            if (period.getValue().equals(value)) {
                result = period.getDispaly();
                break;
            }
        }
        return result;
    }

    private void updateReportVisibility() {
        reportId = loanDetails.getReportId();
        reportIdAlt = loanDetails.getReportId();
        // The status comes from the list entry passed in, not from the fetched details. A
        // non-numeric status throws NumberFormatException, which bindDetails catches.
        int reportType = Integer.parseInt(loanApplicationInfo.getReportStatus());
        // Statuses 0, 1 and 4 show the report row and 2 and 3 hide it, while any other number
        // leaves it as the layout set it.
        switch (reportType) {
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

    @Override
    public void onClick(View v) {
        // Only the credit-report link is handled, and startActivity sits inside its case, so
        // clicks on other ids do nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.yC:
                // These static fields are shared state that the report screens read after launch,
                // so they are set before the activity starts.
                Constants.creditReportSource = 3;
                // Without a stored credit account, the user is sent to CreditReportHomeActivity to
                // begin a query.
                if (!LastingSharedPref.getInstance(getActivity()).hasCreditAccount()) {
                    Constants.creditReportEntryType = 1;
                    intent.setClass(getActivity(), CreditReportHomeActivity.class);
                    intent.putExtra("SourcePage", "好贷企业提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                } else {
                    try {
                        // Missing preference values are turned into "" so the equals checks below
                        // cannot throw.
                        String wirelessNo = LastingSharedPref.getInstance(getActivity()).getCustomValue("wireless_no");
                        if (wirelessNo == null) {
                            wirelessNo = "";
                        }
                        String bankNo = LastingSharedPref.getInstance(getActivity()).getCustomValue("bank_no");
                        if (bankNo == null) {
                            bankNo = "";
                        }
                        // An expired session adds the extra flag 1 and, alone among these paths,
                        // leaves creditReportEntryType unchanged.
                        if (UtilUI.isSessionExpired()) {
                            intent.setClass(getActivity(), BankCreditReportActivity.class);
                            intent.putExtra("flag", 1);
                            intent.putExtra("SourcePage", "好贷企业提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                        } else if (wirelessNo.equals("")) {
                            if (bankNo.equals("")) {
                                intent.setClass(getActivity(), BankCreditReportActivity.class);
                                intent.putExtra("SourcePage", "好贷企业提交成功页");
                                intent.putExtra("SourceClick", "去查询");
                                Constants.creditReportEntryType = 1;
                            } else {
                                intent.setClass(getActivity(), BankCreditReportActivity.class);
                                intent.putExtra("SourcePage", "好贷企业提交成功页");
                                intent.putExtra("SourceClick", "去查询");
                                Constants.creditReportEntryType = 1;
                            }
                        } else {
                            intent.setClass(getActivity(), BankCreditReportActivity.class);
                            intent.putExtra("SourcePage", "好贷企业提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                            Constants.creditReportEntryType = 1;
                        }
                    } catch (Exception e) {
                        intent.setClass(getActivity(), BankCreditReportActivity.class);
                        intent.putExtra("SourcePage", "好贷企业提交成功页");
                        intent.putExtra("SourceClick", "去查询");
                        Constants.creditReportEntryType = 1;
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
                break;
        }
    }
}
