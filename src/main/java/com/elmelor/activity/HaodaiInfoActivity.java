/*
 * Walks the user through a three-step loan information form by swapping one fragment at a time
 * into a single container and lighting three step indicators to match. The step number and a 0/1
 * user type are static fields that fragments change through setCurrentStep and setUserType before
 * calling reloadFragment. reloadFragment picks the fragment in switchFragment and redraws the
 * indicators in updateStepViews. A city-picker fragment can take the same container without
 * changing the step. The back key and onClick both log a leave event for the shown fragment and
 * open a confirm dialog, and onDestroy resets the static state to step 1 and type 0.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elmelor.entity.HaodaiCtiesInfo;
import com.elmelor.ui.fragment.FragmentHaodaiStep1;
import com.elmelor.ui.fragment.FragmentHaodaiStep2Qiye;
import com.elmelor.ui.fragment.FragmentHaodaiStep2_;
import com.elmelor.ui.fragment.FragmentHaodaiStep3;
import com.elmelor.ui.fragment.FragmentHaodaiStep3QY;
import com.elmelor.ui.fragment.FragmentHaodaiStepCity;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 好贷信息填写，分三步
 */
public class HaodaiInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indicators for steps one to three; updateStepViews decides which are lit and with which
	 * colors.
	 */
	private StepViewNew stepOneView;
	private StepViewNew stepTwoView;
	private StepViewNew stepThreeView;

	//录入口径
	private String productCode;
	private String productId;
	private String loanAmount;
	private String loanTime;
	private String loanName;

	String title;
	/**
	 * Static, so the value is shared by every instance and outlives a single activity; onDestroy
	 * puts it back to 1.
	 */
	private static int currentStep = 1;
	private Fragment currentFragment;
	/**
	 * 0 selects the personal fragments and 1 the enterprise ones in steps 2 and 3; any other value
	 * leaves currentFragment unchanged in those steps.
	 */
	private static int userType = 0;

	@Override
	protected void initViews() {
		setRightStutesBtn(false, false, 0, "");
		stepOneView = (StepViewNew) findViewById(R.id.CV);
		stepTwoView = (StepViewNew) findViewById(R.id.Df);
		stepThreeView = (StepViewNew) findViewById(R.id.Du);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setCurrentStep(int step) {
		currentStep = step;
	}

	public void setUserType(int type) {
		userType = type;
	}

	@Override
	protected void initData() {

		// Runs before the extras are read; for steps 2 and 3 the fragment chosen here is the one
		// added below, while step 1 is rebuilt next with the extras.
		switchFragment();

		productCode = getIntent().getStringExtra("productCode");
		productId = getIntent().getStringExtra("productId");
		loanAmount = getIntent().getStringExtra("loanAmount");
		loanTime = getIntent().getStringExtra("timeNew");
		loanName = getIntent().getStringExtra("loanName");

		title = TextUtils.isEmpty(loanName) ? "好贷网" : loanName;
		updateStepViews();
		//开始加载fragment
		if (currentStep == 1) {
			currentFragment = FragmentHaodaiStep1.newInstance(title, productCode, productId, loanAmount, loanTime);//贷款申请界面
		} else if (currentStep == 2) {
		} else if (currentStep == 3) {
		}
		// add rather than replace because the container is empty on first load; later swaps use
		// replace.
		getSupportFragmentManager().beginTransaction().add(R.id.mN, currentFragment).commit();

		setTitle(title);

	}



	/**
	 * Call after setCurrentStep or setUserType: rebuilds the fragment for the stored step and
	 * type, then redraws the indicators to match.
	 */
	public void reloadFragment() {
		switchFragment();
		updateStepViews();
		getSupportFragmentManager().beginTransaction().replace(R.id.mN, currentFragment).commit();
	}

	public void showCityFragment(List<HaodaiCtiesInfo> data){
		// Leaves currentStep as it was and does not redraw the indicators, so a later
		// reloadFragment returns to the step's own fragment.
		currentFragment = FragmentHaodaiStepCity.newInstance(data);
		getSupportFragmentManager().beginTransaction().replace(R.id.mN, currentFragment).commit();
	}



	private void switchFragment() {
		switch (currentStep) {
			case 1:
				//贷款申请界面
				currentFragment = FragmentHaodaiStep1.newInstance(title, productCode, productId, loanAmount, loanTime);
				break;
			case 2:
				//补充信息
				if (userType == 0) {
					currentFragment = FragmentHaodaiStep2_.newInstance(title, productId);//补充信息界面(个人）
				}else if (userType == 1) {
					currentFragment = FragmentHaodaiStep2Qiye.newInstance(title, productId);//补充信息界面(企业）
				}
				break ;
			case 3:
				//其它信息
				if (userType == 0) {
					currentFragment = FragmentHaodaiStep3.newInstance(title, productId);//其它信息界面(个人）
				}else if (userType == 1) {
					currentFragment = FragmentHaodaiStep3QY.newInstance(title, productId);//其它信息界面(企业）
				}
				break;
		}
	}

	private void updateStepViews(){
		// Steps two and three are cleared first so moving back a step turns off the later
		// indicators, while step one is lit in every case. The switch then falls through from the
		// current step down to 1. Example: currentStep 2 lights step two with color cm and its
		// left line, then step one with color az; currentStep 3 lights all three, with steps one
		// and two in az.
		stepTwoView.setCurrent(false);
		stepThreeView.setCurrent(false);
		// 当前步骤及之前的步骤依次点亮（case 有意贯穿）
		switch (currentStep) {
			case 3:
				stepThreeView.setCurrent(true);
				stepThreeView.setLeftVisible(true, R.color.az);
			case 2:
				stepTwoView.setCurrent(true);
				if (currentStep == 3) {
					stepTwoView.setIconColor(true, R.color.az);
				} else {
					stepTwoView.setIconColor(true, R.color.cm);
				}
				stepTwoView.setLeftVisible(true, R.color.az);
			case 1:
				stepOneView.setCurrent(true);
				if (currentStep == 1) {
					stepOneView.setIconColor(true, R.color.cm);
				} else {
					stepOneView.setIconColor(true, R.color.az);
				}
		}
	}

	@Override
	public void onClick(View v) {
		// Logs which fragment the user is leaving before asking to confirm.
		trackLeaveEvent();
		showExitDialog("您尚未完成信息填写，确定放弃本次申请吗？");
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.K;
	}

	@Override
	protected String getPageName() {
		return "好贷";
	}


	/**
	 * Returns true for the back key, so back never closes the screen directly; only the dialog's
	 * confirm button does. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			trackLeaveEvent();
			showExitDialog("您尚未完成信息填写，确定放弃本次申请吗？");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded only to the fragment now shown, without calling super.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	private void trackLeaveEvent(){
		// Codes 1 to 5 map each step fragment to its own event name in trackStepBack; the city
		// fragment matches none, so no event is logged for it.
		if(currentFragment instanceof FragmentHaodaiStep1){
			trackStepBack(1);
		}else if(currentFragment instanceof FragmentHaodaiStep2_){
			trackStepBack(2);
		}else if(currentFragment instanceof FragmentHaodaiStep2Qiye){
			trackStepBack(3);
		}else if(currentFragment instanceof FragmentHaodaiStep3){
			trackStepBack(4);
		}else if (currentFragment instanceof FragmentHaodaiStep3QY){
			trackStepBack(5);
		}
	}

	private void trackStepBack(int step){
		switch (step){
			case 1:
				UtilEvent.onEvent(getApplicationContext(), "好贷网_贷款申请-返回");
				break;
			case 2:
				UtilEvent.onEvent(getApplicationContext(), "好贷网_补充信息（个人）-返回");
				break;
			case 3:
				UtilEvent.onEvent(getApplicationContext(), "好贷网_补充信息（企业）-返回");
				break;
			case 4:
				UtilEvent.onEvent(getApplicationContext(), "好贷网_其他（个人）-返回");
				break;
			case 5:
				UtilEvent.onEvent(getApplicationContext(), "好贷网_其他（企业）-返回");
				break;
		}

	}

	public void showExitDialog(String msg) {
		final DialogUtils dialogUtils = new DialogUtils();
		dialogUtils.showTitleMessageDialog(this);
		dialogUtils.getMessageView().setText(msg);
		dialogUtils.getCancelButton().setText("取消");
		dialogUtils.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogUtils.dismissDialog();
			}
		});
		dialogUtils.getConfirmButton().setText("确定");
		// Only this confirm button finishes the activity; cancel just dismisses the dialog.
		dialogUtils.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogUtils.dismissDialog();
				HaodaiInfoActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields outlive the activity, so they are reset here or the next launch would
		// open at the old step and type.
		currentStep = 1;
		userType = 0;
	}
}
