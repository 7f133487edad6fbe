/*
 * Shows the details and credit-report authorization state of one loan application, which is passed
 * in through the fragment arguments. Each onResume starts a worker thread that requests the
 * application details. Its callbacks post Handler messages (1 success, 2 failure, 7 authorized,
 * 629145 service exception), so MyHandler does all view updates. Success fills the info fields and
 * calls bindData, which sets loanId and reportId. Clicking the retry button shows a confirmation
 * popup. Confirming it calls startAuthorize, so authorization needs the details to have loaded at
 * least once.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.CreditReportHomeActivity;
import com.elmelor.activity.MainActivity;
import com.elmelor.activity.SubmitSuccessMyBMActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanApplyInfo;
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
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.PopSubSuccess;
import com.elmelor.views.PopSubSuccessTransaction;

/**
 * Acts as click listener for the report link and retry button, and as the PopSubSuccess callback
 * so the popup's answer comes back through onResult.
 */
public class YiXinMyMBFragment extends BasicFragment implements View.OnClickListener,PopSubSuccess.CallBack{
    /**
     * baseInfo, personInfo and companyInfo are replaced on each successful detail request. A null
     * personInfo makes bindData hide the work, other-loan and extra sections.
     */
    HaodaiSubmitInfo baseInfo = null;
    HaodaiSubmitInfo personInfo = null;
    HaodaiSubmitInfo companyInfo = null;
    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works inside
     * SubmitSuccessMyBMActivity; any other host throws ClassCastException.
     */
    SubmitSuccessMyBMActivity activity;
    private TextView tvName, tvPhone, tvCareer, tvPurpose, tvAmount, tvPeriod, tvAge, tvIncome, tvCity, tvWorkDate, tvCreditCard,
            tvOtherLoan;
    private Button btnRetry;
    private LinearLayout layoutWork, layoutOtherLoan, layoutExtra;
    private TextView tvWorkDateLabel;
    private TextView tvHint;
    private ImageView statusImage;
    private RelativeLayout layoutStatus, layoutStatusA;
    private RelativeLayout layoutLoading;
    private TextView tvQueryReport;
    private PopSubSuccessTransaction transaction;
    private String statusText;
    public PopSubSuccess popSubSuccess;
    private RelativeLayout layoutRoot;
    private LoanApplyInfo loanApplyInfo;
    private MyLoanApplicationInfo loanInfo;
    HaodaiSubmitInfo submitInfo;
    MyLoanDetailsZ loanDetails;
    /**
     * loanId and reportId stay null until updateStatusViews runs after the first successful load,
     * and startAuthorize sends whatever they hold.
     */
    String loanId;
    String reportId;
    /**
     * Created by initHandler. Worker-thread callbacks never touch views directly; they post here
     * instead.
     */
    Handler handler;

    /**
     * The argument key must match the one read in initData, which takes the application id from
     * it.
     */
    public static YiXinMyMBFragment newInstance(MyLoanApplicationInfo myLoanApplicationInfo) {
        YiXinMyMBFragment f = new YiXinMyMBFragment();
        Bundle args = new Bundle();
        args.putSerializable("myLoanApplicationInfo", myLoanApplicationInfo);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm, container, false);
        activity = (SubmitSuccessMyBMActivity) getActivity();
        layoutRoot = (RelativeLayout) view.findViewById(R.id.Fw);
        tvName = (TextView) view.findViewById(R.id.DS);
        tvPhone = (TextView) view.findViewById(R.id.Ed);
        tvCareer = (TextView) view.findViewById(R.id.Ee);
        tvPurpose = (TextView) view.findViewById(R.id.Ef);
        tvAmount = (TextView) view.findViewById(R.id.Eg);
        tvPeriod = (TextView) view.findViewById(R.id.Eh);
        tvAge = (TextView) view.findViewById(R.id.Ei);
        tvIncome = (TextView) view.findViewById(R.id.Ej);
        tvCity = (TextView) view.findViewById(R.id.Ek);
        tvWorkDate = (TextView) view.findViewById(R.id.DT);
        tvCreditCard = (TextView) view.findViewById(R.id.DU);
        tvOtherLoan = (TextView) view.findViewById(R.id.DV);
        tvWorkDateLabel = (TextView) view.findViewById(R.id.Ey);
        layoutWork = (LinearLayout) view.findViewById(R.id.Eo);
        layoutOtherLoan = (LinearLayout) view.findViewById(R.id.Ep);
        layoutExtra = (LinearLayout) view.findViewById(R.id.Eq);
        btnRetry = (Button) view.findViewById(R.id.DR);
        layoutStatusA = (RelativeLayout) view.findViewById(R.id.Eu);
        layoutStatus = (RelativeLayout) view.findViewById(R.id.Et);
        tvQueryReport = (TextView) view.findViewById(R.id.DO);
        tvHint = (TextView) view.findViewById(R.id.DM);
        statusImage = (ImageView) view.findViewById(R.id.DQ);
        layoutLoading = (RelativeLayout) view.findViewById(R.id.Jf);
        // Runs after every view lookup because initData sets text and listeners on tvQueryReport
        // and btnRetry.
        initData();
        return view;
    }

    protected void initData() {
        tvQueryReport.setText(Html.fromHtml("<u>" + "查询信用报告" + "</u>"));
        btnRetry.setOnClickListener(this);
        tvQueryReport.setOnClickListener(this);
        submitInfo = new HaodaiSubmitInfo();
        // Without arguments from newInstance, getArguments() returns null and this line throws.
        loanInfo = (MyLoanApplicationInfo) getArguments().getSerializable("myLoanApplicationInfo");
        // The detail request is keyed only by this application id; no other fields of submitInfo
        // are set here.
        submitInfo.setLoanApplyId(loanInfo.getId());
    }


    /** 请求贷款申请详情 */
    private Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a plain Thread, so results reach the UI only through handler messages.
            try {
                DKHelperRequestFactory.getService().getMyLoanDetails(getActivity(), submitInfo, new DKHelperRequestListener() {

                    @Override
                    public void onSuccess(BaseResp baseResp) {
                        // The cast assumes getMyLoanDetails always answers with a
                        // MyLoanDetailsResp; the same getContent() object feeds all four fields.
                        MyLoanDetailsResp response = (MyLoanDetailsResp) baseResp;
                        loanDetails = response.getContent();
                        baseInfo = response.getContent().getLoanApplyInfo();
                        personInfo = response.getContent().getLoanApplyInfoPerson();
                        companyInfo = response.getContent().getLoanApplyInfoCompany();
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // obtainMessage(2) sets what to 2. The REQ_STATUS and REQ_MSG keys below
                        // are the ones MyHandler case 2 reads back.
                        Message message = handler.obtainMessage(2);

                        Bundle bundle = new Bundle();
                        bundle.putInt("REQ_STATUS", errorCode);
                        bundle.putString("REQ_MSG", errorMessage);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                });

            } catch (BusinessException e) {
                e.printStackTrace();
                handleException(e);
                // A BusinessException thrown before any callback becomes message 629145, which
                // shows the status view with an empty message.
                Message message = handler.obtainMessage();
                message.what = 629145;
                message.sendToTarget();

            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is consumed once: it is reset before finishing so later resumes of other
        // screens are not closed too.
        if (Util.finishOnResume) {
            Util.finishOnResume = false;
            getActivity().finish();
        } else {
            // Details reload on every resume while a user code is saved, so data changed elsewhere
            // is picked up on return.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                // The status view is cleared first so that an earlier error does not stay visible
                // during the new request.
                activity.showStatus(false, "");
                if (isNetworkAvailable()) {
                    showProgress(false);
                    new Thread(requestRunnable).start();
                } else {
                    // With no network, no request starts and the status view is shown with an
                    // empty message.
                    activity.showStatus(true, "");
                }
            } else {
                // MainActivity is started but this activity is not finished, so it stays on the
                // back stack.
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        }
    }

    /**
     * 创建消息处理器
     */
    @Override
    protected void initHandler() {
        handler = new MyHandler();
    }


    @Override
    protected String getPageName() {
        return "我的贷款申请/宜信普惠";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.DO:
                Intent intent = new Intent();
                // creditReportSource is set to 3 on every path of this click, before the account
                // check.
                Constants.creditReportSource = 3;
                // Users without a saved credit account go to CreditReportHomeActivity with
                // creditReportFlag 1.
                if (!LastingSharedPref.getInstance(activity).hasCreditAccount()) {
                    Constants.creditReportFlag = 1;
                    intent.setClass(activity, CreditReportHomeActivity.class);
                    intent.putExtra("SourcePage", "你我贷提交成功页");
                    intent.putExtra("SourceClick", "去查询");
                } else {
                    try {
                        // Missing preference values become "" so the equals checks below cannot
                        // throw on null.
                        String strSoapHand = LastingSharedPref.getInstance(activity).getCustomValue("soap_hand");
                        if (strSoapHand == null) {
                            strSoapHand = "";
                        }
                        String strFanDate = LastingSharedPref.getInstance(activity).getCustomValue("fan_date");
                        if (strFanDate == null) {
                            strFanDate = "";
                        }
                        // When UtilUI.isSessionExpired() is true, BankCreditReportActivity gets
                        // the extra flag 1 and creditReportFlag is not changed here.
                        boolean hasEBankToken = UtilUI.isSessionExpired();
                        if (hasEBankToken) {
                            intent.setClass(activity, BankCreditReportActivity.class);
                            intent.putExtra("flag", 1);
                            intent.putExtra("SourcePage", "你我贷提交成功页");
                            intent.putExtra("SourceClick", "去查询");
                        } else {

                            // Each branch of the soap_hand / fan_date checks ends at
                            // BankCreditReportActivity with the same extras and creditReportFlag
                            // 1.
                            if (strSoapHand.equals("")) {
                                if (strFanDate.equals("")) {
                                    intent.setClass(activity, BankCreditReportActivity.class);
                                    intent.putExtra("SourcePage", "你我贷提交成功页");
                                    intent.putExtra("SourceClick", "去查询");
                                    Constants.creditReportFlag = 1;
                                } else {
                                    intent.setClass(activity, BankCreditReportActivity.class);
                                    intent.putExtra("SourcePage", "你我贷提交成功页");
                                    intent.putExtra("SourceClick", "去查询");
                                    Constants.creditReportFlag = 1;
                                }

                            } else {
                                intent.setClass(activity, BankCreditReportActivity.class);
                                intent.putExtra("SourcePage", "你我贷提交成功页");
                                intent.putExtra("SourceClick", "去查询");
                                Constants.creditReportFlag = 1;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading preferences falls back to the same
                        // BankCreditReportActivity launch.
                        intent.setClass(activity, BankCreditReportActivity.class);
                        intent.putExtra("SourcePage", "你我贷提交成功页");
                        intent.putExtra("SourceClick", "去查询");
                        Constants.creditReportFlag = 1;
                        e.printStackTrace();
                    }


                }
                startActivity(intent);
                // Returns instead of breaking so the report link never opens the authorization
                // popup.
                return;
            case R.id.Je:
                // With network, the detail request is restarted. Without it, the loading layout is
                // shown (state 1). Both paths then fall through to the popup.
                if (isNetworkAvailable()) {
                    new Thread(requestRunnable).start();
                    break;
                }
                setLoadingVisibility(1);
                break;
            case R.id.DR:
                // The retry button does nothing itself; breaking falls through to showing the
                // confirmation popup below.
                break;
            default:
                return;
        }
        // A new popup is created on each click and kept in popSubSuccess so that onResult and
        // message 7 can dismiss it.
        popSubSuccess = new PopSubSuccess(getActivity(), 0, 1, this);
        popSubSuccess.show(layoutRoot);
    }

    //点击授权
    boolean requesting = false;
    /**
     * lock guards writes to requesting, which are made from the UI thread, the worker thread and
     * the callbacks.
     */
    final Object lock = new Object();

    private void startAuthorize() {
        // Taps while a request is in flight are ignored. With no network, only a toast is shown
        // and the flag is not set.
        if (!requesting) {
            if (isNetworkAvailable()) {
                synchronized (lock) {
                    requesting = true;
                }
                showProgress(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sends the loanId and reportId captured by the last updateStatusViews
                            // call.
                            DKHelperRequestFactory.getService().authorizeCreditReport(activity, loanId, reportId, new DKHelperRequestListener() {
                                @Override
                                public void onSuccess(final BaseResp baseResp) {
                                    // The flag is cleared before posting so another authorization
                                    // can start once the result is shown.
                                    synchronized (lock) {
                                        requesting = false;
                                    }
                                    Message message = handler.obtainMessage();
                                    message.what = 7;
                                    message.sendToTarget();
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    synchronized (lock) {
                                        requesting = false;
                                    }
                                    // Failures reuse message 2, so an authorization error is shown
                                    // by the same showStatus call as a detail-load error.
                                    Message message = handler.obtainMessage(2);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("REQ_STATUS", errorCode);
                                    bundle.putString("REQ_MSG", errorMessage);
                                    message.setData(bundle);
                                    message.sendToTarget();
                                }
                            });
                        } catch (BusinessException e) {
                            e.printStackTrace();
                            handleException(e);
                            Message message = handler.obtainMessage();
                            message.what = 629145;
                            message.sendToTarget();
                        } finally {
                            // Also clears the flag after a BusinessException or any other exit
                            // from run().
                            synchronized (lock) {
                                requesting = false;
                            }
                        }
                    }
                }).start();
            } else {
                showToast("网络异常，请检查您的网络");
            }
        }
    }


    /**
     * A cancelled popup is only dismissed. A confirmed one stays open until message 7 dismisses it
     * after authorization succeeds.
     */
    @Override
    public void onResult(boolean confirmed) {
        if (!confirmed) {
            popSubSuccess.dismiss();
        } else {
            //去授权
            startAuthorize();
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Detail success: hides the loading layout, fills the views via bindData, then
                // lets the activity show its content.
                case 1:
                    dismissProgress();
                    setLoadingVisibility(3);
                    bindData();
                    activity.showContent();
                    break;
                // Shows the server message from the bundle through the activity status view.
                case 2:
                    dismissProgress();
                    int errorCode = msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String errorMessage = msg.getData().getString("REQ_MSG");
                    activity.showStatus(true, errorMessage);
                    break;

                // Authorization success mirrors report status 3 in updateStatusViews (status
                // layout gone, drawable ii), so the screen matches without a reload. It also sets
                // the static Util.reportAuthorized.
                case 7:
                    dismissProgress();
                    setLoadingVisibility(3);
                    popSubSuccess.dismiss();
                    showToast("授权成功");
                    Util.reportAuthorized = true;
                    layoutStatus.setVisibility(View.GONE);
                    statusImage.setBackgroundResource(R.drawable.ii);
                    break;
                // Service exception from either request: hides loading and shows the status view
                // with no message.
                case 629145:
                    setLoadingVisibility(3);
                    activity.showStatus(true, "");
                    dismissProgress();
                    break;


                default:
                    dismissProgress();
                    break;
            }
        }
    }

    /**
     * 绑定业务数据
     */
    private void bindData() {
        // Status views and loanId/reportId are set before the try, so they update even if a field
        // below fails to parse.
        updateStatusViews();
        // Any exception stops binding at that field; views set before it keep their new text,
        // later ones keep their old text, and the empty catch shows nothing.
        try {
            tvName.setText(baseInfo.getName());
            tvPhone.setText(UtilBusiness.maskAccount(baseInfo.getMobilePhone()));
            tvAge.setText(baseInfo.getAge() + "岁");
            // Income must be an integer string, for example "8000" gives "8000元". A value such as
            // "8000.5" throws and ends binding here.
            tvIncome.setText(Integer.parseInt(baseInfo.getIncome()) + "元");
            tvCareer.setText(baseInfo.getCareer());
            //转换金额
            double applyAmount = Double.parseDouble(baseInfo.getApplayAmount());
            // The amount is shown in units of ten thousand, for example "50000" gives 5.0 and
            // displays "5.0万".
            tvAmount.setText(String.valueOf(applyAmount / 10000) + "万");
            tvPeriod.setText(UtilText.formatPeriod(baseInfo.getApplyPeroid()));
            tvPurpose.setText(baseInfo.getApplyPurpose());
            tvCity.setText(baseInfo.getCityName());
            // Without person info, the three sections are hidden and their texts are left unset.
            if (personInfo == null) {
                layoutWork.setVisibility(View.GONE);
                layoutOtherLoan.setVisibility(View.GONE);
                layoutExtra.setVisibility(View.GONE);
            } else {
                // "0" maps to "否" and any other value to "是". A null state throws and is caught by
                // the surrounding try.
                String creditCard = personInfo.getCardState().equals("0") ? "否" : "是";
                String otherLoan = personInfo.getOtherBankLoanState().equals("0") ? "否" : "是";

                tvCreditCard.setText(creditCard);
                tvOtherLoan.setText(otherLoan);
                String career = baseInfo.getCareer();
                // The career comes from baseInfo, while the dates it shows come from personInfo,
                // so this runs only when personInfo is non-null.
                updateCareerSection(career);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Office workers and students show the hire date; business owners and self-employed show the
     * licence date. Any other career leaves layoutWork as it was, and a null career throws into
     * bindData's catch.
     */
    private void updateCareerSection(String career) {
        if (career.equals("上班族") || career.equals("学生族")) {
            layoutWork.setVisibility(View.VISIBLE);
            tvWorkDateLabel.setText("入职时间");
            tvWorkDate.setText(personInfo.getHireDate());
        } else if (career.equals("企业主") || career.equals("个体户")) {
            layoutWork.setVisibility(View.VISIBLE);
            tvWorkDateLabel.setText("营业执照发放日期");
            tvWorkDate.setText(personInfo.getLicenseDate());
        } else if (career.equals("无固定职业")) {
            layoutWork.setVisibility(View.GONE);
        }
    }

    /**
     * State 0 uses INVISIBLE, so the layout keeps its space. States 1 and 2 show it, state 3 (the
     * load is over) hides it, and any other value leaves it unchanged.
     */
    private void setLoadingVisibility(int state) {
        switch (state) {
            case 0:
                layoutLoading.setVisibility(View.INVISIBLE);
                break;

            case 1:
                layoutLoading.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutLoading.setVisibility(View.VISIBLE);
                break;

            case 3:
                layoutLoading.setVisibility(View.GONE);
                break;


        }
    }

    private void updateStatusViews() {
        // Caches the ids used by startAuthorize; reportId comes from the loaded details, not from
        // the passed-in application.
        loanId = loanInfo.getId();
        reportId = loanDetails.getReportId();
        statusImage.setVisibility(View.VISIBLE);
        // 报告授权状态，3 为授权成功
        switch (Integer.parseInt(loanDetails.getReportStatus())) {
            // Statuses 0, 4 and 1 give the same display: both status layouts visible, retry
            // hidden, drawable ih.
            case 0:
            case 4:
                layoutStatus.setVisibility(View.VISIBLE);
                layoutStatusA.setVisibility(View.VISIBLE);

                btnRetry.setVisibility(View.GONE);
                statusImage.setBackgroundResource(R.drawable.ih);
                break;
            case 1:
                layoutStatus.setVisibility(View.VISIBLE);
                layoutStatusA.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.GONE);
                statusImage.setBackgroundResource(R.drawable.ih);
                break;
            // Status 2 is the only state that hides layoutStatusA and shows the retry button,
            // which is the one path to the authorization popup.
            case 2:
                layoutStatus.setVisibility(View.VISIBLE);
                layoutStatusA.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
                statusImage.setBackgroundResource(R.drawable.ih);
                break;
            case 3:
                // Only layoutStatus is hidden; layoutStatusA and btnRetry keep whatever visibility
                // they had.
                layoutStatus.setVisibility(View.GONE);
                statusImage.setBackgroundResource(R.drawable.ii);
                break;

            // Unknown statuses leave every status view as it was, apart from statusImage, which
            // was made visible above.
            default:
                break;
        }
    }

}
