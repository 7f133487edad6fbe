/*
 * Runs a two-step loan application, showing a basic-information fragment and then a supplementary
 * one, with two step views marking progress. initViews reads the loan parameters from the
 * launching intent and starts an empty LoanApplicationInfo. initData shows step 0. Fragments
 * advance the flow through onLoanApplicationInfo, which stores the returned info, swaps the
 * fragment and updates the step views. The back key and the IS button open a leave-confirmation
 * dialog. reportClick reports each of these clicks twice, to UtilEvent and to DKHelperUpload.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.fragment.LoanApplicationNewFragment1;
import com.elmelor.fragment.LoanApplicationNewFragment2;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.listener.LoanApplicationNewListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 宜信普惠贷款申请
 */

public class LoanApplicationNewActivity extends BaseActivity implements
        OnClickListener, LoanApplicationNewListener {

    /**
     * Starts empty and is replaced by whatever onLoanApplicationInfo receives; step 1's fragment
     * is built from the latest value.
     */
    private LoanApplicationInfo loanInfo;
    private String loanName;
    private String productId;
    /**
     * Defaults to -1 when the launching intent lacks "loan_sum".
     */
    private int loanSum;
    private String loanAmount;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private List<FindLoanDetailTime> loanTimes;//宜信普惠贷款申请时间段
    private String timeNew;
    /**
     * Set by showStep; onActivityResult forwards to it, so it is null until showStep first runs.
     */
    private Fragment currentFragment;
    private int position;
    private StepViewNew basicStepView;
    private StepViewNew supplementStepView;
    private String pageTitle = null;


    @Override
    protected void initViews() {
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setLeftStutesBtn(true, true);
        // Unchecked cast of a serializable extra; null when the extra is absent, and passed on
        // unchanged to the first fragment.
        loanTimes = (List<FindLoanDetailTime>) getIntent().getSerializableExtra("loantime");
        loanAmount = getIntent().getStringExtra("loanAmount");
        timeNew = getIntent().getStringExtra("timeNew");
        loanName = getIntent().getStringExtra("loanName");
        productId = getIntent().getStringExtra("productId");
        loanSum = getIntent().getIntExtra("loan_sum", -1);
        // The key is read as "postionSun", so the sender must use that exact spelling.
        position = getIntent().getIntExtra("postionSun", 0);
        loanInfo = new LoanApplicationInfo();
        setTitle(loanName);
        basicStepView = (StepViewNew) findViewById(R.id.MU);
        supplementStepView = (StepViewNew) findViewById(R.id.MV);
    }

    @Override
    protected void initData() {
        showStep(0);
        updateStepViews(0);
    }

    @Override
    protected void initListeners() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.jq;
    }

    @Override
    protected String getPageName() {
        return "宜信普惠贷款申请页";
    }

    /**
     * 分步处理fragment填写
     */
    public void showStep(int position) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                pageTitle = loanName + "基本信息页-在线专家";
                // The parameter shadows the field, so this.position is the "postionSun" intent
                // value, not the step number.
                currentFragment = LoanApplicationNewFragment1.newInstance(loanName, loanAmount, timeNew, productId, loanSum,
                        this.position, loanTimes);
                break;
            case 1:
                pageTitle = loanName + "补充信息页-在线专家";
                currentFragment = LoanApplicationNewFragment2.newInstance(loanName, productId, loanSum, loanName,
                        loanInfo);
                // Set before replace so it applies to this transaction; only the move to step 1 is
                // animated.
                transaction.setCustomAnimations(R.anim.M, R.anim.K);
                break;
        }
        transaction.replace(R.id.MT, currentFragment);//替换布局
        transaction.commit();
    }

    /**
     * 步骤显示Text设置
     */
    private void updateStepViews(int fragmentPosition) {
        // Case 1 has no break and runs on into case 0, so for step 1 the basic step is also
        // checked and its right connector gets bo, while step 0 gets ed.
        switch (fragmentPosition) {
            case 1:
                supplementStepView.setChecked(true);
                supplementStepView.setLeftVisible(true, R.color.bo);
            case 0:
                basicStepView.setChecked(true);
                if (fragmentPosition == 0) {
                    basicStepView.setRightVisible(true, R.color.ed);
                } else {
                    basicStepView.setRightVisible(true, R.color.bo);
                }
                break;
        }
        // Exactly one step view is marked current for positions 0 and 1.
        if (fragmentPosition == 0) {
            basicStepView.setCurrent(true);
            supplementStepView.setCurrent(false);
        } else if (fragmentPosition == 1) {
            basicStepView.setCurrent(false);
            supplementStepView.setCurrent(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment on screen, without calling super.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.IS:
                reportClick(0);
                // 返回键事件
                showLeaveDialog();
                break;

            case R.id.afj:
                // Without a saved user code the click does nothing, and without a network only a
                // toast appears.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        if (loanName != null) {
                            reportClick(3);
                            Bundle bundle = new Bundle();
                            bundle.putInt("img_selected", 2);
                            bundle.putString("Chat_Name", loanName);
                            overlay(LoginActivity.class, bundle);
                        }
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                break;
        }

    }

    /**
     * 返弹窗提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens the dialog and is never passed to super, so the activity closes
        // only through the dialog's confirm button.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                reportClick(0);
                showLeaveDialog();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void showLeaveDialog() {
        // Dismisses any earlier dialog, so repeated back presses do not stack dialogs.
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(LoanApplicationNewActivity.this,
                "尚未完成信息填写，确定要返回吗？", "取消", "确定");
        dialog.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                reportClick(2);
            }
        });
        // Confirm reports type 1 and then closes the activity.
        dialog.getRightButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
                reportClick(1);
                finish();
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 返回键弹窗提示点击事件上报
     *
     * @param type 0-返回键 1-弹窗-确定 2-弹窗-取消 3-在线客服
     */
    private void reportClick(int type) {
        // Stays null for types other than 0 to 3, and that null is still passed to reportEvent.
        String desc = null;
        switch (type) {
            case 0:
                UtilEvent.onEvent(LoanApplicationNewActivity.this, "宜信普惠/贷款申请-返回");
                desc = "返回";
                break;
            case 1:
                UtilEvent.onEvent(LoanApplicationNewActivity.this, "宜信普惠_弹窗-确定");
                desc = "弹窗-确定";
                break;
            case 2:
                UtilEvent.onEvent(LoanApplicationNewActivity.this, "宜信普惠_弹窗-取消");
                desc = "弹窗-取消";
                break;
            case 3:
                UtilEvent.onEvent(LoanApplicationNewActivity.this, "宜信普惠_在线客服");
                desc = "在线客服";
                break;
        }
        DKHelperUpload.reportEvent("宜信普惠贷款申请页", desc);
    }

    @Override
    public void onLoanApplicationInfo(int position, LoanApplicationInfo info) {
        // Stored before showStep, so step 1's fragment is created with the info just returned.
        this.loanInfo = info;
        showStep(position);
        updateStepViews(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
