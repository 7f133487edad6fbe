/*
 * Shows the loan-application result page. The summary fields come from the static
 * Constants.haodaiResultInfo and the masked stored login name, and the report status in the
 * haoDaiSurnInfo extra sets reportFlag. The done button either returns to MainActivity (reportFlag
 * 1) or opens a PopSubSuccess popup with this activity as callback; onResult then routes by the
 * choice and writes static flags in Util and Constants that other screens share. The right choice
 * leads to CreditReportHomeActivity when no credit account is stored, otherwise to
 * BankCreditReportActivity. The back key and qd clicks return to MainActivity only when
 * SubmitSuccess_sum is nonzero.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.HaoDaiSurnInfo;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilSharedpreferences;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.PopSubSuccess;
import com.elmelor.views.PopSubSuccessTransaction;
import com.dkhelperpro.R;

public class SubmitSuccessHaodaiActivity extends BaseActivity implements View.OnClickListener, PopSubSuccess.CallBack {

    // 上下文
    private Context context;
    private TextView tvTitle;
    // 弹窗所依附的布局
    private RelativeLayout layoutRoot;
    private RelativeLayout layoutAction;
    private String reportId;

    /**
     * Set to 1 when the report status is 2, otherwise 0. It chooses between the popup and a direct
     * return home on the done click.
     */
    private int reportFlag;

    private PopSubSuccessTransaction popTransaction;

    private TextView tvLabel;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvLoanType;
    private TextView tvLoanUse;
    private TextView tvLoanEdu;
    private TextView tvLoanPeriod;
    private TextView tvExtra1;
    private TextView tvExtra2;
    private RelativeLayout layoutHint;
    // 完成按钮
    private Button btnDone;
    // 标记
    private int submitSum;

    Intent intent;

    private HaoDaiSurnInfo haoDaiSurnInfo;

    /**
     * authFlag and reportFlagCopy are set just before the popup opens and are read in onResult to
     * choose events and the route. onClick sets authFlag to 0 every time.
     */
    private int authFlag;
    private int reportFlagCopy = 0;

    private int popupType;
    /**
     * Recreated on each done click while reportFlag is 0. onResult dismisses whichever instance
     * was created last.
     */
    public PopSubSuccess popup;


    @Override
    protected void initViews() {
        context = this;

        layoutRoot = (RelativeLayout) findViewById(R.id.Fw);
        tvTitle = (TextView) findViewById(R.id.Ew);
        tvName = (TextView) findViewById(R.id.DS);
        tvPhone = (TextView) findViewById(R.id.Ed);
        tvLoanType = (TextView) findViewById(R.id.Ee);
        tvLoanUse = (TextView) findViewById(R.id.Ef);
        tvLoanEdu = (TextView) findViewById(R.id.Eg);
        tvLoanPeriod = (TextView) findViewById(R.id.Eh);

        layoutHint = (RelativeLayout) findViewById(R.id.At);
        layoutHint.setVisibility(View.GONE);

        tvLabel = (TextView) findViewById(R.id.Hg);

        btnDone = (Button) findViewById(R.id.DR);
        layoutAction = (RelativeLayout) findViewById(R.id.Et);

    }

    @Override
    protected void initData() {

        // Logs the 完成 event as soon as data loads. It relies on context, which initViews assigns.
        trackEvent(4);
        Bundle bundle = new Bundle();
        haoDaiSurnInfo = (HaoDaiSurnInfo) getIntent().getSerializableExtra("haoDaiSurnInfo");
        submitSum = getIntent().getIntExtra("SubmitSuccess_sum", 0);
        // Both branches hide both title buttons. submitSum still decides how qd and the back key
        // behave below.
        if (submitSum == 0) {
            setLeftStutesBtn(false, false);
            setRightStutesBtn(false, false, 0, "");
        } else {
            setLeftStutesBtn(false, false);
            setRightStutesBtn(false, false, 0, "");
        }
        btnDone.setOnClickListener(this);
        String phone = LastingSharedPref.getInstance(this).getLandUsername();
        // The phone field shows the stored login username after masking, not a value from the
        // intent.
        tvPhone.setText(UtilBusiness.maskAccount(phone));

        setTitle("提交成功");
        tvTitle.setVisibility(View.VISIBLE);

        // Read from static state rather than the intent, so an earlier screen has to set
        // Constants.haodaiResultInfo before this page opens. Type 0 fills the label row with the
        // loan use; any other type fills it with the enterprise type.
        HaodaiResultInfo resultInfo = Constants.haodaiResultInfo;
        if (resultInfo.getType() == 0) {
            tvLabel.setText("贷款用途");
            tvLoanUse.setText(resultInfo.getLoanUse());
        } else {
            tvLabel.setText("企业类型");
            tvLoanUse.setText(resultInfo.getQiyeType());
        }
        tvName.setText(resultInfo.getName());
        tvLoanType.setText(resultInfo.getLoanType());
        // The amount string is divided by 10000 as a double: for example "50000" gives 5.0 and the
        // text "5.0万". A non-numeric amount makes parseFloat throw NumberFormatException.
        tvLoanEdu.setText(Float.parseFloat(resultInfo.getLoanEdu()) / 10000.0 + "万");
        tvLoanPeriod.setText(UtilText.formatPeriod(resultInfo.getLoanPeroid()));

        updateButtons();

        if (UtilSharedpreferences.isStoredProfileEmpty()) {
            // 首次点击进入完善资料界面
            overlay(InformaionPromptActivity.class);
        }

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fn;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.gg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the value 1 is reset to 0. Any other value of the shared Util.resumeFlag is left
        // for other screens.
        if (Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
        }
    }

    private void updateButtons() {
        reportId = haoDaiSurnInfo.getReportId();
        // Status "2" gives reportFlag 1. "0" and every other number give 0 with the same visible
        // views, and a non-numeric status throws NumberFormatException.
        switch (Integer.parseInt(haoDaiSurnInfo.getReportStatus())) {
            case 2:
                layoutAction.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setText("完成");

                layoutHint.setVisibility(View.VISIBLE);
                reportFlag = 1;
                break;

            case 0:
            default:
                layoutAction.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setText("完成");

                layoutHint.setVisibility(View.VISIBLE);
                reportFlag = 0;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.qd:
                // Only a nonzero SubmitSuccess_sum lets this click start MainActivity and finish.
                // With 0, nothing happens here beyond super.onClick.
                if (submitSum != 0) {
                    // 做回到首页处理。
                    Intent intent = new Intent();
                    intent.setClass(SubmitSuccessHaodaiActivity.this, MainActivity.class);
                    startActivity(intent);

                    finish();// 返回事件
                }
                break;
            case R.id.DR:// 完成
                if (reportFlag == 0) {
                    // These values are what onResult reads after the popup closes, so they are set
                    // before the popup is shown.
                    authFlag = 0;
                    reportFlagCopy = reportFlag;
                    popupType = 2;
                    popup = new PopSubSuccess(this, 0, reportFlag, this);
                    popup.show(layoutRoot);
                } else {
                    // 做回到首页处理。
                    Intent intent = new Intent();
                    intent.setClass(SubmitSuccessHaodaiActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns false for all keys and never calls super.onKeyDown. Back goes to
                // MainActivity only when submitSum is nonzero.
                if (submitSum != 0) {
                    // 做回到首页处理。
                    Intent intent = new Intent();
                    intent.setClass(SubmitSuccessHaodaiActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();// 返回事件
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 埋点统计.
     */
    private void trackEvent(int index) {
        // Indexes 0 and 1 are the popup's left and right choices, 2 and 3 are their variants when
        // authFlag is nonzero, and 4 is the page-load event. Other indexes log nothing.
        switch (index) {
            case 0:
                UtilEvent.onEvent(context, "好贷网/提交成功-暂不查询");
                break;
            case 1:
                UtilEvent.onEvent(context, "好贷网/提交成功-去查询");
                break;
            case 2:
                UtilEvent.onEvent(context, "好贷网/提交成功-暂不授权");
                break;
            case 3:
                UtilEvent.onEvent(context, "好贷网/提交成功-授权");
                break;
            case 4:
                UtilEvent.onEvent(context, "好贷网/提交成功-完成");
                break;
            default:
                break;
        }
    }

    /**
     * leftRight false is the left choice: it logs event 0 or 2 by authFlag, sets backToMainFlag to
     * 1 and submitJumpState to 0, then opens MainActivity and finishes. True continues only when
     * authFlag and reportFlagCopy are both 0; otherwise the popup closes and no screen opens.
     */
    @Override
    public void onResult(boolean leftRight) {
        popup.dismiss();
        intent = new Intent();
        // 左侧点击埋点，右侧点击埋点
        if (!leftRight) {
            if (authFlag == 0) {
                trackEvent(0);
            } else {
                trackEvent(2);
            }

            Util.backToMainFlag = 1;
            Constants.submitJumpState = 0;
            intent.setClass(SubmitSuccessHaodaiActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            popup.dismiss();
            if (authFlag == 0) {
                trackEvent(1);
                if (reportFlagCopy == 0) {
                    // submitJumpState 2 is set before the account check, so it holds on every
                    // route below.
                    Constants.submitJumpState = 2;
                    // Without a stored credit account, the flow starts at CreditReportHomeActivity
                    // with creditReportFlag 1 and the source extras.
                    if (!LastingSharedPref.getInstance(this).hasCreditAccount()) {
                        Constants.creditReportFlag = 1;
                        intent.setClass(SubmitSuccessHaodaiActivity.this, CreditReportHomeActivity.class);
                        intent.putExtra("SourcePage", "提交成功");
                        intent.putExtra("SourceClick", "去查询");
                    } else {
                        try {
                            String savedBankName = LastingSharedPref.getInstance(this).getCustomValue("credit_bank_name");
                            // A null bank name or username becomes an empty string, so the equals
                            // checks below cannot throw on null.
                            String currentCreditBankName = savedBankName == null ? "" : savedBankName;

                            String username = LastingSharedPref.getInstance(this).getBankUser();
                            if (username == null) {
                                username = "";
                            }

                            // When the session has expired, the source extras go in a bundle
                            // with flag 1, and creditReportFlag is left unchanged.
                            if (UtilUI.isSessionExpired()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("flag", 1);
                                bundle.putString("SourcePage", "提交成功");
                                bundle.putString("SourceClick", "去查询");
                                intent.setClass(SubmitSuccessHaodaiActivity.this, BankCreditReportActivity.class);
                                intent.putExtras(bundle);
                            } else {
                                // Every other path opens BankCreditReportActivity with the same
                                // extras and sets creditReportFlag to 1.
                                if (currentCreditBankName.equals("")) {
                                    if (username.equals("")) {
                                        intent.setClass(SubmitSuccessHaodaiActivity.this, BankCreditReportActivity.class);
                                        intent.putExtra("SourcePage", "提交成功");
                                        intent.putExtra("SourceClick", "去查询");
                                        Constants.creditReportFlag = 1;
                                    } else {
                                        intent.setClass(SubmitSuccessHaodaiActivity.this, BankCreditReportActivity.class);
                                        intent.putExtra("SourcePage", "提交成功");
                                        intent.putExtra("SourceClick", "去查询");
                                        Constants.creditReportFlag = 1;
                                    }
                                } else {
                                    intent.setClass(SubmitSuccessHaodaiActivity.this, BankCreditReportActivity.class);
                                    intent.putExtra("SourcePage", "提交成功");
                                    intent.putExtra("SourceClick", "去查询");
                                    Constants.creditReportFlag = 1;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the stored values falls back to the same
                            // BankCreditReportActivity intent with creditReportFlag 1, and the
                            // stack trace is printed.
                            intent.setClass(SubmitSuccessHaodaiActivity.this, BankCreditReportActivity.class);
                            intent.putExtra("SourcePage", "提交成功");
                            intent.putExtra("SourceClick", "去查询");
                            Constants.creditReportFlag = 1;
                            e.printStackTrace();
                        }
                    }
                    // Unlike the left choice, this path does not finish the activity.
                    startActivity(intent);
                }
            }
        }
    }

}
