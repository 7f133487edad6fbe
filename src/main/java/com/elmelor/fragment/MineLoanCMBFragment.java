/*
 * Shows the details of one loan application as a read-only form and links to a credit report page.
 * newInstance stores the application in the fragment arguments; onCreateView binds the views, and
 * init reads the application's id and creates a handler on the UI thread. Each onResume with a
 * saved user code and a working network starts loadTask on a new thread, which requests the
 * details by that id. The request listener stores the response in fields and posts a message. The
 * handler then either fills the views through fillViews or makes the host activity show its
 * status, so the response fields are only read after the success message.
 */
package com.elmelor.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.SubmitSuccessMyBMActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CMBDetailsZ;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilUI;
import com.dkhelperpro.R;

import java.math.BigDecimal;

/**
 * 我的贷款 招行
 */
public class MineLoanCMBFragment extends BasicFragment implements View.OnClickListener {

    /**
     * These fields each show one answer from the application; ButterKnife sets them in
     * onCreateView and clears them in onDestroyView, so they are null outside that window.
     */
    @InjectView(R.id.eA)
    TextView cmbName;
    @InjectView(R.id.eC)
    TextView cmbPhoneNumber;
    @InjectView(R.id.eJ)
    TextView cnbGender;
    @InjectView(R.id.eu)
    TextView cmbIncome;
    @InjectView(R.id.ey)
    TextView cmbJine;
    @InjectView(R.id.eB)
    TextView cmbPeroid;
    @InjectView(R.id.eI)
    TextView cmbUsing;
    @InjectView(R.id.en)
    TextView cmbCardNumber;
    @InjectView(R.id.em)
    TextView cmbAddress;
    @InjectView(R.id.eo)
    TextView cmbCompanyName;
    @InjectView(R.id.ev)
    TextView cmbIsJob;
    @InjectView(R.id.eD)
    TextView cmbSalayForm;
    @InjectView(R.id.eE)
    TextView cmbSalayLiushui;
    @InjectView(R.id.ew)
    TextView cmbJiaonaGongjijin;
    @InjectView(R.id.ex)
    TextView cmbJiaonaShebao;
    @InjectView(R.id.ez)
    TextView cmbMarriage;
    @InjectView(R.id.eq)
    TextView cmbHaveBaby;
    @InjectView(R.id.eH)
    TextView cmbTwoLoan;
    @InjectView(R.id.es)
    TextView cmbHaveLoan;
    @InjectView(R.id.er)
    TextView cmbHaveHouse;
    @InjectView(R.id.ep)
    TextView cmbFamilyLoan;

    @InjectView(R.id.Jv)
    ImageView youISubAllImage;
    @InjectView(R.id.JE)
    RelativeLayout youISubRel;
    @InjectView(R.id.Ju)
    TextView youIMybmText3;
    @InjectView(R.id.Js)
    TextView youIMybmText1;
    @InjectView(R.id.Jt)
    TextView youIMybmText2;
    @InjectView(R.id.Jp)
    RelativeLayout youIMybmRelAll;
    @InjectView(R.id.aF)
    ImageView baseImageChange;
    @InjectView(R.id.aH)
    TextView baseTextview;
    //加载状态
    @InjectView(R.id.Jr)
    RelativeLayout youIMybmRelLoad;
    @InjectView(R.id.aq)
    ImageView askLookwordChange;
    @InjectView(R.id.ar)
    TextView askLookwordTextview;
    //查询失败状态
    @InjectView(R.id.Jq)
    RelativeLayout youIMybmRelFail;
    @InjectView(R.id.eG)
    RelativeLayout cmbTopRel;

    @InjectView(R.id.qh)
    LinearLayout linAddress;
    @InjectView(R.id.et)
    TextView cmbHouseAddress;

    /**
     * Host activity, cast in onCreateView; onResume and the handler call its showStatus and
     * showContent, so the fragment only works inside SubmitSuccessMyBMActivity.
     */
    private SubmitSuccessMyBMActivity activity;

    /**
     * Status code copied from the details response in fillViews and parsed as an integer by
     * updateVisibilityByStatus.
     */
    private String reportStatus;

    /**
     * Created in init, which runs on the UI thread, so messages posted from the loader thread are
     * handled where the views can be changed.
     */
    Handler handler;
    String loanId;
    /**
     * Written by the request listener before it posts message 1, and read by fillViews, so those
     * assignments must stay ahead of sending the message.
     */
    CMBDetailsZ.ContentEntity.LoanApplyInfoEntity loanApplyInfo;
    CMBDetailsZ.ContentEntity.LoanApplyInfoPersonEntity loanApplyInfoPerson;
    MyLoanApplicationInfo loanApplicationInfo;
    HaodaiSubmitInfo haodaiSubmitInfo;
    CMBDetailsZ cmbDetails;

    /**
     * Lookup tables for 1-based codes: a code n picks entry n - 1, so an incomeForm of "2" shows
     * the second salary form. A code of 0, or one above the array length, throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] salaryForms = {"银行代发","转账工资","现金发放","自由职业收入"};
    String[] loanPurposes = {"旅游","教育","装修","购车","消费"};

    /**
     * Stores the application under the same key that init reads back. Keeping it in the arguments
     * lets a fragment rebuilt by the system find it again.
     */
    public static MineLoanCMBFragment newInstance(MyLoanApplicationInfo loanApplicationInfo) {
        MineLoanCMBFragment mineLoanCMBFragment = new MineLoanCMBFragment();
        Bundle args = new Bundle();
        args.putSerializable("myLoanApplicationInfo", loanApplicationInfo);

        mineLoanCMBFragment.setArguments(args);
        return mineLoanCMBFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ec, container, false);
        // Injection has to come before init, which uses youIMybmText3 and would otherwise find it
        // null.
        ButterKnife.inject(this, view);
        activity = (SubmitSuccessMyBMActivity) getActivity();
        init();
        return view;
    }

    /**
     * Underlines the report link, makes this fragment its click listener, and takes the loan id
     * that loadTask sends with the request. If the arguments lack the key set by newInstance,
     * getSerializable gives null and getId throws.
     */
    private void init() {
        youIMybmText3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        youIMybmText3.getPaint().setAntiAlias(true);//抗锯齿
        handler = new MyHandler();
        loanApplicationInfo = (MyLoanApplicationInfo) getArguments().getSerializable("myLoanApplicationInfo");
        loanId = loanApplicationInfo.getId();
        youIMybmText3.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a saved user code the fragment opens MainActivity instead of loading. With one
        // it calls showStatus(false, ""), then either shows progress and starts a new load thread
        // or, when offline, calls showStatus(true, ""). Every resume starts another load, so
        // coming back to the fragment refreshes the details.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
        activity.showStatus(false, "");
        if (isNetworkAvailable()) {
            showProgress(false);
            new Thread(loadTask).start();
        } else {
            activity.showStatus(true, "");
        }
    } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    /**
     * Handles the loader's results on the UI thread. What 1 means the details arrived, and 2
     * carries a failure message under REQ_MSG. 629145 is what loadTask sends when the request call
     * throws BusinessException, and any other value only hides progress.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    // The response can arrive after onDestroyView has reset the views; a null
                    // cmbName means they are gone, so filling is skipped.
                    if (cmbName == null) {
                        break;
                    }
                    fillViews();
                    activity.showContent();
                    break;
                case 629145:
                    Util.businessError = true;
                    activity.showStatus(true, "");
                    dismissProgress();
                    break;
                case 2:
                    dismissProgress();
                    dismissProgress();
                    // 获取错误信息
                    String msgStr = msg.getData().getString(
                            "REQ_MSG");
                    activity.showStatus(true, msgStr);
                    break;
                default:
                    dismissProgress();
                    break;
            }
        }
    }

    protected void initialize() {
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Runs on the thread started in onResume. The listener callbacks only write fields and post
     * messages, leaving all view work to the handler. A BusinessException thrown by the request
     * call itself is passed to handleException and reported with message 629145.
     */
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                haodaiSubmitInfo = new HaodaiSubmitInfo();
                DKHelperRequestFactory.getService().requestCMBDetails(getActivity(), loanId, new DKHelperRequestListener() {
                    @Override
                    public void onSuccess(BaseResp resp) {
                        cmbDetails = (CMBDetailsZ) resp;
                        loanApplyInfo = cmbDetails.getContent().getLoanApplyInfo();
                        loanApplyInfoPerson = cmbDetails.getContent().getLoanApplyInfoPerson();
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // The status code is stored next to the message, but the handler reads
                        // only REQ_MSG.
                        Message message = handler.obtainMessage(2);
                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS", status);
                        bundle.putString("REQ_MSG", msg);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                });
            } catch (BusinessException e) {
                e.printStackTrace();
                handleException(e);
                Message msg = handler.obtainMessage();
                msg.what = 629145;
                msg.sendToTarget();
            }
        }
    };


    /**
     * Copies the loaded application into the views and turns coded answers into text. Most two-way
     * answers show one string for "0" and the other for any other value, null included. Gender and
     * children state are only set when non-empty, because each else belongs to the inner if.
     */
    private void fillViews() {
         reportStatus = cmbDetails.getContent().getReportStatus();
        // The report status decides whether youIMybmRelAll is shown before any field is written. A
        // null or non-numeric status throws here and leaves the form unfilled.
        updateVisibilityByStatus();
        cmbName.setText(loanApplyInfo.getName());
        cmbPhoneNumber.setText(UtilBusiness.maskAccount(loanApplyInfo.getMobilePhone()));
        if (!TextUtils.isEmpty(loanApplyInfo.getGendar()))
        if ("0".equals(loanApplyInfo.getGendar()))
        {
            cnbGender.setText(getString(R.string.hm));
        }else
        {
            cnbGender.setText(getString(R.string.gF));
        }

        cmbIncome.setText(getString(R.string.hP,loanApplyInfo.getIncome()));
        // The amount is shown divided by 10000, so "50000" becomes 5.0. The period is divided by
        // 12 in integers, so "24" gives 2 and "18" gives 1.
        cmbJine.setText(getString(R.string.hK,Float.parseFloat(loanApplyInfo.getApplayAmount())/10000));
        cmbPeroid.setText(getString(R.string.hr,Integer.parseInt(loanApplyInfo.getApplyPeroid())/12));

        int purpose = Integer.parseInt(loanApplyInfo.getApplyPurpose());
        cmbUsing.setText(loanPurposes[purpose-1]);

        // Shows only the last four characters of the card id, so "12345678" gives "5678"; the id
        // needs at least four characters or substring throws.
        String cardId = loanApplyInfoPerson.getCardId();
        String last4 = cardId.substring(cardId.length() - 4, cardId.length());
        cmbCardNumber.setText(last4);
        cmbAddress.setText(loanApplyInfo.getCityName());
        cmbCompanyName.setText(loanApplyInfoPerson.getUnitName());
        if (!TextUtils.isEmpty(loanApplyInfoPerson.getChildrenState()))
            if ("0".equals(loanApplyInfoPerson.getChildrenState()))
        {
            cmbHaveBaby.setText(getString(R.string.ht));
        }else
        {
            cmbHaveBaby.setText(getString(R.string.gM));
        }

        int salaryFormPos =  Integer.parseInt(loanApplyInfoPerson.getIncomeForm());
        cmbSalayForm.setText(salaryForms[salaryFormPos-1]); //工资形式

        if ("0".equals(loanApplyInfoPerson.getIsContinuIncome()))
           cmbSalayLiushui.setText(getString(R.string.ht));
        else
            cmbSalayLiushui.setText(getString(R.string.gM));

        if ("0".equals(loanApplyInfoPerson.getIsCpfHalf()))
          cmbJiaonaGongjijin.setText(getString(R.string.hs));
        else
            cmbJiaonaGongjijin.setText(getString(R.string.hO));

        if ("0".equals(loanApplyInfoPerson.getIsSocialHalf()))
            cmbJiaonaShebao.setText(getString(R.string.hs));
        else
            cmbJiaonaShebao.setText(getString(R.string.hO));


        if ("0".equals(loanApplyInfoPerson.getMarraigeState()))
            cmbMarriage.setText(getString(R.string.hu));
        else
            cmbMarriage.setText(getString(R.string.gQ));

        if ("0".equals(loanApplyInfoPerson.getOtherBankLoanState()))
            cmbTwoLoan.setText(getString(R.string.hs));
        else
            cmbTwoLoan.setText(getString(R.string.hO));

        if ("0".equals(loanApplyInfoPerson.getOwnBankLoanState()))
            cmbHaveLoan.setText(getString(R.string.ht));
        else
            cmbHaveLoan.setText(getString(R.string.gM));

        // The address row is only shown, and its text only set, when the house state is anything
        // other than "0".
        if ("0".equals(loanApplyInfoPerson.getHouseState())) //不显示地址一行
        {
            cmbHaveHouse.setText(getString(R.string.ht));
            linAddress.setVisibility(View.GONE);
        }else{
            cmbHaveHouse.setText(getString(R.string.gM));
            linAddress.setVisibility(View.VISIBLE);
            cmbHouseAddress.setText(loanApplyInfoPerson.getHouseAddress());
        }

        // Dividing by 10000 always ends in an exact decimal, so divide without a scale cannot
        // throw here; "25000" gives 2.5, shown with the same format string as the loan amount.
        BigDecimal familyDebt = new BigDecimal(loanApplyInfoPerson.getFamilyDebtSum()).divide(new BigDecimal(10000));
        cmbFamilyLoan.setText(getString(R.string.hK,familyDebt));

        cmbIsJob.setText(loanApplyInfoPerson.getPosition());

    }

    /**
     * Only the underlined report link (R.id.Ju) is handled. It sets Constants.creditReportFrom to
     * 3, then opens CreditReportHomeActivity if the credit report was never opened and
     * BankCreditReportActivity otherwise. An exception while reading the stored ids also ends in
     * BankCreditReportActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Ju:
                Constants.creditReportFrom = 3;
                Intent intent = new Intent();
                if (!LastingSharedPref.getInstance(activity).hasOpenedCreditReport()) {
                    Constants.creditReportFlag = 1;
                    intent.setClass(activity,
                            CreditReportHomeActivity.class);
                } else {
                    try {
                        String twoHeavenId = LastingSharedPref.getInstance(
                                activity)
                                .getCustomValue("two_heaven_id");
                        // Missing stored ids become empty strings so the equals checks below never
                        // run on null.
                        if (twoHeavenId == null) {
                            twoHeavenId = "";
                        }
                        String bigDataId = LastingSharedPref.getInstance(activity)
                                .getCustomValue("big_data_id");
                        if (bigDataId == null) {
                            bigDataId = "";
                        }
                        // An expired session sends flag 1 as an intent extra; the other paths set
                        // Constants.creditReportFlag to 1 instead.
                        if (UtilUI.isSessionExpired()) {
                            intent.putExtra("flag", 1);
                            intent.setClass(activity,
                                    BankCreditReportActivity.class);
                        } else {
                            if (twoHeavenId.equals("")) {
                                if (bigDataId.equals("")) {
                                    intent.setClass(
                                            activity,
                                            BankCreditReportActivity.class);
                                    Constants.creditReportFlag = 1;
                                } else {
                                    intent.setClass(
                                            activity,
                                            BankCreditReportActivity.class);
                                    Constants.creditReportFlag = 1;
                                }
                            } else {
                                intent.setClass(activity,
                                        BankCreditReportActivity.class);
                                Constants.creditReportFlag = 1;
                            }
                        }
                    } catch (Exception e) {
                        intent.setClass(activity,
                                BankCreditReportActivity.class);
                        Constants.creditReportFlag = 1;
                        e.printStackTrace();
                    }

                }
                startActivity(intent);
                break;
        }
    }



    private void applyVisibility(int status) {
        switch (status) {
            case 0:
                youIMybmRelAll.setVisibility(View.INVISIBLE);
                break;
            case 1:
                youIMybmRelAll.setVisibility(View.GONE);
                break;
            case 2:
                youIMybmRelAll.setVisibility(View.GONE);
                break;
            case 3:
                youIMybmRelAll.setVisibility(View.VISIBLE);
                break;
            case 4:
                youIMybmRelAll.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Shows youIMybmRelAll for report statuses 0, 1 and 4 and hides it for 2 and 3; any other
     * value leaves its visibility unchanged.
     */
    private void updateVisibilityByStatus(){
        switch (Integer.parseInt(reportStatus)) {
            case 0:
                youIMybmRelAll.setVisibility(View.VISIBLE);
                break;
            case 1:
                youIMybmRelAll.setVisibility(View.VISIBLE);
                break;
            case 2:
                youIMybmRelAll.setVisibility(View.GONE);
                break;
            case 3:
                youIMybmRelAll.setVisibility(View.GONE);
                break;
            case 4:
                youIMybmRelAll.setVisibility(View.VISIBLE);
                break;
        }
    }


}
