/*
 * Runs a credit report query screen. It signs in with stored bank credentials, reads the query
 * status from the reply, and swaps the matching fragment into container R.id.yj. initData either
 * jumps straight to login or picks a fragment with chooseFragment. It then calls autoLogin or
 * shows that fragment at once. queryCreditReport sends a sign-in request with request code 1,
 * whose reply goes through handleNetEvent to handleLoginResult; on success that sets
 * Util.creditQueryStatus and rebuilds the page with showFragmentForStatus. The static stage, and
 * shared flags in Util and Constants, tie together the step indicators, back handling and onResume
 * refreshes.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.fragment.CreditQueryFiveFragment;
import com.elmelor.fragment.CreditQueryFourFragment;
import com.elmelor.fragment.CreditQueryOneFragment;
import com.elmelor.fragment.CreditQueryThreeFragment;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.FragmentBankLogin;
import com.elmelor.ui.fragment.FragmentBankRegStep1;
import com.elmelor.ui.fragment.FragmentBankRegStep12;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class BankCreditReportActivity extends BaseActivity implements OnClickListener {

	/**
	 * Static, so it outlives a single activity instance. It is -1 until a fragment is chosen, 1
	 * for the register/login pages, 2 or 3 for query statuses. A leftover 1 from an earlier
	 * instance makes initData skip autoLogin.
	 */
	private static int stage = -1;
	
	/**
	 * Read from the intent extra "flag", -1 when absent; only the value 1 makes initData show the
	 * chosen fragment without signing in.
	 */
	private int entryFlag = 0;
	private DialogUtils dialog;
	/**
	 * Null until autoLogin builds it; the refresh button checks this to choose between a full
	 * autoLogin and re-sending the same request.
	 */
	private BankLoginResultInfo loginInfo;
	/**
	 * Content of the most recent successful sign-in reply, whose sid and query status are copied
	 * into shared state.
	 */
	private BankLoginResultInfo resultInfo;
	
	private RelativeLayout mainLayout;
	private RelativeLayout retryLayout;
	private RelativeLayout errorLayout;
		private Button refreshButton;
	
	private View contentView;
	   private TextView titleText;
	   private Fragment currentFragment;
	
	   private CheckBox step1Box,step2Box,step3Box;
	   private TextView loginLabel,regLabel;
	   private TextView step1Text,step2Text,step3Text,step4Text;
	   
	@Override
	public void initViews() {
		 // initData and the show methods dereference these fields, so they must be bound before
		 // those run.
		 step1Box = (CheckBox) findViewById(R.id.anZ);
		 	step2Box = (CheckBox) findViewById(R.id.aoa);
		 	step3Box = (CheckBox) findViewById(R.id.aob);
		 	titleText = (TextView) findViewById(R.id.aqr);
		 	loginLabel = (TextView) findViewById(R.id.aqs);
		 	regLabel = (TextView) findViewById(R.id.aqt);
		 	step1Text = (TextView) findViewById(R.id.aAP);
		 	step2Text = (TextView)findViewById(R.id.aAI);
		 	step3Text = (TextView) findViewById(R.id.aAQ);
		 	step4Text = (TextView) findViewById(R.id.aAJ);
		 	refreshButton = (Button) findViewById(R.id.er);
		 	contentView = findViewById(R.id.aeG);
		 	mainLayout = (RelativeLayout) findViewById(R.id.aeE);
		 	retryLayout = (RelativeLayout) findViewById(R.id.aeD);
		 	errorLayout = (RelativeLayout) findViewById(R.id.aeF);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each flag is cleared before acting on it, so one setting triggers exactly one rebuild or
		// sign-in on this resume.
		if (DialogLoginCodeActivity.closeFlag == 1) {
			DialogLoginCodeActivity.closeFlag = 0;
			showFragmentForStatus();
		}
		if (Util.needRefreshCredit) {
			Util.needRefreshCredit = false;
			showFragmentForStatus();
		}
		if (Util.needAutoLogin) {
			Util.needAutoLogin = false;
			autoLogin();
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void initData() {
		setTitle("信用报告查询");
		//所有页面隐藏
		showLayout(3);
		// The retry panel as a whole is clickable and maps to id aeD in onClick, which calls
		// autoLogin again.
		retryLayout.setOnClickListener(this);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(this);
		
		setRightStutesBtn(false, false, 0, "");
		// Read here but only checked after the direct-login branch, which ignores it.
		entryFlag = getIntent().getIntExtra("flag", -1);
		// Direct-login mode shows the login page and returns, skipping chooseFragment and
		// autoLogin entirely.
		if(Util.directLoginFlag ==1){
			//直接转到登录页面
			showLayout(0);
			titleText.setText("登录征信账号");
			// Passing any argument makes showLoginFragment reset the step indicators to step one.
			showLoginFragment(2);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.yj, currentFragment);
			transaction.commit();
			return;
		}
		
		chooseFragment();
		
		
		// Example: entryFlag -1 with stage 2 from chooseFragment signs in; entryFlag 1, or stage 1
		// (register/login chosen), shows the chosen fragment straight away.
		if ((entryFlag != 1) && (stage != 1)) {
		
			autoLogin();

		} else {
			showLayout(0);
			updateStepIndicators();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.yj, currentFragment);
			transaction.commit();
		}
		
		
	}
	
	/**
	 * Called from onResume, dialog buttons and network replies, which may arrive after state is
	 * saved; commitAllowingStateLoss avoids the exception plain commit would throw then.
	 */
	public void showFragmentForStatus(){
			
			chooseFragment();
			updateStepIndicators();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.replace(R.id.yj, currentFragment);
			transaction.commitAllowingStateLoss();
		
	}
	
	/**
	 * Setting stage to 1 makes back and the left button on this fragment open the exit dialog
	 * instead of leaving.
	 */
	public void showRegisterStep2(){
		titleText.setText("注册征信账号");
		stage = 1;
	  currentFragment = FragmentBankRegStep12.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.yj, currentFragment);
		transaction.commit();
		
	}
	
	
	/**
	 * newInstance gets false in direct-login mode and true otherwise. Any varargs value also
	 * resets the indicators to step one and hides the right button.
	 */
	public void showLoginFragment(int... args){
		titleText.setText("登录征信账号");
		if(Util.directLoginFlag == 1){
			currentFragment = FragmentBankLogin.newInstance(false);
		}else
			currentFragment = FragmentBankLogin.newInstance(true);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.yj, currentFragment);
		transaction.commit();
		
		if(args != null && args.length >= 1){
			step1Box.setChecked(true);
	
			step2Box.setChecked(false);
			step3Box.setChecked(false);
			step1Text.setBackgroundResource(R.color.bo);
			step2Text.setBackgroundResource(R.color.ed);
			step3Text.setBackgroundResource(R.color.ed);
			step4Text.setBackgroundResource(R.color.ed);
			setRightStutesBtn(false, false, 0, "");
		}
		
	}
	
	public void showRegisterStep1(){
		titleText.setText("注册征信账号");
		stage = 1;
		currentFragment = FragmentBankRegStep1.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.yj, currentFragment);
		transaction.commit();
	}
	
	
	/**
	 * Maps Util.creditQueryStatus to a fragment and stage. 0, 10 and 11 give stage 2 with the One,
	 * Five and Four fragments; 12 gives stage 3 with the Three fragment. Every other value, such
	 * as the 1 set by the re-login dialog, gives stage 1 with login if an account is saved, else
	 * registration step one.
	 */
	private void chooseFragment(){
		
		switch (Util.creditQueryStatus) {
		case 0:
			stage = 2;
			currentFragment = CreditQueryOneFragment.newInstance();
			setRightStutesBtn(true, false, 0, "账号管理");
			titleText.setText("注册/登录征信账号");
			break;
		case 10:
			currentFragment = CreditQueryFiveFragment.newInstance();
			stage = 2;
			setRightStutesBtn(true, false, 0, "账号管理");
			titleText.setText("注册/登录征信账号");
			break;
		case 11:
			stage = 2;
			currentFragment = CreditQueryFourFragment.newInstance();
			setRightStutesBtn(true, false, 0, "账号管理");
			titleText.setText("注册/登录征信账号");
			break;
		case 12:
			currentFragment = CreditQueryThreeFragment.newInstance();
			stage = 3;
			setRightStutesBtn(true, false, 0, "账号管理");
			titleText.setText("注册/登录征信账号");

			break;
		default:
			stage=1;
			setRightStutesBtn(false, false, 0, "");
			String title=null;
			//注册登录界面
			if(hasSavedAccount()){
				title ="登录征信账号";
				currentFragment = FragmentBankLogin.newInstance(true);
			}
			else{
				currentFragment = FragmentBankRegStep1.newInstance();
				 title ="注册征信账号";
			}
			titleText.setText(title);
			break;
		}
		
		// Once past the register/login stage, and only while Util.closeAccountPages is set, the
		// account pages are finished; any exception from that is ignored.
		if(stage != 1 && Util.closeAccountPages){
					try {
						AppManager.getAppManager().finishActivity(CreditAccountManageActivity.class);
						AppManager.getAppManager().finishActivity(BankCreditReportTwoActivity.class);
					} catch (Exception e) {
				
					}
		}
	}
	

/**
 * stage 1 lights step one only; 2 checks two boxes and colours three step texts; 3 lights
 * everything. Any other stage, such as the initial -1, leaves the indicators as they were.
 */
private void updateStepIndicators(){
	switch (stage) {
	case 1:
		step1Box.setChecked(true);
		step2Box.setChecked(false);
		step3Box.setChecked(false);
		step1Text.setBackgroundResource(R.color.bo);
		step2Text.setBackgroundResource(R.color.ed);
		step3Text.setBackgroundResource(R.color.ed);
		step4Text.setBackgroundResource(R.color.ed);
		break;
	case 2:
		step1Box.setChecked(true);
		step2Box.setChecked(true);
		step3Box.setChecked(false);
		titleText.setText("注册/登录征信账号");
		step1Text.setBackgroundResource(R.color.bo);
		step2Text.setBackgroundResource(R.color.bo);
		step3Text.setBackgroundResource(R.color.bo);
		step4Text.setBackgroundResource(R.color.ed);
		break;
	case 3:
		step1Box.setChecked(true);
		step2Box.setChecked(true);
		step3Box.setChecked(true);
		step1Text.setBackgroundResource(R.color.bo);
		step2Text.setBackgroundResource(R.color.bo);
		step3Text.setBackgroundResource(R.color.bo);
		step4Text.setBackgroundResource(R.color.bo);
		titleText.setText("注册/登录征信账号");
		break;

	default:
		break;
	}

}
	@Override
	public void onClick(View view) {
		// left is the inherited title-bar back view. Registration step one always asks before
		// exiting, registration step two only at stage 1.
		if(view == left){
			if((currentFragment instanceof FragmentBankRegStep1 || (currentFragment instanceof FragmentBankRegStep12 && stage == 1))){
				showExitDialog();
			}else{
				navigateBack();
			}
		}
		
		switch (view.getId()) {
		case R.id.aeD:  //重试
			autoLogin();
			break;
		case R.id.er:  //刷新
			if(isNetworkAvailable()){
				DKHelperUpload.reportEvent("信用报告查询", "刷新");
				// A null loginInfo means no sign-in was built yet, so credentials are read again;
				// otherwise the same request is re-sent.
				if(loginInfo == null){
					autoLogin();
				}else{
					queryCreditReport();
				}
			}else
				showLayout(1);
			break;
		case R.id.afj://账号管理
			trackStep(2);
			// Cleared before opening the account page, so a later chooseFragment does not finish
			// that page while this flag stays false.
			Util.closeAccountPages = false;
			DKHelperUpload.reportEvent("信用报告查询", "账号管理");
			Bundle bundle = new Bundle();
			bundle.putString("SourcePage", "信用报告查询");
			overlay(CreditAccountManageActivity.class, bundle);
			break;
		default:
			break;
		}
	}



	/**
	 * Checks in order: a pending return to the main page, then direct-login mode (reset to -1 and
	 * finish), then Constants.entrySource, where 3 finishes and any other value opens the main
	 * page.
	 */
	private void navigateBack(){
		if(Util.backToMain){
			Util.backToMain =  false;
			overlay(MainActivityNew.class);
			return;
		}
		if(Util.directLoginFlag ==1){
			Util.directLoginFlag = -1;
			finish();
			return;
		}
		switch (Constants.entrySource) {
		case 0:
			overlay(MainActivityNew.class);
			break;
		case 3:
			finish();
			break;
		default:
			overlay(MainActivityNew.class);
			break;
		}
	}
	
	
	
	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aP;
	}

	@Override
	protected String getPageName() {
		return "信用报告查询页";
	}

	@Override
	protected void handleNetEvent(NetEvent ev) {
		super.handleNetEvent(ev);
		
		// Only request code 1 is handled, which is the code queryCreditReport registers.
		switch (ev.type.requestCode) {
		case 1:
			handleLoginResult(ev);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Unlike onClick, both registration fragments need stage 1 here before the exit dialog
	 * appears.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back returns true, so it never reaches the default handling,
		// and navigateBack alone decides where the page goes.
		if(keyCode == KeyEvent.KEYCODE_BACK && stage == 1&&(currentFragment instanceof FragmentBankRegStep1 || currentFragment instanceof FragmentBankRegStep12)){
			//该情况是用户尚未注册登录时，按返回键是弹框
			showExitDialog();
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			navigateBack();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * A new DialogUtils replaces the field each time. Cancel only dismisses; exit dismisses and
	 * then runs navigateBack.
	 */
	public void showExitDialog(){
		dialog = new DialogUtils();
		dialog.showWideTitleDialog(this);

		dialog.getMessageView().setText("尚未完成信息填写，确定要退出吗？");
		dialog.getLeftButton().setText("取消");
		dialog.getLeftButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DKHelperUpload.reportEvent("信用报告查询", "弹窗-取消");
				dialog.dismissDialog();
			}
		});

		dialog.getRightButton().setText("退出");
		dialog.getRightButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DKHelperUpload.reportEvent("信用报告查询", "弹窗-确定");
				dialog.dismissDialog();
				navigateBack();
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results are handed to whichever fragment is current, since fragments here are
			// created and swapped by this activity.
			currentFragment.onActivityResult(requestCode, resultCode, data);
	}



	/**
	 * 统计事件上报
	 */
	private void trackStep(int flag) {
		// Flags 0, 1 and 3 each report one event; any other value reports nothing.
		switch (flag) {
		case 0:
			UtilEvent.onEvent(getApplicationContext(), "信用报告查询1_2_3_4-更多-退出登录-退出");
			break;
		case 1:
				UtilEvent.onEvent(getApplicationContext(), "信用报告查询1_2_3_4-更多-退出登录-取消");
			break;
		case 3:
			UtilEvent.onEvent(getApplicationContext(), "信用报告查询1_2_3_4-更多-退出登录");
			break;
		default:
			break;
		}
	}

	/**
	 * Stored user and password default to "" when null. The login name is set only if non-empty,
	 * and the password falls back to Constants.reservedText. The sid comes from
	 * Constants.accountNo, which a 2007/2008 failure sets to null.
	 */
	private void autoLogin() {
		try {

			String bankName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
			bankName = (bankName == null ? "" : bankName);
			String bankPwd = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankPwd();
			bankPwd = (bankPwd == null ? "" : bankPwd);
			String sid = Constants.accountNo;
			loginInfo = new BankLoginResultInfo();
			if (bankName != null && !bankName.equals("")) {
				loginInfo.setLoginName(bankName);
			}
			if (bankPwd != null && !bankPwd.equals("")) {
				loginInfo.setPassword(bankPwd);
			} else {
				loginInfo.setPassword(Constants.reservedText);
			}
			loginInfo.setSid(sid);
			if (isNetworkAvailable()) {
				queryCreditReport();
			} else {
				setRightStutesBtn(false, false, 0, "");
				 showLayout(1);
			}
		} catch (Exception e) {

		}
	
	}

	/**
	 * 是否有用户存储的信息
	 */
	private boolean hasSavedAccount() {
		// True if either the bound report user name or the bank user is non-empty, e.g. "" and
		// "abc" gives true; an exception gives false.
		try {
			String reportName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBindUserName();
			reportName = (reportName == null ? "" : reportName);
			String bankName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
			bankName = (bankName == null ? "" : bankName);
			return ((!reportName.equals("")) || (!bankName.equals("")));
		} catch (Exception e) {

		}
		return false;
	}
	
	
	/**
	 * 0 main, 1 retry, 2 error, 3 all hidden; other values change nothing. The main panel goes
	 * INVISIBLE rather than GONE, so it keeps its space.
	 */
	private void showLayout(int whichShow){
		switch (whichShow) {
		case 0:  //显示主内容
			mainLayout.setVisibility(View.VISIBLE);
			retryLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 1:  //显示重试操作按钮
			mainLayout.setVisibility(View.INVISIBLE);
			retryLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			break;
		case 2:  //显示错误
			mainLayout.setVisibility(View.INVISIBLE);
			retryLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			break;
			
		case 3:  //全部隐藏
			mainLayout.setVisibility(View.INVISIBLE);
			retryLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	
	 private void queryCreditReport(){
		 // The progress shown here is closed by end() in each reply branch of handleLoginResult.
		 showProgress(true);
			DKHelperService.getInstance().getSignIn(loginInfo, new NetEventType<BankLoginResultResp>(getEventClass(), 1,
					BankLoginResultResp.class, false));
	     }
	

		private void handleLoginResult(NetEvent ev) {
			switch(ev.getResult()){
			case SUCCESS: {
				end();
				try {
					resultInfo = ((BankLoginResultResp) ev.type.response).getContent();
					showLayout(0);
					//替换标示位
					Constants.defaultEnabled = false;
					Constants.syncing = true;
					Constants.uploading=false;
					// The returned sid becomes both the account number and the channel code; the
					// next autoLogin sends it back as its sid.
					Constants.accountNo = resultInfo.getSid();
					Constants.channelCode = resultInfo.getSid();
					String status = resultInfo.getQueryStatus();
					// A null status counts as "0", which chooseFragment turns into the One
					// fragment at stage 2. A non-numeric status throws in parseInt and is caught
					// below, leaving the main panel shown with the old fragment.
					status = (status == null ? "0" : status);
					Util.creditQueryStatus=Integer.parseInt(status);
					Constants.lastUpdateTime = System.currentTimeMillis();
					showFragmentForStatus();
				} catch (Exception e) {
					e.printStackTrace();
				}

				}
				break;
			case FAILED:{
				end();
				setRightStutesBtn(false, false, 0, "");
				String message = ev.getMessage();
				int code = ev.getCode();
				// Codes 2007 and 2008 drop the stored sid and offer a re-login. Its left button
				// sets status 1, which chooseFragment sends to the login or registration page; its
				// right button opens the main page.
				if (code == 2007 || code == 2008) {
					Constants.accountNo = null;
					Constants.channelCode = null;
					dialog = new DialogUtils();
					dialog.showMessageDialogNoTitle(this,message , "重新登录", "退出");
					dialog.getLeftButton().setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							showLayout(0);
							Util.creditQueryStatus =1;
							showFragmentForStatus();
							dialog.dismissDialog();
						}
					});
					dialog.getRightButton().setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Util.backToMain= false;
							overlay(MainActivityNew.class);
							dialog.dismissDialog();
						}
					});
					dialog.setDismissOnBack(true);
				}else{
					// Any other failure shows the error layout.
					showLayout(2);	
				}
			}
				break;
			// Same handling as FAILED, except the right button is left as it was and both dialog
			// buttons report events.
			case ERROR:{
				end();
				String message = ev.getMessage();
				int code = ev.getCode();
				if (code == 2007 || code == 2008) {
					Constants.accountNo = null;
					Constants.channelCode = null;
					dialog = new DialogUtils();
					dialog.showMessageDialogNoTitle(this,message , "重新登录", "退出");
					dialog.getLeftButton().setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							showLayout(0);
							DKHelperUpload.reportEvent("信用报告查询", "重新登录-退出");
							Util.creditQueryStatus =1;
							showFragmentForStatus();
							dialog.dismissDialog();
						}
					});
					dialog.getRightButton().setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Util.backToMain= false;
							DKHelperUpload.reportEvent("信用报告查询", "重新登录-确定");
							overlay(MainActivityNew.class);
							dialog.dismissDialog();
						}
					});
					dialog.setDismissOnBack(true);
				}else{
					showLayout(2);
				}
			}  
				break;
			default:
				break;
			}
			
		}
	

}
