/*
 * Runs a three-step application as fragments inside one screen and keeps a row of three step
 * indicators in line with the step shown. The step number lives in the static currentStep: setStep
 * changes it, then refreshStep scrolls to the top, builds that step's fragment, redraws the
 * indicators and swaps the fragment in. The activity also holds the application data the step
 * fragments share through its public fields and getters, and forwards activity results to the
 * shown fragment. The back key and onClick both open a confirm-exit dialog that logs a tracking
 * event for the current step and the button chosen.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.ui.fragment.FragmentCMBStepOne;
import com.elmelor.ui.fragment.FragmentCMBStepThree;
import com.elmelor.ui.fragment.FragmentCMBStepTwo;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class CMBActivity extends BaseActivity implements View.OnClickListener {
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    private StepViewNew stepViewOne, stepViewTwo, stepViewThree;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    private static int currentStep = 1;
    /**
     * The fragment for currentStep; createFragment replaces it, and the event-tracking code tells
     * the step apart by its class.
     */
    Fragment currentFragment;
    private String productCode;
    //贷款申请全局对象
    public LoanApplyInfo loanApplyInfo;
    private LoanApplicationInfo loanApplicationInfo;
    private LoanApplyResp loanApplyResp;
    private ScrollView scrollView;
    public String productId;

    @Override
    protected void initViews() {
        stepViewOne = (StepViewNew) findViewById(R.id.CV);
        stepViewTwo = (StepViewNew) findViewById(R.id.Df);
        stepViewThree = (StepViewNew) findViewById(R.id.Du);
        scrollView = (ScrollView) findViewById(R.id.Cg);
        // Both extras go to the first step's fragment in createFragment; a missing extra leaves
        // the field null.
        productCode = getIntent().getStringExtra("productCode");
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only stores the step; nothing changes on screen until refreshStep is called, so callers set
     * the step first and then refresh.
     */
    public void setStep(int step) {
        currentStep = step;
    }

    @Override
    protected void initData() {
        // Order matters: the fragment must exist before it is added, and updateStepViews uses the
        // step views that initViews looked up.
        loanApplyInfo = new LoanApplyInfo();
        createFragment();
        setRightStutesBtn(false, false, 0, "");// 重新刷新title
        String title = getString(R.string.gv);
        updateStepViews();
        getSupportFragmentManager().beginTransaction().add(R.id.mN, currentFragment).commit();
        setTitle(title);
    }

    /**
     * Commits whatever currentFragment holds, with an enter and exit animation; no back-stack
     * entry is added, so the back key does not return to an earlier step.
     */
    public void replaceFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.x, R.anim.v);
        fragmentTransaction.replace(R.id.mN, currentFragment);
        fragmentTransaction.commit();
    }

    public void refreshStep() {
        // The new step always starts at the top of the page; createFragment must run before
        // replaceFragment, which commits the current fragment.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        createFragment();
        updateStepViews();
        replaceFragment();
    }

    private void createFragment() {
        switch (currentStep) {
            // A step outside 1 to 3 matches no case and leaves currentFragment as it was.
            case 1:
                currentFragment = FragmentCMBStepOne.newInstance(productCode, productId);
                break;
            case 2:
                currentFragment = FragmentCMBStepTwo.newInstance();
                break;
            case 3:
                currentFragment = FragmentCMBStepThree.newInstance();
                break;
        }
    }

    private void updateStepViews() {
        // Steps two and three are cleared first, then the cases fall through so each also marks
        // every earlier step. Step 3: all three are current, and steps one and two get the az icon
        // colour. Step 2: steps one and two are current, step two with cm and step one with az.
        // Step 1: only step one, with cm. Any other value only clears steps two and three.
        stepViewTwo.setCurrent(false);
        stepViewThree.setCurrent(false);

        switch (currentStep) {
            case 3:
                stepViewThree.setCurrent(true);
                stepViewThree.setLeftVisible(true, R.color.az);
                //此处不要break
            case 2:
                stepViewTwo.setCurrent(true);
                if (currentStep == 3) {
                    //显示打钩图标
                    stepViewTwo.setIconColor(true,R.color.az);
                } else {
                    //显示step2图标
                    stepViewTwo.setIconColor(true,R.color.cm);
                }
                stepViewTwo.setLeftVisible(true, R.color.az);
                //此处不要break
            case 1:
                stepViewOne.setCurrent(true);
                if (currentStep == 1) {
                    stepViewOne.setIconColor(true, R.color.cm);
                } else {
                    stepViewOne.setIconColor(true, R.color.az);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Logs the back event for the step shown, then asks before leaving, as the back key does.
        if (currentFragment instanceof FragmentCMBStepOne) {
            trackStepEvent(1);
        } else if (currentFragment instanceof FragmentCMBStepTwo) {
            trackStepEvent(2);
        } else if (currentFragment instanceof FragmentCMBStepThree) {
            trackStepEvent(3);
        }
        showDialog(getString(R.string.hy));
    }

    @Override
    protected void initListeners() {
        // nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.K;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.gv);
    }

    /**
     * Only the back key is consumed. It logs the step's back event and opens the exit dialog;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (currentFragment instanceof FragmentCMBStepOne) {
            trackStepEvent(1);
        } else if (currentFragment instanceof FragmentCMBStepTwo) {
            trackStepEvent(2);
        } else if (currentFragment instanceof FragmentCMBStepThree) {
            trackStepEvent(3);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog(getString(R.string.hy));
        }
        // Consuming the key means the activity only closes when the dialog's confirm button calls
        // finish.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the step fragment on screen, so a step that starts another activity
        // gets its result here.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Codes 1 to 3 are the back events of steps one to three, 4, 6 and 8 their confirm events, and
     * 5, 7 and 9 their cancel events; any other code logs nothing.
     */
    private void trackStepEvent(int code) {
        switch (code) {
            case 1:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷基本信息-返回");
                break;
            case 2:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷补充信息-返回");
                break;
            case 3:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷其他信息-返回");
                break;
            case 4:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷基本信息-确定");
                break;
            case 5:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷基本信息-取消");
                break;
            case 6:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷补充信息-确定");
                break;
            case 7:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷补充信息-取消");
                break;
            case 8:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷其他信息-确定");
                break;
            case 9:
                UtilEvent.onEvent(getApplicationContext(), "招行消费贷其他信息-取消");
                break;
        }
    }

    public void showDialog(String msg) {
        //开启弹窗，确认是否退出
        final DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showTitleMessageDialog(this);
        dialogUtils.getMessageView().setText(msg);
        // 取消
        dialogUtils.getLeftButton().setText(getString(R.string.ae));
        dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentFragment instanceof FragmentCMBStepOne) {
                    trackStepEvent(5);
                } else if (currentFragment instanceof FragmentCMBStepTwo) {
                    trackStepEvent(7);
                } else if (currentFragment instanceof FragmentCMBStepThree) {
                    trackStepEvent(9);
                }
                dialogUtils.dismissDialog();
            }
        });
        // 确定，退出
        dialogUtils.getRightButton().setText(R.string.hv);
        dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentFragment instanceof FragmentCMBStepOne) {
                    trackStepEvent(4);
                } else if (currentFragment instanceof FragmentCMBStepTwo) {
                    trackStepEvent(6);
                } else if (currentFragment instanceof FragmentCMBStepThree) {
                    trackStepEvent(8);
                }
                dialogUtils.dismissDialog();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because currentStep is static, without this reset the next launch would open at the step
        // this one ended on.
        currentStep = 1;
    }

    public LoanApplyResp getLoanApplyResp() {
		return loanApplyResp;
	}

	public void setLoanApplyResp(LoanApplyResp loanApplyResp) {
		this.loanApplyResp = loanApplyResp;
	}

	public LoanApplicationInfo getLoanApplicationInfo() {
		// Created on first access, so callers get a non-null object unless setLoanApplicationInfo
		// stored null.
		if(this.loanApplicationInfo==null){
			this.loanApplicationInfo = new LoanApplicationInfo();
		}
		return loanApplicationInfo;
	}

	public void setLoanApplicationInfo(LoanApplicationInfo loanApplicationInfo) {
		this.loanApplicationInfo = loanApplicationInfo;
	}
}
