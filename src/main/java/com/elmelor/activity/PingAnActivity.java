/*
 * Runs a three-step loan application. A static step number picks which of three fragments fills
 * the container, and the three step indicators are coloured to match. initData shows the starting
 * step; after setStep, refreshStep scrolls to the top, builds the new fragment and swaps it in
 * with animation. The back key and onClick both open a confirm-exit dialog, and each of these
 * actions is logged with an event label tied to the step on screen. The activity also holds the
 * apply data the steps share, keeps it across recreation through the saved state, and passes
 * activity results to the current fragment.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dkhelperpro.R;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.ui.fragment.FragmentPAStepOne;
import com.elmelor.ui.fragment.FragmentPAStepThree;
import com.elmelor.ui.fragment.FragmentPAStepTwo;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;

import java.util.List;

public class PingAnActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * A new instance is made in each initData; it is also saved and restored with the instance
	 * state.
	 */
	public LoanApplyInfo loanApplyInfo;
	public FragmentManager fragmentManager;
	public FragmentTransaction fragmentTransaction;
	public String title;
	/**
	 * Static, so it is shared by all instances and survives recreation. It is reset in onDestroy
	 * when the screen finishes, and only the values 1 to 3 create a fragment.
	 */
	private static int currentStep = 1;// 总步骤3
	/**
	 * Set only by createStepFragment and null before initData; onActivityResult, onClick,
	 * onKeyDown and the dialog buttons all read it.
	 */
	Fragment currentFragment;

	private StepViewNew stepViewOne, stepViewTwo, stepViewThree;
	private LoanApplicationInfo loanApplicationInfo;
	private LoanApplyResp loanApplyResp;
	private ScrollView scrollView;
	public String productId;// 产品id
	private String productCode;// 产品编码
	private List<FindLoadDetailTime> loanTimes;
	private String timeNew;
	private String loanAmount;
	private String loanName;// title用到

	@Override
	protected void initViews() {
		stepViewOne = (StepViewNew) findViewById(R.id.CV);
		stepViewTwo = (StepViewNew) findViewById(R.id.Df);
		stepViewThree = (StepViewNew) findViewById(R.id.Du);
		scrollView = (ScrollView) findViewById(R.id.Cg);
		productCode = getIntent().getStringExtra("productCode");
		productId = getIntent().getStringExtra("productId");
		// These intent extras, except loanName, are passed only to step one's fragment, and this
		// extra must hold a list of FindLoadDetailTime.
		loanTimes=(List<FindLoadDetailTime>) getIntent().getSerializableExtra("loantime");
		timeNew=getIntent().getStringExtra("timeNew");
		loanAmount=getIntent().getStringExtra("loanAmount");
		loanName=getIntent().getStringExtra("loanName");
		// An empty or missing loanName falls back to the fixed title.
		title = TextUtils.isEmpty(loanName) ? "平安银行-新一贷" : loanName;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Only changes the number; nothing on screen changes until refreshStep runs.
	 */
	public void setStep(int step){
		currentStep=step;
	}

	@Override
	protected void initData() {
		loanApplyInfo = new LoanApplyInfo();
		// Must run before the replace below, because currentFragment is null until then.
		createStepFragment();
		setRightStutesBtn(false,false,0,"");
		updateStepViews();
		// The starting step is put in without animation, in place of the fragment restored after
		// a recreation; later steps use replace with the custom animations.
		getSupportFragmentManager().beginTransaction().replace(R.id.mN, currentFragment)
				.commit();
		setTitle(title);
	}

	public void showFragment() {
		// Each call starts a new transaction with enter animation x and exit animation v and
		// replaces whatever fragment is in the container.
		fragmentManager = this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.x, R.anim.v);
		fragmentTransaction.replace(R.id.mN, currentFragment);
		fragmentTransaction.commit();

	}

	/**
	 * 切换碎片那之前将scrollview滚动到顶部
	 */
	public void refreshStep() {
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		// The new fragment must exist before showFragment commits it, and the indicators follow
		// the same currentStep.
		createStepFragment();
		updateStepViews();
		showFragment();
	}

	/**
	 * 创建对应步骤的Fragment
	 */
	private void createStepFragment() {
		// A step outside 1 to 3 leaves currentFragment unchanged.
		switch (currentStep) {
			case 1:
				currentFragment = FragmentPAStepOne.newInstance(productCode, productId,timeNew,loanTimes,loanAmount);
				break;
			case 2:
				currentFragment = FragmentPAStepTwo.newInstance();
				break;
			case 3:
				currentFragment = FragmentPAStepThree.newInstance();
				break;
		}
	}

	/**
	 * 更新步骤的状态
	 */
	private void updateStepViews() {
		// Steps two and three are cleared first, and the switch falls through so that each step
		// marks itself and every earlier step. For step 2, step two becomes current with icon
		// colour cm and a left part in az, then step one becomes current with icon colour az. Step
		// one is never cleared here.
		stepViewTwo.setCurrent(false);
		stepViewThree.setCurrent(false);
		switch (currentStep) {
			case 3:
				stepViewThree.setCurrent(true);
				stepViewThree.setLeftVisible(true, R.color.az);
			case 2:
				stepViewTwo.setCurrent(true);
				if (currentStep == 3) {
					stepViewTwo.setIconColor(true, R.color.az);
				} else {
					stepViewTwo.setIconColor(true, R.color.cm);
				}
				stepViewTwo.setLeftVisible(true, R.color.az);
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
		// Logs the back event for the step on screen, then asks before leaving; every click routed
		// to this method does this.
		if (currentFragment instanceof FragmentPAStepOne) {
			trackStepEvent(1);
		} else if (currentFragment instanceof FragmentPAStepTwo) {
			trackStepEvent(2);
		} else if (currentFragment instanceof FragmentPAStepThree) {
			trackStepEvent(3);
		}

		showExitDialog(getString(R.string.hy));

	}

	protected void setListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.K;
	}

	@Override
	protected String getPageName() {
		return getString(R.string.fC);
	}

	/**
	 * 手机后退键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep the default handling; back is consumed by returning true, so the screen
		// closes only through the dialog's confirm button.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (currentFragment instanceof FragmentPAStepOne) {
			trackStepEvent(1);
		} else if (currentFragment instanceof FragmentPAStepTwo) {
			trackStepEvent(2);
		} else if (currentFragment instanceof FragmentPAStepThree) {
			trackStepEvent(3);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog(getString(R.string.hy));

		}
		return true;
	}

	// 结果交给当前步骤的Fragment处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results go only to the fragment on screen and are not passed to the base class.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 平安银行各步骤的统计事件
	 * 
	 * @param step
	 */
	private void trackStepEvent(int code) {
		// Codes 1 to 3 are the back event for each step and codes 4 to 9 are the exit dialog's
		// buttons; any other code logs nothing.
		switch (code) {
			case 1:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_贷款申请-返回");
				break;
			case 2:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_补充信息-返回");
				break;
			case 3:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_其他信息-返回");
				break;
			case 4:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_基本信息-确定");
				break;
			case 5:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_补充信息-取消");
				break;
			case 6:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_补充信息-确定");
				break;
			case 7:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_补充信息-取消");
				break;
			case 8:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_其他信息-确定");
				break;
			case 9:
				UtilEvent.onEvent(getApplicationContext(), "平安银行_其他信息-取消");
				break;
		}
	}

	public void showExitDialog(String message) {
		// Each call builds a new dialog; cancel only dismisses it, while confirm dismisses it and
		// finishes the screen.
		final DialogUtils utils = new DialogUtils();
		utils.showTitleMessageDialog(PingAnActivity.this);
		utils.getMessageView().setText(message);
		utils.getCancelButton().setText(getString(R.string.ae));
		utils.getCancelButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentFragment instanceof FragmentPAStepOne) {
					// Cancel logs codes 5, 7 and 9 for steps one to three.
					trackStepEvent(5);
				} else if (currentFragment instanceof FragmentPAStepTwo) {
					trackStepEvent(7);
				} else if (currentFragment instanceof FragmentPAStepThree) {
					trackStepEvent(9);
				}
				utils.dismissDialog();
			}
		});
		utils.getConfirmButton().setText(R.string.hv);
		utils.getConfirmButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentFragment instanceof FragmentPAStepOne) {
					// Confirm logs codes 4, 6 and 8 for steps one to three.
					trackStepEvent(4);
				} else if (currentFragment instanceof FragmentPAStepTwo) {
					trackStepEvent(6);
				} else if (currentFragment instanceof FragmentPAStepThree) {
					trackStepEvent(8);
				}
				utils.dismissDialog();
				finish();

			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared step so the next launch starts at step one; a recreation keeps it.
		if (isFinishing()) {
			currentStep = 1;
		}
	}

	/**
	 * Keeps what step one got back, which steps two and three send on, for the recreated screen.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("loanApplyInfo", loanApplyInfo);
		outState.putSerializable("loanApplicationInfo", loanApplicationInfo);
		// Only the response content is stored; restore wraps it in a new LoanApplyResp, so no
		// other response fields come back.
		if (loanApplyResp != null) {
			outState.putSerializable("loanApplyResp", loanApplyResp.getContent());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		loanApplyInfo = (LoanApplyInfo) savedInstanceState.getSerializable("loanApplyInfo");
		loanApplicationInfo = (LoanApplicationInfo) savedInstanceState.getSerializable("loanApplicationInfo");
		// Without this key, loanApplyResp keeps its current value.
		if (savedInstanceState.containsKey("loanApplyResp")) {
			loanApplyResp = new LoanApplyResp();
			loanApplyResp.setContent((LoanApplyInfo) savedInstanceState.getSerializable("loanApplyResp"));
		}
	}

	public LoanApplyResp getLoanApplyResp() {
		return loanApplyResp;
	}

	public void setLoanApplyResp(LoanApplyResp loanApplyResp) {
		this.loanApplyResp = loanApplyResp;
	}


	public LoanApplicationInfo getLoanApplicationInfo() {
		// Created on first use, so this getter never returns null.
		if (loanApplicationInfo == null){
			loanApplicationInfo = new LoanApplicationInfo();
		}
		return loanApplicationInfo;
	}

	public void setLoanApplicationInfo(LoanApplicationInfo loanApplicationInfo) {
		this.loanApplicationInfo = loanApplicationInfo;
	}
}
