/*
 * Shows a read-only summary of a submitted loan application inside SubmitSuccessWantLoanActivity
 * and routes the user onward from its single button. newInstance stores two serializable entities
 * in the arguments. onCreateView injects the views, then bindData fills the text views from those
 * entities and loadLoanApplyDetails reduces the report status to 0 or 1. The button either opens a
 * PopSubSuccess popup, whose answer arrives in onResult, or goes straight to MainActivity.
 * onResult records an analytics event, sets static fields on Constants, and starts the main screen
 * or a credit-report screen before finishing the host.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.BorrowMoneyActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.PingAnActivity;
import com.elmelor.activity.SubmitSuccessWantLoanActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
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

public class PingAnFragment extends BasicFragment implements View.OnClickListener,PopSubSuccess.CallBack{
    /**
     * Set by a cast in onCreateView. A host of any other class makes that cast throw
     * ClassCastException.
     */
    private SubmitSuccessWantLoanActivity activity;
    private LoanApplicationInfo loanApplicationInfo;
    private LoanApplyInfo loanApplyInfo;

    private String loanApplyId;
    private String reportId;

    @InjectView(R.id.eA)
    TextView cmbName;

    @InjectView(R.id.eC)
    TextView cmbPhoneNumber;

    @InjectView(R.id.eJ)
    TextView cnbGender;

    @InjectView(R.id.ey)
    TextView cmbJine;

    @InjectView(R.id.eB)
    TextView cmbPeroid;

    @InjectView(R.id.eI)
    TextView cmbUsing;

    @InjectView(R.id.em)
    TextView cmbAddress;

    @InjectView(R.id.Jv)
    ImageView youISubAllImage;

    @InjectView(R.id.Jw)
    Button youISubBtn;

    @InjectView(R.id.eG)
    RelativeLayout relativeLayout;

    public PopSubSuccess popSubSuccess;

    /**
     * 0 means the button shows the popup, and 1 means it returns straight to MainActivity. Only
     * loadLoanApplyDetails sets it.
     */
    private int reportStatus = 0;

   private Intent intent;

    /**
     * Both entities travel in the arguments Bundle, so they survive fragment re-creation. bindData
     * reads them back under the same two keys.
     */
    public static PingAnFragment newInstance(LoanApplicationInfo loanApplicationInfo, LoanApplyInfo loanApplyInfo) {
        PingAnFragment fragment = new PingAnFragment();
        Bundle args = new Bundle();
        args.putSerializable("loanApplicationInfo", loanApplicationInfo);
        args.putSerializable("loanApplyInfo", loanApplyInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ew, container, false);
        ButterKnife.inject(this, view);

        // Injection must come before bindData, which writes to the injected views straight away.
        activity = (SubmitSuccessWantLoanActivity) getActivity();
      bindData();
        return view;
    }
    private void bindData() {
        youISubBtn.setOnClickListener(this);
        // Assumes newInstance was used. With no arguments bundle, or with null entity values, the
        // calls below throw NullPointerException.
        Bundle bundle = getArguments();
        loanApplicationInfo = (LoanApplicationInfo) bundle.getSerializable("loanApplicationInfo");
        loanApplyInfo = (LoanApplyInfo) bundle.getSerializable("loanApplyInfo");

        cmbName.setText(loanApplicationInfo.getName());
        // The phone line shows the saved secondary code from the app singleton, passed through
        // maskAccount, not a value from the application entity.
        cmbPhoneNumber.setText(UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode()));
        // Gender "0" selects R.string.hm and any other value selects R.string.gF. A null gender
        // throws.
        if (loanApplicationInfo.getGender().equals("0")) {
            cnbGender.setText(getString(R.string.hm));
        } else {
            cnbGender.setText(getString(R.string.gF));
        }

        // The apply amount is parsed as a float and divided by 10000, so "50000" yields 5.0, which
        // is shown through R.string.hK. A non-numeric string throws NumberFormatException.
        float amount = Float.parseFloat(loanApplicationInfo.getApplyAmount()) / 10000;
        cmbJine.setText(getString(R.string.hK, amount + ""));


        // Whole years use R.string.hr with the year count as a string, e.g. 24 gives "2". Other
        // counts use R.string.hd with the month count as an int, e.g. 18.
        int month = Integer.parseInt(loanApplicationInfo.getApplyPeroid());
        if (month % 12 == 0) {
            cmbPeroid.setText(getString(R.string.hr, month / 12 + ""));
        } else {
            cmbPeroid.setText(getString(R.string.hd, month));
        }

        cmbUsing.setText(loanApplicationInfo.getApplyPurpose());
        cmbAddress.setText(loanApplicationInfo.getCityCode());


        loadLoanApplyDetails();
    }

    /**
     * Only a report status of "2" maps to 1, which sends the button straight home. Every other
     * number maps to 0, which shows the popup. A non-numeric status throws NumberFormatException
     * during onCreateView.
     */
    private void loadLoanApplyDetails() {

        loanApplyId = loanApplyInfo.getLoanApplyId();
        reportId = loanApplyInfo.getReportId();

        int reportStatusInt = Integer.parseInt(loanApplyInfo.getReportStatus());
        switch (reportStatusInt) {
            case 2:
                reportStatus = 1;
                break;
            default:
                reportStatus = 0;
                break;
        }
    }


    @Override
    protected void initHandler() {
    }

    @Override
    protected String getPageName() {
        return "平安银行/提交成功页";
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Jw:
                // Status 0 shows the popup anchored to relativeLayout, and its answer comes back
                // in onResult. Status 1 goes straight to MainActivity and finishes the host.
                if (reportStatus == 0) {
                    popSubSuccess = new PopSubSuccess(getActivity(), 0, reportStatus,this);
                    popSubSuccess.show(relativeLayout);
                } else if (reportStatus == 1) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    startActivity(intent);

                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void onResult(boolean confirmed) {
        intent = new Intent();
        if(!confirmed){
            reportEvent(1);
            // If starting MainActivity throws, the catch still finishes the host activity.
            try {
                intent.setClass(activity, MainActivity.class);
                startActivity(intent);
                activity.finish();
            }catch (Exception e){
                activity.finish();
            }
        }else{
            reportEvent(2);
            // A static field shared across the app. This page writes 2 here, and
            // PostOfficeMyBMFragment writes 3.
            Constants.creditReportSource=2;
            // Without a stored credit account the target is CreditReportHomeActivity. If closing
            // PingAnActivity or BorrowMoneyActivity through AppManager throws, the catch rebuilds
            // the same target and extras, so the start below still happens.
            if (!LastingSharedPref.getInstance(activity).hasCreditAccount()) {
                try {
                    Constants.creditReportEntry = 1;
                    intent.setClass(activity, CreditReportHomeActivity.class);
                    intent.putExtra("SourcePage", "平安银行提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                    AppManager.getAppManager().finishActivity(PingAnActivity.class);  //退出平安银行借款Activity
                    AppManager.getAppManager().finishActivity(BorrowMoneyActivity.class);
                } catch (Exception e) {
                    Constants.creditReportEntry = 1;
                    intent.setClass(activity, CreditReportHomeActivity.class);
                    intent.putExtra("SourcePage", "平安银行提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                    e.printStackTrace();
                }
            } else {
                try {
                    // Null credentials are turned into empty strings so the equals checks below
                    // cannot throw.
                    String bankUser = LastingSharedPref.getInstance(activity).getBankUser();
                    if (bankUser == null) {
                        bankUser = "";
                    }
                    String bankPwd = LastingSharedPref.getInstance(activity).getBankPwd();
                    if (bankPwd == null) {
                        bankPwd = "";
                    }
                    // Order matters: an expired session wins and adds flag 1 without setting
                    // creditReportEntry. Otherwise, an empty user with an empty password gets the
                    // source extras, an empty user with a password gets none, and a non-empty user
                    // gets them. All three of these set creditReportEntry to 1.
                    if ( UtilUI.isSessionExpired() == true ) {
                        intent.setClass(activity, BankCreditReportActivity.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("SourcePage", "平安银行提交成功页");
                        intent.putExtra("SourceClick", "去查询");
                    } else if (bankUser.equals("")) {
                        if (bankPwd.equals("")) {
                            intent.setClass(activity, BankCreditReportActivity.class);
                            intent.putExtra("SourcePage", "平安银行提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                            Constants.creditReportEntry = 1;
                        } else {
                            intent.setClass(activity, BankCreditReportActivity.class);
                            Constants.creditReportEntry = 1;
                        }
                    } else {
                        intent.setClass(activity, BankCreditReportActivity.class);
                        intent.putExtra("SourcePage", "平安银行提交成功页");
                        intent.putExtra("SourceClick", "去查询");
                        Constants.creditReportEntry = 1;
                    }
                    // These AppManager calls run only after the target is set. If they throw, the
                    // catch still sets BankCreditReportActivity as the target.
                    AppManager.getAppManager().finishActivity(PingAnActivity.class);  //退出平安银行借款Activity
                    AppManager.getAppManager().finishActivity(BorrowMoneyActivity.class);
                } catch (Exception e) {
                    intent.setClass(activity, BankCreditReportActivity.class);
                    intent.putExtra("SourcePage", "平安银行提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                    Constants.creditReportEntry = 1;
                    e.printStackTrace();
                }
            }
            // Reached on every confirmed path, including after a caught exception, so intent always
            // has a target class here.
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Maps 1 and 2 to the two analytics event names sent through UtilEvent. Any other value
     * records nothing.
     */
    private void reportEvent(int reportValue){
        switch (reportValue){
            case 1://暂不查询
                UtilEvent.onEvent(activity, "平安银行_提交成功-暂不查询");
                break;
            case 2://去查询
                UtilEvent.onEvent(activity, "平安银行_提交成功-去查询");
                break;
            default:
                break;
        }
    }

}
