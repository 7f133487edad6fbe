/*
 * Shows the details of one loan application. The fragment reads a MyLoanApplicationInfo from its
 * arguments and keeps its id. On each resume, when a user code is saved and the network is up, it
 * starts a worker thread that requests the loan detail. The request callback stores the response
 * and its two info entities in fields, then posts a message to MyHandler. On the main thread,
 * MyHandler either fills the views and section visibility, or shows an error status through the
 * host SubmitSuccessMyBMActivity. A link in the layout opens a credit report screen.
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

/**
 * 个人贷款-平安银行详情
 */
public class MineLoanPAFragment extends BasicFragment implements View.OnClickListener {

    @InjectView(R.id.ey)
    TextView cmbJine;
    @InjectView(R.id.eB)
    TextView cmbPeroid;
    @InjectView(R.id.eI)
    TextView cmbUsing;
    @InjectView(R.id.eA)
    TextView cmbName;
    @InjectView(R.id.eJ)
    TextView cnbGender;
    @InjectView(R.id.en)
    TextView cmbCardNumber;
    @InjectView(R.id.eC)
    TextView cmbPhoneNumber;
    @InjectView(R.id.em)
    TextView cmbAddress;
    @InjectView(R.id.eo)
    TextView cmbCompanyName;
    @InjectView(R.id.ev)
    TextView cmbIsJob;
    @InjectView(R.id.vZ)
    TextView paSchoolForm;
    @InjectView(R.id.vY)
    TextView paGongjijin;
    @InjectView(R.id.ez)
    TextView cmbMarriage;
    @InjectView(R.id.eq)
    TextView cmbHaveBaby;
    //是否有房
    @InjectView(R.id.HW)
    TextView txtPaHouse;
    /*是否有保险，有保险*/
    @InjectView(R.id.HT)
    TextView txtPaBaoxian;
    @InjectView(R.id.HU)
    TextView txtPaBaoxianCompanyName;
    //保险开始时间
    @InjectView(R.id.HV)
    TextView txtPaBaoxianTime;
    //申请贷款状态、信用卡逾期状态
    @InjectView(R.id.HK)
    TextView txtLoanStatus;
    @InjectView(R.id.HX)
    TextView txtPaYuqi;
    @InjectView(R.id.et)
    TextView cmbHouseAddress;

    @InjectView(R.id.eG)
    RelativeLayout cmbTopRel;
    /**
     * Shown only when the person's isSurance value is "1" in fillData, and hidden otherwise.
     */
    @InjectView(R.id.ql)
    LinearLayout linBaoxianAbout;
    @InjectView(R.id.qm)
    LinearLayout linBaoxianName;
    @InjectView(R.id.qn)
    LinearLayout linBaoxianTime;
    @InjectView(R.id.qh)
    LinearLayout linAddress;
    /*本行贷款状态*/
    @InjectView(R.id.Ig)
    TextView txtXinyidaiDaikuan;

    /*贷款是否结清*/
    @InjectView(R.id.Ih)
    TextView txtXinyidaiDaikuanStatus;
    //本行有贷款时显示结清状态
    @InjectView(R.id.qx)
    LinearLayout linXianyidaiDaikuanStatus;

    @InjectView(R.id.Jv)
    ImageView youISubAllImage;
    @InjectView(R.id.JE)
    RelativeLayout youISubRel;
    /**
     * Underlined in setupViews. Its click, handled in onClick by id R.id.Ju, opens a credit report
     * screen.
     */
    @InjectView(R.id.Ju)
    TextView youIMybmText3;
    @InjectView(R.id.Js)
    TextView youIMybmText1;
    @InjectView(R.id.Jt)
    TextView youIMybmText2;
    /**
     * Visibility is driven by the report status in applyReportStatusVisibility.
     */
    @InjectView(R.id.Jp)
    RelativeLayout youIMybmRelAll;

    @InjectView(R.id.aF)
    ImageView baseImageChange;
    @InjectView(R.id.aH)
    TextView baseTextview;
    @InjectView(R.id.Jr)
    RelativeLayout youIMybmRelLoad;

    @InjectView(R.id.aq)
    ImageView askLookwordChange;
    @InjectView(R.id.ar)
    TextView askLookwordTextview;
    @InjectView(R.id.Jq)
    RelativeLayout youIMybmRelFail;

    /**
     * Created in setupViews, which runs on the main thread from onCreateView, so messages posted
     * from the loader thread are handled on the main thread.
     */
    Handler handler;
    /**
     * Cast in onCreateView. Hosting this fragment in any other activity throws ClassCastException
     * there.
     */
    private SubmitSuccessMyBMActivity activity;
    String loanId;
    /**
     * These three fields are written by LoanDetailCallback.onSuccess before it posts message 1,
     * and they are read by fillData once that message arrives.
     */
    CMBDetailsZ cmbDetails;
    CMBDetailsZ.ContentEntity.LoanApplyInfoEntity loanApplyInfo;
    CMBDetailsZ.ContentEntity.LoanApplyInfoPersonEntity loanApplyInfoPerson;
    MyLoanApplicationInfo loanApplicationInfo;
    /**
     * Replaced with a new instance at the start of every load.
     */
    HaodaiSubmitInfo submitInfo;
    //贷款用途(1-旅游 2-教育 3-装修 4-购车 5-消费)
    String[] purposeNames = {"旅游", "教育", "装修", "购车", "消费"};
    //学历信息(1-小学及以下 2-初中 3-高中 4-中专 5-大专，6-本科, 7-硕士研究生 8-博士及以上)
    String[] educationNames = {"小学及以下", "初中", "高中", "中专", "大专", "本科", "硕士研究生", "博士及以上"};
    //公积金缴纳情况，按取值减2取下标
    String[] cpfNames = {"（非北京）连续缴纳未满半年", "（非北京）连续缴纳满半年", "（北京）连续缴纳未满半年", "（北京）连续缴纳满半年"};
    //报告状态
    private String reportStatus;

    /**
     * 返回一个Fragment实例，并将贷款申请信息设置为参数
     */
    public static MineLoanPAFragment newInstance(MyLoanApplicationInfo loanApplicationInfo) {
        // The key used here must equal the key read back in setupViews.
        MineLoanPAFragment fragment = new MineLoanPAFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("myLoanApplicationInfo", loanApplicationInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain every injected id, or ButterKnife.inject throws on the
        // next line.
        View view = inflater.inflate(R.layout.ed, container, false);
        ButterKnife.inject(this, view);
        activity = (SubmitSuccessMyBMActivity) this.getActivity();
        // Must run after inject, because it uses youIMybmText3.
        setupViews();
        return view;
    }

    private void setupViews() {
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on after it.
        youIMybmText3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
        youIMybmText3.getPaint().setAntiAlias(true);//抗锯齿
        handler = new MyHandler();
        // This assumes the fragment was created through newInstance. Without those arguments,
        // getArguments returns null and this line throws.
        loanApplicationInfo = (MyLoanApplicationInfo) getArguments().getSerializable("myLoanApplicationInfo");
        loanId = loanApplicationInfo.getId();
        youIMybmText3.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            // Clears any earlier error status before a new load starts.
            activity.showStatus(false, "");
            if (isNetworkAvailable()) {
                showProgress(false);
                // Each resume starts a new thread running the same shared loadTask runnable.
                new Thread(loadTask).start();
            } else {
                activity.showStatus(true, "");
            }
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    @Override
    protected void initData() {

    }

    //获取数据
    private Runnable loadTask = new LoadTask(this);

    @Override
    protected String getPageName() {
        // The same text is sent as the SourcePage extra in onClick.
        return "平安银行_详情页面";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    //处理请求结果
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    // A result can arrive after onDestroyView has nulled the views; in that case
                    // the views are not filled.
                    if (cmbName == null) {
                        break;
                    }
                    fillData();
                    activity.showContent();
                    break;
                case 629145:
                    // Sets a shared static flag before showing the error status.
                    Util.authFailed = true;
                    activity.showStatus(true, "");
                    dismissProgress();
                    break;
                case 2:
                    dismissProgress();
                    dismissProgress();
                    String errorMsg = msg.getData().getString("REQ_MSG");
                    activity.showStatus(true, errorMsg);
                    break;
                default:
                    dismissProgress();
                    break;
            }
        }
    }

    //填充数据
    private void fillData() {
        reportStatus = cmbDetails.getContent().getReportStatus();
        applyReportStatusVisibility();
        // 申请贷款信息
        cmbName.setText(loanApplyInfo.getName());
        cmbPhoneNumber.setText(UtilBusiness.maskAccount(loanApplyInfo.getMobilePhone()));
        // An empty gender leaves the view's previous text. "0" picks one string, and any other
        // value picks the other.
        if (!TextUtils.isEmpty(loanApplyInfo.getGendar())) {
            if ("0".equals(loanApplyInfo.getGendar())) {

                cnbGender.setText(getString(R.string.hm));
            } else {
                cnbGender.setText(getString(R.string.gF));
            }
        }
        // The amount is divided by 10000 before formatting; for example, "50000" gives 5.0.
        float jine = Float.parseFloat(loanApplyInfo.getApplayAmount());
        cmbJine.setText(getString(R.string.hK, jine / 10000));

        // Integer division by 12 drops any remainder, so 36 gives 3 and 18 gives 1.
        int peroid = Integer.parseInt(loanApplyInfo.getApplyPeroid());
        cmbPeroid.setText(getString(R.string.hr, peroid / 12));
        int use = Integer.parseInt(loanApplyInfo.getApplyPurpose());
        cmbUsing.setText(purposeNames[use - 1]);
        String myIdCard = loanApplyInfoPerson.getCardId();
        // Shows only the last four characters. An id shorter than four characters throws
        // StringIndexOutOfBoundsException.
        cmbCardNumber.setText(myIdCard.substring(myIdCard.length() - 4, myIdCard.length()));
        cmbAddress.setText(loanApplyInfo.getCityName());
        cmbCompanyName.setText(loanApplyInfoPerson.getUnitName());
        if (!TextUtils.isEmpty(loanApplyInfoPerson.getChildrenState())) {
            if ("0".equals(loanApplyInfoPerson.getChildrenState())) {
                cmbHaveBaby.setText(getString(R.string.ht));
            } else {
                cmbHaveBaby.setText(getString(R.string.gM));
            }
        }
        int schoolForm = Integer.parseInt(loanApplyInfoPerson.getEduDegree()) - 1;
        paSchoolForm.setText(educationNames[schoolForm]);
        // From here on, any value other than the expected string, including null, takes the else
        // branch, because "0".equals(null) is false.
        if ("0".equals(loanApplyInfoPerson.getMarraigeState())) {
            cmbMarriage.setText(getString(R.string.hu));
        } else {
            cmbMarriage.setText(getString(R.string.gQ));
        }
        if ("0".equals(loanApplyInfoPerson.getHouseState())) {
            txtPaHouse.setText(getString(R.string.ht));
        } else {
            txtPaHouse.setText(getString(R.string.gM));
        }
        if ("0".equals(loanApplyInfoPerson.getOtherBankLoanState())) {
            txtLoanStatus.setText("近两月内没有在他行申请贷款");
        } else {
            txtLoanStatus.setText("近两月内有在他行申请贷款");
        }
        // The row for the loan settlement status is shown only when this value is not "0".
        if ("0".equals(loanApplyInfoPerson.getOwnBankLoanState())) {
            txtXinyidaiDaikuan.setText(getString(R.string.hs));
            linXianyidaiDaikuanStatus.setVisibility(View.GONE);
        } else {
            txtXinyidaiDaikuan.setText(getString(R.string.hO));
            linXianyidaiDaikuanStatus.setVisibility(View.VISIBLE);
        }
        // The start time is written only when it is non-empty, so an empty value keeps whatever
        // text the view had before.
        if ("1".equals(loanApplyInfoPerson.getIsSurance())) {
            txtPaBaoxian.setText(getString(R.string.gM));
            linBaoxianAbout.setVisibility(View.VISIBLE);
            txtPaBaoxianCompanyName.setText(loanApplyInfoPerson.getSuranceCompanyName());
            if (!TextUtils.isEmpty(loanApplyInfoPerson.getSuranceStartTime())) {
                String startTime = loanApplyInfoPerson.getSuranceStartTime();
                txtPaBaoxianTime.setText(startTime);
            }
        } else {
            txtPaBaoxian.setText(getString(R.string.ht));
            linBaoxianAbout.setVisibility(View.GONE);
        }
        if ("0".equals(loanApplyInfoPerson.getOverdueState())) {
            txtPaYuqi.setText("信用卡没有重大逾期");
        } else {
            txtPaYuqi.setText("信用卡有重大逾期");
        }
        if ("0".equals(loanApplyInfoPerson.getIsLoanSettle())) {
            txtXinyidaiDaikuanStatus.setText(getString(R.string.hs));
        } else {
            txtXinyidaiDaikuanStatus.setText(getString(R.string.hO));
        }
        // For example, "5" minus 2 gives index 3.
        int isHalfPfm = Integer.parseInt(loanApplyInfoPerson.getIsCpfHalf()) - 2;
        paGongjijin.setText(cpfNames[isHalfPfm]);
        cmbIsJob.setText(loanApplyInfoPerson.getPosition());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the only id handled; the listener is set only on youIMybmText3.
            case R.id.Ju: {//查询信用报告
                // Shared static values are set before the screen starts, so the target activity
                // can read them.
                Constants.creditReportSource = 3;
                Intent intent = new Intent();
                intent.putExtra("SourcePage", "平安银行_详情页面");
                intent.putExtra("SourceClick", "查询信用报告");
                // Without a saved credit report this goes to CreditReportHomeActivity. Otherwise
                // every path, including the catch, goes to BankCreditReportActivity.
                if (!LastingSharedPref.getInstance(activity).hasCreditReport()) {
                    Constants.creditReportEntry = 1;
                    intent.setClass(activity, CreditReportHomeActivity.class);
                } else {
                    try {
                        String savedPwd = LastingSharedPref.getInstance(activity).getBankPwd();
                        String pwd = savedPwd == null ? "" : savedPwd;
                        String name = LastingSharedPref.getInstance(activity).getLandUsername();
                        if (name == null) {
                            name = "";
                        }
                        // An expired session adds extra "flag" = 1 and leaves creditReportEntry as
                        // it was. All other paths set creditReportEntry to 1.
                        if (UtilUI.isSessionExpired()) {
                            intent.putExtra("flag", 1);
                            intent.setClass(activity, BankCreditReportActivity.class);
                        } else {
                            if (pwd.equals("")) {
                                if (name.equals("")) {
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
            default:
                break;
        }
    }

    //按状态设置youIMybmRelAll的可见性
    private void setRelAllVisibility(int status) {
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
            default:
                break;
        }
    }

    //按报告状态显示或隐藏youIMybmRelAll
    private void applyReportStatusVisibility() {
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
            default:
                break;
        }
    }

    /**
     * Runs on the worker thread started in onResume. It asks for the detail of fragment.loanId,
     * and the result arrives through LoanDetailCallback.
     */
    private static class LoadTask implements Runnable {
        final MineLoanPAFragment fragment;

        LoadTask(MineLoanPAFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            try {
                this.fragment.submitInfo = new HaodaiSubmitInfo();
                DKHelperRequestFactory.getService().requestLoanDetail(this.fragment.getActivity(), this.fragment.loanId, new LoanDetailCallback(this));
                return;
            }
            catch(BusinessException e) {
                e.printStackTrace();
                // Lets the fragment handle the exception, then posts message 629145 so the handler
                // hides the progress and shows the error status.
                this.fragment.handleException(e);
                Message message = this.fragment.handler.obtainMessage();
                message.what = 629145;
                message.sendToTarget();
                return;
            }
        }
    }

    /**
     * Turns the request result into a handler message: onFailure posts code 2 with REQ_STATUS and
     * REQ_MSG in its data bundle, and onSuccess posts code 1.
     */
    private static class LoanDetailCallback implements DKHelperRequestListener {
        final LoadTask task;

        LoanDetailCallback(LoadTask task) {
            this.task = task;
        }

        @Override
        public void onFailure(int status, String msg) {
            Message message = this.task.fragment.handler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putInt("REQ_STATUS", status);
            bundle.putString("REQ_MSG", msg);
            message.setData(bundle);
            message.sendToTarget();
        }

        @Override
        public void onSuccess(BaseResp resp) {
            // The response is cast to CMBDetailsZ, so any other response type throws
            // ClassCastException here.
            this.task.fragment.cmbDetails = ((CMBDetailsZ)resp);
            this.task.fragment.loanApplyInfo = this.task.fragment.cmbDetails.getContent().getLoanApplyInfo();
            this.task.fragment.loanApplyInfoPerson = this.task.fragment.cmbDetails.getContent().getLoanApplyInfoPerson();
            // The message is sent only after all three fields are assigned, so fillData reads
            // complete data.
            Message message = this.task.fragment.handler.obtainMessage();
            message.what = 1;
            message.sendToTarget();
        }
    }
}
