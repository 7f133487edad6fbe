/*
 * Second step of a bank credit account registration: the user enters an account name, a password,
 * a phone number and an SMS code, and the fragment sends the code request and then the
 * registration request. A successful code request starts a 60-second countdown: a Timer posts
 * ticks to the main-thread handler, which relabels the send button and re-enables it at zero. All
 * network replies return through handleNetEvent, which routes them by request code: 301 for the
 * SMS code, 302 for registration, 303 for the image captcha and 304 for login. A session id is
 * passed between calls through static fields on Constants; each response overwrites it and the
 * next request reads it back. showLoginDialog, when called, opens an image-captcha dialog whose OK
 * button logs in, saves the credentials and moves on to the report screen.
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
import com.elmelor.activity.BankCreditReportActivity;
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

public class FragmentBankRegStep12 extends BasicFragment implements View.OnClickListener {

	private static final int CODE_10 = 10;

	private static final int CODE_11 = 11;

	private static final int CODE_20 = 20;

	private static final int CODE_21 = 21;

	private static final int CODE_30 = 30;

	private static final int CODE_31 = 31;

	private static final int CODE_41 = 41;

	private static final int CODE_42 = 42;

	/** 改变获取验证码按钮的倒计时文本 **/
	private static final int CODE_100 = 100;

	private Activity activity;

	protected Handler handler;

	private boolean busy = false;

	private final Object lock = new Object();

	private ErrorTipView accountErrorTip;

	private ErrorTipView passwordErrorTip;

	private ClearEditText accountEdit;

	private ClearEditText passwordEdit;

	/** 填写补充信息 -->请输入手机号码 **/
	private ClearEditText phoneEdit;

	/** 填写补充信息 --> 请输入验证码 **/
	private ClearEditText codeEdit;

	/** 验证窗口 -- 图片验证码输入框 **/
	private ClearEditText loginCodeEdit;

	/** 验证窗口 -- 图片验证码视图 **/
	private ValidCodeView validCodeView;

	/** 填写补充信息 --> 发送短信验证码 **/
	private Button sendCodeButton;

	/** 填写补充信息 --> 注册 **/
	private Button registerButton;

	private Button okButton;

	/**
	 * Enables registerButton only while all four models pass: account, password, phone and SMS
	 * code.
	 */
	private EditTextValidator registerValidator;

	/**
	 * Gates sendCodeButton on the phone field alone; PhoneValidation2 also keeps the button
	 * blocked while a countdown label is showing.
	 */
	private EditTextValidator sendCodeValidator;

	/**
	 * Created only in showLoginDialog, because the captcha edit and OK button exist only once the
	 * dialog is built.
	 */
	private EditTextValidator loginCodeValidator;

	/**
	 * Holds the captcha dialog, so later callbacks such as handleLoginResult can dismiss it; it
	 * stays null until showLoginDialog runs.
	 */
	private DialogUtils dialogUtils;

	/** 登录信息 **/
	private BankLoginResultInfo loginResultInfo;

	/** 获取手机验证码 **/
	private BankRegisterPhoneCode phoneCodeInfo;

	/** 注册信息 **/
	private BankRegisterExtraInfo extraInfo;
	/** 隐藏输入框焦点 **/
	private EditText hiddenFocusEdit;

	/** 获取短信验证码倒计时的时间 **/
	private Timer timer;

	/**
	 * Decrements countdownSeconds on the Timer thread and hands each new value to the handler,
	 * which is the only place the button text is changed.
	 */
	private TimerTask countDownTask;

	/** 验证码倒计秒数 **/
	private int countdownSeconds = 60;

	/**
	 * Gaining focus shows the tip in its neutral state. Losing focus marks the field as in error
	 * unless the trimmed text has at least 6 characters and passes the format check. For example,
	 * "ab12" fails on length, while "user_01" passes because it contains "_".
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (v == accountEdit) {
					accountErrorTip.setErrorVisible(true);
					accountErrorTip.setError(false);
				} else if (v == passwordEdit) {
					passwordErrorTip.setErrorVisible(true);
					passwordErrorTip.setError(false);
				}
			} else {
				if (v == accountEdit) {
					String content = accountEdit.getText().toString().trim();
					if (content.length() >= 6) {
						if (UtilText.isAlphanumeric(content) || content.contains("-")
								|| content.contains("_") || content.contains("/")) {
							accountErrorTip.setErrorVisible(false);
							accountErrorTip.setError(false);
						} else {
							accountErrorTip.setErrorVisible(true);
							accountErrorTip.setError(true);
						}
					} else {
						accountErrorTip.setErrorVisible(true);
						accountErrorTip.setError(true);
					}
				} else if (v == passwordEdit) {
					String content = passwordEdit.getText().toString().trim();
					if (content.length() >= 6) {
						if (UtilText.isValidPassword(content)) {
							passwordErrorTip.setErrorVisible(false);
							passwordErrorTip.setError(false);
						} else {
							passwordErrorTip.setErrorVisible(true);
							passwordErrorTip.setError(true);
						}
					} else {
						passwordErrorTip.setErrorVisible(true);
						passwordErrorTip.setError(true);
					}
				}
			}
		}
	};

	/**
	 * Attaches an empty Bundle so that initValidators' getArguments() returns a non-null value.
	 */
	public static FragmentBankRegStep12 newInstance() {
		FragmentBankRegStep12 fragment = new FragmentBankRegStep12();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.eR, null);
		// Order matters: initValidators looks the account and password edits up inside the tip
		// views that initViews finds, so initViews must run first.
		initViews(view);
		initValidators();
		initEvents();
		return view;
	}

	private void initViews(View view) {
		activity = getActivity();

		accountErrorTip = (ErrorTipView) view.findViewById(R.id.tT);
		passwordErrorTip = (ErrorTipView) view.findViewById(R.id.uj);
		phoneEdit = (ClearEditText) view.findViewById(R.id.uh);
		codeEdit = (ClearEditText) view.findViewById(R.id.ug);
		sendCodeButton = (Button) view.findViewById(R.id.es);
		registerButton = (Button) view.findViewById(R.id.dJ);
		registerButton.setText("注册");
		hiddenFocusEdit = (EditText) view.findViewById(R.id.aqc);
		// Giving the hidden edit the first focus keeps the visible fields unfocused when the page
		// opens, so their focus listener does not fire on entry. Making it non-focusable
		// afterwards stops it taking focus again.
		hiddenFocusEdit.requestFocus(1);
		hiddenFocusEdit.setFocusableInTouchMode(true);
		hiddenFocusEdit.setFocusable(false);
	}

	private void initValidators() {
		Bundle bundle = getArguments();

		// Both edits share the same child id, so each is found by searching only within its own
		// ErrorTipView.
		accountEdit = (ClearEditText) accountErrorTip.findViewById(R.id.uv);
		passwordEdit = (ClearEditText) passwordErrorTip.findViewById(R.id.uv);

		registerValidator = new EditTextValidator(getActivity()).setView(registerButton)
				.addModel(new ValidationModel(accountEdit, new AccountValidation()))
				.addModel(new ValidationModel(passwordEdit, new PWDValidation()))
				.addModel(new ValidationModel(phoneEdit, new PhoneValidation1()))
				.addModel(new ValidationModel(codeEdit, new CodeValidation())).attachListeners();

		sendCodeValidator = new EditTextValidator(getActivity()).setView(sendCodeButton)
				.addModel(new ValidationModel(phoneEdit, new PhoneValidation2())).attachListeners();

		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		accountEdit.setOnFocusChangeListener(focusChangeListener);
		passwordEdit.setOnFocusChangeListener(focusChangeListener);
	}

	private void initEvents() {

	}

	@Override
	protected void initHandler() {
		// The countdown TimerTask posts to this handler; if it were null, the first tick would
		// fail.
		handler = new MyHandler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Id the register button was looked up by. The form is copied into extraInfo before
			// the request is sent, because requestRegister reads that field.
			case R.id.dJ:
				trackEvent(9);
				DKHelperUpload.reportEvent("征信注册页2", "提交");
				fillRegisterInfo();
				requestRegister();
				break;


			// Id of the send-code button. phoneCodeInfo is filled from the phone edit before the
			// SMS request goes out.
			case R.id.es:
				trackEvent(8);
				DKHelperUpload.reportEvent("征信注册页2", "获取动态码");
				fillPhoneCodeInfo();
				requestSendCode();
				break;
		}

		// validCodeView is null until the captcha dialog exists, so before then this test is
		// false. The isLoading check keeps repeated taps from firing overlapping captcha requests.
		if (v == validCodeView && !validCodeView.isLoading()) { // 判断是否正在加载中
			trackEvent(10);
			DKHelperUpload.reportEvent("征信注册页2", "确定-获取图片验证码");
			requestCaptcha();
		}
	}

	/**
	 * Needs showLoginDialog to have run first, since loginCodeEdit is assigned only there. The sid
	 * is the one stored by the most recent captcha response.
	 */
	private void fillLoginInfo() {
		loginResultInfo = new BankLoginResultInfo();
		loginResultInfo.setLoginName(accountEdit.getText().toString());
		loginResultInfo.setPassword(passwordEdit.getText().toString());
		loginResultInfo.setVerifyCode(loginCodeEdit.getText().toString());
		loginResultInfo.setSid(Constants.accountNo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Puts the button back to its idle label and refills the counter to 60 for the next countdown.
	 */
	private void resetSendCodeButton() {
		sendCodeButton.setText("获取动态码");
		sendCodeButton.setEnabled(true);
		countdownSeconds = 60;
	}

	private void fillPhoneCodeInfo() {
		phoneCodeInfo = new BankRegisterPhoneCode();
		phoneCodeInfo.setMobilePhone(phoneEdit.getText().toString());
		// Sends the session id stored by an earlier response; each reply then overwrites
		// Constants.deviceId with the server's new sid.
		phoneCodeInfo.setSid(Constants.deviceId);
	}

	/**
	 * 填写注册表单
	 */
	private void fillRegisterInfo() {
		// The verify code, login name, phone and password are copied straight from the fields, and
		// the sid comes from Constants.deviceId, which the SMS-code response updated.
		extraInfo = new BankRegisterExtraInfo();
		extraInfo.setSid(Constants.deviceId);
		extraInfo.setVerifyCode(codeEdit.getText().toString());
		extraInfo.setLoginName(accountEdit.getText().toString());
		extraInfo.setMobileTel(phoneEdit.getText().toString());
		extraInfo.setPassword(passwordEdit.getText().toString());
	}

	/**
	 * 显示图片验证码登录对话框
	 */
	public void showLoginDialog() {
		dialogUtils = new DialogUtils();
		dialogUtils.showValidCodeDialog(getActivity());

		// These views belong to the dialog just built; they are cached so that validators, click
		// handlers and captcha results can reach them.
		validCodeView = dialogUtils.getValidCodeView();
		loginCodeEdit = dialogUtils.getClearEditText();
		okButton = dialogUtils.getRightButton();

		loginCodeValidator = new EditTextValidator(getActivity()).setView(okButton)
				.addModel(new ValidationModel(loginCodeEdit, new LoginCodeValidation())).attachListeners();
		DKHelperUpload.reportEvent("征信注册页2", "提交");
		// The first captcha image is fetched as soon as the dialog opens.
		requestCaptcha();

		dialogUtils.getLeftButton().setText("取消");
		dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DKHelperUpload.reportEvent("征信注册页2", "取消");
				dialogUtils.dismissDialog();
			}
		});
		okButton.setText("OK");
		// OK builds the login info from the current fields and captcha text, then signs in; the
		// outcome arrives as request 304.
		dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fillLoginInfo();
				trackEvent(11);
				DKHelperUpload.reportEvent("征信注册页2", "提交");
				requestLogin();
			}
		});

		// Tapping the image goes through this fragment's onClick, which asks for a new captcha.
		validCodeView.setOnClickListener(this);
		dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back closes the dialog and also finishes the host activity. Returning false
				// leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialogUtils.getDialog().dismiss();
					getActivity().finish();
				}
				return false;
			}
		});
	}

	/**
	 * The flag tells the next screen which host started it: 0 for BankRegisterActivity, 1 for
	 * BankCreditReportActivity. It is started from the activity, so any result goes to the
	 * activity's onActivityResult rather than this fragment's.
	 */
	private void startLoginCodeActivity(int flag) {
		DKHelperUpload.reportEvent("征信注册页2", "提交-跳转登录");

		Intent intent = new Intent(activity, DialogLoginCodeActivity.class);
		intent.putExtra("uname", accountEdit.getText().toString().trim());
		intent.putExtra("upwd", passwordEdit.getText().toString().trim());
		intent.putExtra("SourcePage", "征信注册页2");
		intent.putExtra("SourceClick", "提交-跳转登录");
		intent.putExtra("flag", flag);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.I, R.anim.J);
	}

	/**
	 * Cancelling here stops the TimerTask from posting ticks after the fragment leaves its
	 * activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (timer != null) {
			timer.cancel();
			resetSendCodeButton();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			resetSendCodeButton();
		}
	}

	/**
	 * Maps a numeric index to an analytics event name; an index with no case records nothing.
	 */
	private void trackEvent(int index) {
		switch (index) {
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
			/** 8-获取验证码 */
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

	/** 获取手机短信验证码 **/
	private void requestSendCode() {
		if (isNetworkAvailable()) { // 获取手机验证码
			fillPhoneCodeInfo();
			showProgress(true);
			// Request code 301 sends the reply to handleSendCodeResult.
			DKHelperService.getInstance().getPhVerifyCode(phoneCodeInfo,
					new NetEventType<>(getEventClass(), 301, BankRegisterCommonResp.class, false));
		} else {
			showToast("网络异常,请检查您的网络");
		}
	}

	/** 注册 **/
	private void requestRegister() {
		if (isNetworkAvailable()) { // 征信注册
			showProgress(true);
			// Request code 302; extraInfo must already have been filled by fillRegisterInfo.
			DKHelperService.getInstance().getSaveCreditUserInfo(extraInfo,
					new NetEventType<>(getEventClass(), 302, BankRegisterCommonResp.class, false));
		} else {
			showToast("网络异常,请检查您的网络");
		}
	}

	/** 获取图片验证码 **/
	private void requestCaptcha() {
		// Without a network, the captcha view leaves loading mode at once, so it does not stay
		// stuck in its loading state.
		if (isNetworkAvailable()) { // 获取验证吗的状态与网络是否正常进行控制
			validCodeView.setLoadingMode(true);
			showProgress(true);
			DKHelperService.getInstance().getSignInVerifyCode(null,
					new NetEventType<>(getEventClass(), 303, BankLoginValidInfoResp.class, false));
		} else { // 没有网络的状态
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast(getResources().getString(R.string.yJ));
		}
	}

	private void requestLogin() {
		if (isNetworkAvailable()) {
			showProgress(false);
			DKHelperService.getInstance().getSignIn(loginResultInfo,
					new NetEventType<>(getEventClass(), 304, BankLoginResultResp.class, false));
		} else {
			showToast(getResources().getString(R.string.yJ));
		}
	}

	@Override
	protected void handleNetEvent(final NetEvent event) {
		super.handleNetEvent(event);
		if (event.type.requestCode == 301) { // 获取短信验证码
			handleSendCodeResult(event);
		} else if (event.type.requestCode == 302) { // 注册
			handleRegisterResult(event);
		} else if (event.type.requestCode == 303) { // 获取图片验证码
			handleCaptchaResult(event);
		} else if (event.type.requestCode == 304) { // 登录
			handleLoginResult(event);
		}
	}

	/** 获取手机验证码 **/
	private void handleSendCodeResult(final NetEvent event) {

		switch (event.getResult()) {
			case SUCCESS:
				try {
					BankRegisterCommonResp response = (BankRegisterCommonResp) event.type.response;
					// The returned sid replaces the stored one, so the later registration sends
					// the session this code belongs to.
					Constants.deviceId = response.getContent().getSid();
					sendCodeButton.setEnabled(false);

					// A delay of 0 makes the first tick run at once, so the label shows "59s"
					// straight away. After 59 more one-second ticks it reaches 0 and the handler
					// cancels the timer.
					timer = new Timer();
					countDownTask = new TimerTask() {
						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							countdownSeconds--;
							msg.arg1 = countdownSeconds;
							msg.what = CODE_100;
							msg.sendToTarget();
						}
					};
					timer.scheduleAtFixedRate(countDownTask, 0, 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissProgress();
				break;

			case FAILED:
				dismissProgress();
				String msg = event.getMessage();
				int code = event.getCode();
				showToast(msg);
				break;

			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				break;
		}
	}

	/** 注册 **/
	private void handleRegisterResult(final NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					BankRegisterCommonResp response = (BankRegisterCommonResp) event.type.response;
					// Keeps the sid that the server returned after registration.
					Constants.deviceId = response.getContent().getSid();
					// Any other host activity keeps the default flag of 0.
					int value = 0;
					if (activity instanceof BankRegisterActivity) {
						value = 0;
					} else if (activity instanceof BankCreditReportActivity) {
						value = 1;
					}
					startLoginCodeActivity(value);
				} catch (Exception e) {
					dismissProgress();
				}
				break;

			case FAILED:
				dismissProgress();
				String msg = event.getMessage();
				int code = event.getCode();
				showToast(msg);
				break;

			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				break;
		}
	}

	/** 获取图片验证码 **/
	private void handleCaptchaResult(final NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					// The captcha sid is stored in Constants.accountNo, and fillLoginInfo sends it
					// with the login.
					BankLoginValidInfo blValidInfo = ((BankLoginValidInfoResp) event.type.response).getContent();
					Constants.accountNo = blValidInfo.getSid();
					String validCodeImg = blValidInfo.getVerifyCode();
					// An empty image string leaves the view in its non-image mode instead of
					// decoding nothing into a Bitmap.
					if (validCodeImg.length() > 0) {
						Bitmap codeImage = UtilApp.base64ToBitmap(validCodeImg);
						validCodeView.setLoadingMode(false);
						validCodeView.setImageOnlyMode(true);
						validCodeView.setValidCode(codeImage);
					} else {
						validCodeView.setLoadingMode(false);
						validCodeView.setImageOnlyMode(false);
					}
				} catch (Exception e) {
					validCodeView.setLoadingMode(false);
					validCodeView.setImageOnlyMode(false);
				}
				dismissProgress();
				break;

			case FAILED:
				dismissProgress();
				String msg = event.getMessage();
				int code = event.getCode();
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				showToast(msg);
				break;

			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				break;
		}
	}

	/** 登录 **/
	private void handleLoginResult(final NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS:
				try {
					// These global sync flags are set before the response is parsed, so they
					// change even if parsing later fails and the catch runs.
					Constants.defaultEnabled = false;
					Constants.syncing = true;
					Constants.uploading = false;

					BankLoginResultInfo loginResultInfo = ((BankLoginResultResp) event.type.response).getContent();
					String queryStatus = loginResultInfo.getQueryStatus();
					// A null query status is treated as "0", so parseInt gets a number instead of
					// null.
					if (queryStatus == null) {
						queryStatus = "0";
					}

					Constants.accountNo = loginResultInfo.getSid();
					Constants.channelCode = loginResultInfo.getSid();
					String password = passwordEdit.getText().toString();
					String batchId = accountEdit.getText().toString();

					// The account text is saved both as the bank user and as the bound user name,
					// along with the password.
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(batchId);
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(password);
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBindUserName(batchId);
					// A non-numeric status makes parseInt throw, and the catch below then only
					// dismisses the progress indicator.
					Util.creditQueryStatus = Integer.parseInt(queryStatus);
					// Only a sid longer than 5 characters clears needLogin. For example, "abc123"
					// (6) clears it, while "abc12" (5) leaves it unchanged.
					if (Constants.channelCode.length() > 5) {
						Constants.accountNo = Constants.channelCode;
						Util.needLogin = false;
					}
					Constants.syncing = true;
					Constants.lastUpdateTime = System.currentTimeMillis();

					showToast("登录成功~");
					dialogUtils.dismissDialog();

					// A registration host opens the report screen and finishes itself; a
					// credit-report host refreshes its own fragment instead.
					if (activity instanceof BankRegisterActivity) {
						Intent intent = new Intent(getActivity(), MyCreditReportActivity.class);
						intent.putExtra("SourcePage", "征信注册页1");
						intent.putExtra("SourceClick", "提交");
						startActivity(intent);
						getActivity().finish();
					} else if (activity instanceof BankCreditReportActivity) {
						((BankCreditReportActivity) activity).showFragmentForStatus();
					}
				} catch (Exception e) {
					dismissProgress();
				}
				break;

			case FAILED:
				dismissProgress();
				String msg = event.getMessage();
				int code = event.getCode();
				// On failure code 2000 a fresh captcha is fetched before the message is shown, so
				// the user can try again with a new image.
				if (code == 2000) {
					requestCaptcha();
				}

				showToast(msg);
				break;

			case ERROR:
				showToast(event.getMessage());
				dismissProgress();
				break;
		}
	}

	/**
	 * Accepts 6 to 16 characters after trimming; null fails.
	 */
	private class AccountValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String object) {
			if (object != null && object.trim().length() >= 6 && object.trim().length() <= 16) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Accepts 6 to 20 characters after trimming; null fails.
	 */
	private class PWDValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String object) {
			if (object == null || object.trim().length() < 6 || object.trim().length() > 20) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Spaces are removed before the length check, so "138 0000 0000" counts as 11 characters and
	 * passes.
	 */
	private class PhoneValidation1 extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String phone) {
			String pHone =phone.replace(" ", "");
			if (pHone == null || pHone.trim().length() != 11) {
				return false;
			} else {
				// the format check result does not affect validation
				UtilText.isMobile(pHone);
				return true;
			}
		}
	}

	/**
	 * While a countdown is running the button reads something like "42s", and the "s" keeps it
	 * disabled even for a valid number. The idle label contains no "s", so it does not block.
	 */
	private class PhoneValidation2 extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String phone) {
			if (sendCodeButton.getText().toString().trim().contains("s")) {
				return false;
			}
			if (phone == null || !UtilText.isMobile(phone.trim())) {
				return false;
			}
			return true;
		}
	}

	/**
	 * The SMS code must be exactly 6 characters after trimming.
	 */
	private class CodeValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String code) {
			if (code == null || code.trim().length() != 6) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Runs on the thread that created it. CODE_100 ticks relabel the button and stop the timer at
	 * zero or below.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CODE_100:
					int seconds = msg.arg1;
					sendCodeButton.setText(seconds + "s");
					if (seconds <= 0) {
						timer.cancel();
						resetSendCodeButton();
					}
					break;

				// Any other message only dismisses the progress indicator.
				default:
					dismissProgress();
					break;
			}
		}
	}

	/**
	 * Each check first sets one text colour on the OK button and switches to the other only when
	 * the captcha text is 1 to 6 characters after trimming, so the colour follows the latest
	 * input.
	 */
	private class LoginCodeValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String content) {
			okButton.setTextColor(getActivity().getResources().getColor(R.color.ef));
			if (content != null && content.trim().length() > 0 && content.trim().length() <= 6) {
				okButton.setTextColor(getActivity().getResources().getColor(R.color.bW));
				return true;
			}
			return false;
		}
	}
}
