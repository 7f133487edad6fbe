/*
 * Runs the second page of credit-account registration inside the host activity. It validates the
 * account, password, phone and SMS code fields, requests an SMS code (with a 60-second button
 * countdown), and submits registration. On success it opens the login-code activity. Each network
 * call carries a request code from 301 to 304, and `handleNetEvent` routes its reply to the
 * matching `handle...Result` method. The session id flows through `Constants.registerSid`: the
 * SMS-code reply stores it, and the register request sends it. A login path through an image-code
 * dialog stores credentials, sets the bank login flags, and then leaves the page or hands control
 * back to the host activity.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.elmelor.activity.BankCreditReportTwoActivity;
import com.elmelor.activity.BankRegisterActivity;
import com.elmelor.activity.DialogLoginCodeActivity;
import com.elmelor.activity.MyCreditReportActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.BankRegisterExtraInfo;
import com.elmelor.entity.BankRegisterPhoneCode;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.entity.json.BankRegisterCommonResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.ErrorTipView;
import com.elmelor.views.ValidCodeView;
import com.elmelor.views.util.DialogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentBankRegStepTwo12 extends BasicFragment implements
		View.OnClickListener {
	private Activity activity;
	private static final int MSG_LOGIN = 10;
	private static final int MSG_LOGIN_SUCCESS = 11;
	private static final int MSG_PHONE_CODE = 20;
	private static final int MSG_IMAGE_CODE = 21;
	private static final int MSG_COUNTDOWN = 100;// 验证码计时
	private static final int MSG_REGISTER_CHARGED = 30;
	private static final int MSG_REGISTER_FREE = 31;
	private static final int MSG_CARD_CODE = 41;
	private static final int MSG_OPEN_ACCOUNT = 42;

	private ErrorTipView accountTip;
	private ErrorTipView passwordTip;
	private ClearEditText phoneEdit;
	private ClearEditText phoneCodeEdit;
	private Button getCodeButton;
	private Button registerButton;
	private ClearEditText accountEdit;
	private ClearEditText passwordEdit;
	private EditTextValidator registerValidator;
	private EditTextValidator phoneCodeValidator;
	public static FragmentBankRegStepTwo12 newInstance() {
		return new FragmentBankRegStepTwo12();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// `bindViews` must run before `initValidators`, because the validators look up the edit
		// fields inside `accountTip` and `passwordTip` and attach to the buttons found here.
		View view = inflater.inflate(R.layout.eR, null);
		bindViews(view);
		initValidators();
		initExtras();
		return view;
	}

	private void bindViews(View view) {
		activity = getActivity();
		accountTip = (ErrorTipView) view.findViewById(R.id.tT);
		passwordTip = (ErrorTipView) view.findViewById(R.id.uj);
		phoneEdit = (ClearEditText) view.findViewById(R.id.uh);
		phoneCodeEdit = (ClearEditText) view.findViewById(R.id.ug);
		getCodeButton = (Button) view.findViewById(R.id.es);
		registerButton = (Button) view.findViewById(R.id.dJ);
		registerButton.setText("注册");
		focusHolder = (EditText) view.findViewById(R.id.aqc);
		focusHolder.requestFocus(EditText.FOCUSABLE);
		focusHolder.setFocusableInTouchMode(true);
		focusHolder.setFocusable(false);
	}

	private void initValidators() {
		// Both edits share the id `uv`, but each lookup is scoped to its own tip view, so each
		// returns a different field.
		accountEdit = (ClearEditText) accountTip.findViewById(R.id.uv);
		passwordEdit = (ClearEditText) passwordTip.findViewById(R.id.uv);
		// Binds `registerButton` to all four field checks: account 6–16 chars, password 6–20, an
		// 11-digit mobile number, and a 6-char SMS code.
		registerValidator = new EditTextValidator(getActivity())
				.setView(registerButton)
				.addModel(new ValidationModel(accountEdit,
						new AccountValidation()))
				.addModel(new ValidationModel(passwordEdit, new PWDValidation()))
				.addModel(new ValidationModel(phoneEdit,
						new PhoneValidation1()))
				.addModel(new ValidationModel(phoneCodeEdit,
						new CodeValidation())).attachListeners();
		// A separate validator drives `getCodeButton` from the phone field alone, using
		// `PhoneValidation2`, which also rejects input while the countdown label is showing.
		phoneCodeValidator = new EditTextValidator(getActivity()).setView(getCodeButton)
				.addModel(new ValidationModel(phoneEdit, new PhoneValidation2())).attachListeners();
		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// One shared listener handles both fields and tells them apart by comparing the view
		// identity.
		accountEdit.setOnFocusChangeListener(focusListener);
		passwordEdit.setOnFocusChangeListener(focusListener);
	}

	private void initExtras() {
	}

	@Override
	protected void initHandler() {
		handler = new MyHandler();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.es:
			// The `logStep` numbers only pick which analytics event name `logStep` sends.
			logStep(8);
			buildPhoneCodeInfo();
			requestPhoneCode();
			break;
		case R.id.dJ:
			logStep(9);
			buildExtraInfo();
			requestRegister();
			break;
		default:
			break;
		}
		// This is checked outside the switch because `validCodeView` has no fixed id here. It
		// stays null until `showLoginCodeDialog` runs, so before that the comparison is always
		// false.
		if (view == validCodeView) {
			logStep(10);
			requestValidCode();
		}
	}

	/**
	 * Must run only after `showLoginCodeDialog`, since `loginCodeEdit` and `sid` are filled by the
	 * dialog and the image-code reply.
	 */
	private void buildLoginInfo() {
		loginInfo = new BankLoginResultInfo();
		loginInfo.setLoginName(accountEdit.getText().toString());
		loginInfo.setPassword(passwordEdit.getText().toString());
		loginInfo.setVerifyCode(loginCodeEdit.getText().toString());
		loginInfo.setSid(sid);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Restores the button label and sets `countdown` back to 60, so the next timer starts from 60
	 * again.
	 */
	private void resetCountdown() {
		getCodeButton.setText("获取动态码");
		getCodeButton.setEnabled(true);
		countdown = 60;
	}

	private void buildPhoneCodeInfo() {
		phoneCodeInfo = new BankRegisterPhoneCode();
		phoneCodeInfo.setMobilePhone(phoneEdit.getText().toString());
		// Uses whatever sid the last register-flow reply stored. On the first request this may
		// still be the previous value.
		phoneCodeInfo.setSid(Constants.registerSid);
	}

	private void buildExtraInfo() {
		extraInfo = new BankRegisterExtraInfo();
		// The sid here comes from the SMS-code reply, so a code must be requested before
		// registering for the server to link the two calls.
		extraInfo.setSid(Constants.registerSid);
		extraInfo.setVerifyCode(phoneCodeEdit.getText().toString());
		extraInfo.setLoginName(accountEdit.getText().toString());
		extraInfo.setMobileTel(phoneEdit.getText().toString());
		extraInfo.setPassword(passwordEdit.getText().toString());
	}

	/**
	 * Builds the image-code login dialog and fetches the first image right away. The confirm
	 * button rebuilds `loginInfo` from the current fields on every tap before sending the login
	 * request.
	 */
	public void showLoginCodeDialog() {
		dialogUtils = new DialogUtils();
		dialogUtils.createLoginCodeDialog(getActivity());
		validCodeView = dialogUtils.getValidCodeView();
		loginCodeEdit = dialogUtils.getClearEditText();
		confirmButton = dialogUtils.getConfirmButton();
		loginCodeValidator = new EditTextValidator(getActivity()).setView(confirmButton).addModel(
				new ValidationModel(loginCodeEdit, new LoginCodeValidation())).attachListeners();
		requestValidCode();
		dialogUtils.getCancelButton().setText("取消");
		dialogUtils.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogUtils.dismissDialog();
			}
		});
		confirmButton.setText("OK");
		dialogUtils.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buildLoginInfo();
				logStep(11);
				requestLogin();
			}
		});
		validCodeView.setOnClickListener(this);
		// The back key closes both the dialog and the host activity. Returning false leaves the
		// key event unconsumed.
		dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialogUtils.getDialog().dismiss();
					getActivity().finish();
				}
				return false;
			}
		});
	}

	/**
	 * The `flag` tells the login activity which host started the flow: 0 for
	 * `BankRegisterActivity`, 1 for `BankCreditReportTwoActivity`. The trimmed name and password
	 * are passed so the user need not type them again.
	 */
	private void startLoginActivity(int flag) {
		Intent intent = new Intent(activity, DialogLoginCodeActivity.class);
		intent.putExtra("uname", accountEdit.getText().toString().trim());
		intent.putExtra("upwd", passwordEdit.getText().toString().trim());
		intent.putExtra("SourcePage", "征信注册页2");
		intent.putExtra("SourceClick", "提交-跳转登录");
		intent.putExtra("flag", flag);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.I,
				R.anim.J);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels the countdown timer so no further ticks are posted to the handler after the
		// fragment leaves.
		if (timer != null) {
			timer.cancel();
			resetCountdown();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			resetCountdown();
		}
	}

	/**
	 * Maps the step code to a fixed analytics event name. Codes outside 1–11 send nothing.
	 */
	private void logStep(int mCode) {
		switch (mCode) {
		case 1:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-返回");
			break;
		case 2:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-同意服务协议");
			break;
		case 3:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-《服务协议》");
			break;
		case 4:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-换验证码");
			break;
		case 5:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-下一步");
			break;
		case 6:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注册征信账号-直接登录");
			break;
		case 7:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "征信注册填写补充信息-密码可显示");
			break;
		case 8:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "征信注册填写补充信息-获取动态码");
			break;
		case 9:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "注征信注册填写补充信息-提交");
			break;
		case 10:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "提交-注册成功-换图片验证码");
			break;
		case 11:
			UtilEvent.onEvent(getActivity().getApplicationContext(), "提交-注册成功-ok");
			break;
		}

	}

	@Override
	protected String getPageName() {
		return getString(R.string.hg);
	}

	// 注册并获取验证码请求
	private void requestPhoneCode() {
		// Rebuilds `phoneCodeInfo` here as well, so the request always carries the current phone
		// text and sid.
		if (isNetworkAvailable()) {
			buildPhoneCodeInfo();
			showProgress(true);
			DKHelperService.getInstance().getPhVerifyCode(phoneCodeInfo,
					new NetEventType<BankRegisterCommonResp>(getEventClass(), 301, BankRegisterCommonResp.class,
							false));
		} else {
			showToast("网络异常,请检查您的网络");
		}
	}

	// 提交注册征信账号
	private void requestRegister() {
		if (isNetworkAvailable()) {
			showProgress(true);
			DKHelperService.getInstance().getSaveCreditUserInfo(extraInfo,
					new NetEventType<BankRegisterCommonResp>(getEventClass(), 302, BankRegisterCommonResp.class,
							false));
		} else {
			showToast("网络异常,请检查您的网络");
		}
	}

	// 获取登录获取验证码
	private void requestValidCode() {
		// If the image is already loaded, no request is sent. Otherwise, with no network, loading
		// mode is turned back off and a message is shown.
		validCodeView.setLoadingMode(true);
		if (!validCodeView.isLoaded()) {
			if (isNetworkAvailable()) {
				showProgress(true);
				DKHelperService.getInstance().getSignInVerifyCode(null,
						new NetEventType<BankLoginValidInfoResp>(getEventClass(), 303,
								BankLoginValidInfoResp.class, false));
			} else {
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				showToast(getResources().getString(R.string.yJ));
			}
		}
	}

	// 登录
	private void requestLogin() {
		if (isNetworkAvailable()) {
			showProgress(false);
			DKHelperService.getInstance().getSignIn(loginInfo,
					new NetEventType<BankLoginResultResp>(getEventClass(), 304, BankLoginResultResp.class,
							false));
		} else {
			showToast(getResources().getString(R.string.yJ));
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// Each request method tags its call with one of these codes. Replies with any other code
		// are left to the superclass only.
		if (event.type.requestCode == 301) {
			handlePhoneCodeResult(event);
		} else if (event.type.requestCode == 302) {
			handleRegisterResult(event);
		} else if (event.type.requestCode == 303) {
			handleValidCodeResult(event);
		} else if (event.type.requestCode == 304) {
			handleLoginResult(event);
		}

	}

	// 注册并获取验证码请求
	private void handlePhoneCodeResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					// Stores the returned sid for `buildExtraInfo`. Any exception in this block,
					// such as a null content, is printed and the countdown is not started.
					Constants.registerSid = ((BankRegisterCommonResp) event.type.response)
							.getContent().getSid();
					DKHelperUpload.reportEvent( "征信注册页2", "获取动态码");
					getCodeButton.setEnabled(false);
					// 启动定时器,更改按钮状态
					timer = new Timer();
					// The task runs on the `Timer` thread, so it only decrements `countdown` and
					// posts the value. The handler updates the button on the main thread.
					timerTask = new TimerTask() {
						@Override
						public void run() {
							Message message = handler.obtainMessage();
							// The first tick fires immediately, so the button shows 59s, not 60s.
							// After 59 more one-second ticks the value reaches 0.
							message.arg1 = --countdown;
							message.what = MSG_COUNTDOWN;
							message.sendToTarget();
						}
					};
					timer.scheduleAtFixedRate(timerTask, 0, 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissProgress();
				break;
			case FAILED:
				dismissProgress();
				String errorMessage = event.getMessage();
				event.getCode();
				DKHelperUpload.reportEvent("征信注册页2", "提交");
				 showToast(errorMessage);
				break;
			case ERROR:
				dismissProgress();
				break;
		}
	}

	// 提交注册征信账号
	private void handleRegisterResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					Constants.registerSid = ((BankRegisterCommonResp) event.type.response)
							.getContent().getSid();
					DKHelperUpload.reportEvent("征信注册页2", "提交");
					// `flag` stays 0 when the host is neither known activity.
					int flag = 0;
					if (activity instanceof BankRegisterActivity) {
						flag = 0;
					} else if (activity instanceof BankCreditReportTwoActivity) {
						flag = 1;
					}
					dismissProgress();
					startLoginActivity(flag);
				} catch (Exception e) {
					dismissProgress();
				}
				break;
			case FAILED:
				dismissProgress();
				String errorInfo = event.getMessage();
				event.getCode();
				DKHelperUpload.reportEvent( "征信注册页1", "下一步");
				 showToast(errorInfo);
				break;
			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				break;
		}
	}

	// 获取图片验证码
	private void handleValidCodeResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					BankLoginValidInfo info = ((BankLoginValidInfoResp) event.type.response)
							.getContent();
					// Keeps the sid from the image-code reply so `buildLoginInfo` can send it with
					// the typed code.
					sid = info.getSid();
					String imgCode = info.getVerifyCode();
					DKHelperUpload.reportEvent("征信注册页2",
							"确定-获取动态验证码");
					// An empty code string leaves the view in loading mode with no new image.
					if (imgCode.length() > 0) {
						Bitmap codeImage = UtilApp.base64ToBitmap(imgCode);
						validCodeView.setLoadingMode(false);
						validCodeView.setImageOnlyMode(true);
						validCodeView.setValidCode(codeImage);
					}
				} catch (Exception e) {
				}
				dismissProgress();
				break;
			case FAILED:
				dismissProgress();
				String error = event.getMessage();
				event.getCode();
				DKHelperUpload.reportEvent("征信注册页2",
						"确定-获取图片验证码");
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				 showToast(error);
				break;
			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				break;
		}
	}

	private void handleLoginResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					Constants.bankSessionExpired = false;
					Constants.bankLoggedIn = true;
					Constants.bankLoginRequired = false;
					BankLoginResultInfo rinfo = ((BankLoginResultResp) event.type.response)
							.getContent();
					String accountStatus = rinfo.getQueryStatus();
					// A missing status is treated as 0. A non-numeric status makes `parseInt`
					// throw, which lands in the catch block and only dismisses the progress.
					if (accountStatus == null)
						accountStatus = "0";
					sid = rinfo.getSid();
					Constants.bankSid = rinfo.getSid();
					String upwd = passwordEdit.getText().toString();
					String uname = accountEdit.getText().toString();
					LastingSharedPref.getInstance(
							DkHelperAppaction.getInstance())
							.setBankUser(uname);
					LastingSharedPref.getInstance(
							DkHelperAppaction.getInstance())
							.setBankPwd(upwd);

					LastingSharedPref.getInstance(
							DkHelperAppaction.getInstance())
							.setBankUser(uname);
					Util.creditQueryStatus = Integer.parseInt(accountStatus);
					// Only a sid longer than 5 characters is taken as valid enough to clear
					// `Util.needRelogin`.
					if (Constants.bankSid.length() > 5) {
						String gidString = Constants.bankSid;
						sid = gidString;
						Util.needRelogin = false;
					}
					Constants.bankLoggedIn = true;// 已登陆
					Constants.bankLoginTime = System.currentTimeMillis();
					showToast("登录成功~");
					dialogUtils.dismissDialog();
					// A `BankRegisterActivity` host is replaced by `MyCreditReportActivity`. A
					// `BankCreditReportTwoActivity` host stays open and switches its own fragment.
					if (activity instanceof BankRegisterActivity) {
						DKHelperUpload.reportEvent("征信注册页2", "提交");
						Intent intent = new Intent(getActivity(),
								MyCreditReportActivity.class);
						intent.putExtra("SourcePage", "征信注册页2");
						intent.putExtra("SourceClick", "提交");
						startActivity(intent);
						getActivity().finish();
					} else if (activity instanceof BankCreditReportTwoActivity) {
						DKHelperUpload.reportEvent("征信注册页2", "提交");
						((BankCreditReportTwoActivity) activity).showFragmentForStatus();
					}
				} catch (Exception e) {
					dismissProgress();
				}
				break;
			case FAILED:
				dismissProgress();
				String error = event.getMessage();
				int code = event.getCode();
				DKHelperUpload.reportEvent("征信注册页2", "提交");
				 // For failure code 2000, a fresh image code is requested as well as showing the
				 // error.
				 if (code == 2000) {
					requestValidCode();
				}
				showToast(error);
				break;
			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				break;
		}
	}

	private class CodeValidation extends ValidationExecutor {
		@Override
		public boolean validate(Context context, String text) {
			// Example: " 123456 " trims to 6 chars and passes, while "12345" fails.
			return text != null && text.trim().length() == 6;
		}
	}

	private class PhoneValidation2 extends ValidationExecutor {
		@Override
		public boolean validate(Context context, String text) {
			// While counting down, the button label ends in "s" (for example "42s"). That makes
			// this check fail, so the phone validator keeps `getCodeButton` disabled until
			// `resetCountdown` restores the label.
			if (getCodeButton.getText().toString().trim().contains("s")) {
				return false;
			}
			return text != null && UtilText.isMobile(text.trim());
		}
	}

	private class PhoneValidation1 extends ValidationExecutor {
		@Override
		public boolean validate(Context context, String text) {
			boolean isValid = false;
			// All spaces are removed before the length check, so "138 0013 8000" becomes 11 digits
			// and goes on to `isMobile`.
			text = text == null ? null : text.replace(" ", "");
			if (text != null && text.trim().length() == 11) {
				isValid = UtilText.isMobile(text);
			}
			return isValid;
		}
	}

	private class AccountValidation extends ValidationExecutor {
		@Override
		public boolean validate(Context context, String text) {
			// The length is measured after trimming. Example: "abcde" (5) fails, and a 17-char
			// name fails.
			return text != null && text.trim().length() >= 6
					&& text.trim().length() <= 16;
		}
	}

	private class PWDValidation extends ValidationExecutor {
		@Override
		public boolean validate(Context context, String text) {
			return text != null && text.trim().length() >= 6
					&& text.trim().length() <= 20;
		}
	}

	protected Handler handler;

	/**
	 * Only `MSG_COUNTDOWN` updates the button. Any other `what` value just dismisses the progress
	 * indicator.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_COUNTDOWN:
					int secondsLeft = msg.arg1;
					getCodeButton.setText(String.valueOf(secondsLeft) + "s");
					// When the count reaches 0, the timer stops and the button is re-enabled with
					// its original label.
					if (secondsLeft <= 0) {
						timer.cancel();
						resetCountdown();
					}
					break;
				default:
					dismissProgress();
					break;
			}
		}
	}

	private Timer timer;
	private TimerTask timerTask;
	private boolean isRequesting = false;
	private final Object lock = new Object();
	/**
	 * Shared between the timer thread, which decrements it, and `resetCountdown` on the main
	 * thread.
	 */
	private int countdown = 60;
	/**
	 * Holds the login-flow sid: set from the image-code reply, replaced by the login reply's sid.
	 */
	private String sid;
	private EditText focusHolder;
	private EditTextValidator loginCodeValidator;
	private ValidCodeView validCodeView;
	private ClearEditText loginCodeEdit;
	private Button confirmButton;
	private BankLoginResultInfo loginInfo;
	private BankRegisterPhoneCode phoneCodeInfo;
	private BankRegisterExtraInfo extraInfo;

	private DialogUtils dialogUtils;
	/**
	 * On focus, the tip is shown in its neutral state. On blur, the tip switches to error state if
	 * the trimmed input fails the rules below.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				if (view == accountEdit) {
					accountTip.setErrorVisible(true);
					accountTip.setError(false);
				} else if (view == passwordEdit) {
					passwordTip.setErrorVisible(true);
					passwordTip.setError(false);
				}
			} else {
				if (view == accountEdit) {
					String input = accountEdit.getText().toString().trim();
					// The account is rejected if it is under 6 chars, or if it is not alphanumeric
					// and has none of "-", "_" or "/". Example: "ab-c" fails on length, while
					// "abc-12" passes because of the hyphen.
					if (input.length() < 6
							|| (!UtilText.isAlphanumeric(input)
							&& !input.contains("-")
							&& !input.contains("_") && !input
							.contains("/"))) {
						accountTip.setErrorVisible(true);
						accountTip.setError(true);
					} else {
						accountTip.setErrorVisible(false);
						accountTip.setError(false);
					}
				} else if (view == passwordEdit) {
					String pwd = passwordEdit.getText().toString().trim();
					// The password must be at least 6 chars and pass `isValidPassword`. Either
					// failure marks the tip as an error.
					if (pwd.length() < 6 || !UtilText.isValidPassword(pwd)) {
						passwordTip.setErrorVisible(true);
						passwordTip.setError(true);
					} else {
						passwordTip.setErrorVisible(false);
						passwordTip.setError(false);
					}
				}
			}
		}
	};

	private class LoginCodeValidation extends ValidationExecutor {
		@Override
		public boolean validate(Context context, String text) {
			boolean isValid = false;
			// Sets the confirm text to colour `ef` first, then switches it to colour `bW` only
			// when the trimmed code has 1 to 6 characters. Example: "" stays `ef`, and "a1b2"
			// turns `bW`.
			confirmButton.setTextColor(getActivity().getResources().getColor(
					R.color.ef));
			if (text != null && text.trim().length() > 0
					&& text.trim().length() <= 6) {
				confirmButton.setTextColor(getActivity().getResources().getColor(
						R.color.bW));
				isValid = true;
			}
			return isValid;
		}
	}
}
