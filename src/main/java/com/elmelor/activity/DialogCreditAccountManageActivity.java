/*
 * Drives a dialog where the user types a six-character image verification code to log in for a
 * credit report. initData reads the account name and password from the launching intent, wires the
 * clicks and a text watcher, creates MyHandler and starts a captcha request on a background
 * thread. Messages reaching MyHandler clear the shared requesting flag. They then either show the
 * captcha image, record a successful login in Constants, Util and LastingSharedPref and open
 * BankCreditReportActivity, or reset the captcha and input. The captcha has to load before login,
 * because buildLoginRequest reads the session id that onCaptchaLoaded stores in
 * Constants.accountNo.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

public class DialogCreditAccountManageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values compared against Message.arg1 in MyHandler: CODE_LOGIN_RESULT under what 1,
	 * CODE_CAPTCHA_REFRESH under what 2.
	 */
	private static final int CODE_LOGIN_RESULT = 21;
	private static final int CODE_CAPTCHA_REFRESH = 22;
	/**
	 * CODE_CAPTCHA_LOADED is matched under what 1 and CODE_CAPTCHA_FAILED under what 2.
	 */
	private static int CODE_CAPTCHA_LOADED = 10;
	private static int CODE_CAPTCHA_FAILED = 11;

	private Context context;
	private String pageTitle;
	private String verifyCode;
	private MyHandler handler;


	private BankLoginValidInfo loginValidInfo;
	private BankLoginResultInfo loginResultInfo, loginRequestInfo;
	private ValidCodeInfo validCodeInfo;

	private ValidCodeView validCodeView;
	private Button loginButton;
	private EditText codeInput;

	private ImageView closeImage;

	private TextView firstDigitView,secondDigitView,thirdDigitView,fourthDigitView,fifthDigitView,sixthDigitView;
	/**
	 * Per-position characters that updateDigitViews copies into the six TextViews; an empty string
	 * shows a blank box.
	 */
	private String firstDigit = "", secondDigit = "", thirdDigit = "", fourthDigit = "", fifthDigit = "",  sixthDigit = "";

	private String sourcePage = null, sourceClick = null;

	/**
	 * Set before a background thread starts and cleared by MyHandler on every message, so captcha
	 * or login requests made while one is pending are ignored.
	 */
	private boolean requesting = false;
	private final Object requestLock = new Object();
	private String userName = null;
	private String userPassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog window takes its content's width and the full screen height.
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
	}

	private Runnable captchaRunnable = new Runnable() {

		@Override
		public void run() {
		}
	};

	@Override
	protected void initViews() {
		context = this;

		validCodeView = (ValidCodeView) findViewById(R.id.VJ);
		loginButton = (Button) findViewById(R.id.VI);

		firstDigitView = (TextView) findViewById(R.id.UL);
		secondDigitView = (TextView) findViewById(R.id.UM);
		thirdDigitView = (TextView) findViewById(R.id.UN);
		fourthDigitView = (TextView) findViewById(R.id.UO);
		fifthDigitView = (TextView) findViewById(R.id.UP);
		sixthDigitView = (TextView) findViewById(R.id.UQ);
		codeInput = (EditText) findViewById(R.id.VK);

		closeImage = (ImageView) findViewById(R.id.Es);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dF;
	}

	@Override
	protected void initData() {
		sourcePage = getIntent().getStringExtra("SourcePage");
		sourceClick = getIntent().getStringExtra("SourceClick");

		userName = getIntent().getStringExtra("userName");
		userPassword = getIntent().getStringExtra("userPassWord");

		// Stays disabled until the watcher sees exactly six characters.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(this);
		validCodeView.setOnClickListener(this);

		closeImage.setOnClickListener(this);

		setupCodeWatcher();

		// MyHandler is created before the first captcha request is in flight.
		handler = new MyHandler();
		requestCaptcha();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected String getPageName() {

		return null;
	}

	private void setupCodeWatcher(){
		new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
			@Override
			public void onInputComplete(boolean completed) {}
		}).addWatchedView(codeInput);

		codeInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			public void afterTextChanged(Editable s) {
				// Each edit rebuilds all six boxes from the trimmed text. For length n up to six,
				// positions 1..n go through UtilText.getCharAt and the rest are cleared, so "1234"
				// fills four boxes and blanks two. Disabling first means any length but six leaves
				// the button off. A length over six falls to default and keeps the previous boxes.
				verifyCode = s.toString().trim();
				loginButton.setEnabled(false);
				try {
					int codeLength= verifyCode.length();
					switch (codeLength) {
						case 0:
							firstDigit = "";
							secondDigit = "";
							thirdDigit = "";
							fourthDigit = "";
							fifthDigit = "";
							sixthDigit = "";
							updateDigitViews();
							break;
						case 1:
							firstDigit = UtilText.getCharAt(verifyCode, 1);
							secondDigit = "";
							thirdDigit = "";
							fourthDigit = "";
							fifthDigit = "";
							sixthDigit = "";
							updateDigitViews();
							break;
						case 2:
							firstDigit = UtilText.getCharAt(verifyCode, 1);
							secondDigit = UtilText.getCharAt(verifyCode, 2);
							thirdDigit = "";
							fourthDigit = "";
							fifthDigit = "";
							sixthDigit = "";
							updateDigitViews();
							break;
						case 3:
							firstDigit = UtilText.getCharAt(verifyCode, 1);
							secondDigit = UtilText.getCharAt(verifyCode, 2);
							thirdDigit = UtilText.getCharAt(verifyCode, 3);
							fourthDigit = "";
							fifthDigit = "";
							sixthDigit = "";
							updateDigitViews();
							break;
						case 4:
							firstDigit = UtilText.getCharAt(verifyCode, 1);
							secondDigit = UtilText.getCharAt(verifyCode, 2);
							thirdDigit = UtilText.getCharAt(verifyCode, 3);
							fourthDigit = UtilText.getCharAt(verifyCode, 4);
							fifthDigit = "";
							sixthDigit = "";
							updateDigitViews();
							break;
						case 5:
							firstDigit = UtilText.getCharAt(verifyCode, 1);
							secondDigit = UtilText.getCharAt(verifyCode, 2);
							thirdDigit = UtilText.getCharAt(verifyCode, 3);
							fourthDigit = UtilText.getCharAt(verifyCode, 4);
							fifthDigit = UtilText.getCharAt(verifyCode, 5);
							sixthDigit = "";
							updateDigitViews();
							break;
						case 6:
							firstDigit = UtilText.getCharAt(verifyCode, 1);
							secondDigit = UtilText.getCharAt(verifyCode, 2);
							thirdDigit = UtilText.getCharAt(verifyCode, 3);
							fourthDigit = UtilText.getCharAt(verifyCode, 4);
							fifthDigit = UtilText.getCharAt(verifyCode, 5);
							sixthDigit = UtilText.getCharAt(verifyCode, 6);
							loginButton.setEnabled(true);
							updateDigitViews();
							break;
						default:
							break;
					}
					// Selected state is the inverse of completeness: six characters clears
					// selection, any other length sets it. Exceptions from the whole block are
					// swallowed.
					if (codeLength == 6) {
						setLoginButtonState(true);
					} else {
						setLoginButtonState(false);
					}
				}catch (Exception e){

				}
			}
		});

	}

	private void updateDigitViews(){
		firstDigitView.setText(firstDigit);
		secondDigitView.setText(secondDigit);
		thirdDigitView.setText(thirdDigit);
		fourthDigitView.setText(fourthDigit);
		fifthDigitView.setText(fifthDigit);
		sixthDigitView.setText(sixthDigit);
	}

	/**
	 * Inverted mapping: enabled true means not selected, false means selected.
	 */
	private void setLoginButtonState(boolean enabled) {
		if (enabled) {
			loginButton.setSelected(false);
		} else {
			loginButton.setSelected(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// R.id.Es closes, R.id.VJ reloads the captcha and R.id.VI logs in; each reports an event
		// with the page label before acting.
		switch (v.getId()) {
			case R.id.Es:
				DKHelperUpload.reportEvent("征信报告请输入图片验证码","关闭");
				finish();
				break;
			case R.id.VJ:
				DKHelperUpload.reportEvent("征信报告请输入图片验证码","图片验证码");
				requestCaptcha();
				break;
			case R.id.VI://登录
				// Repeats the watcher's rule, so a login starts only with six characters.
				if (verifyCode.length() == 6) {
					DKHelperUpload.reportEvent("征信报告请输入图片验证码","登录");
					requestLogin();
				}
				break;
		}
	}

	private void requestCaptcha() {
		// Skipped while a request is pending. Without network the captcha view leaves loading and
		// image-only modes and a toast is shown.
		if (!requesting) {
			if (!isNetworkAvailable()) {
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				showToast(getString(R.string.yJ));
			} else {
				synchronized (requestLock) {
					requesting = true;
				}
				new Thread(captchaRunnable).start();
			}
		}
	}

	private void requestLogin() {
		if (!requesting) {
			if (isNetworkAvailable()) {
				synchronized (requestLock) {
					requesting = true;
				}
				showProgress(false);
				// Built on the UI thread before the thread starts, so loginRunnable sees the
				// current name, password, code and Constants.accountNo.
				buildLoginRequest();
				new Thread(loginRunnable).start();
			} else {
				showToast(getString(R.string.yJ));
			}
		}
	}

	private void buildLoginRequest() {
		loginRequestInfo = new BankLoginResultInfo();
		try {
			loginRequestInfo.setLoginName(userName);
			loginRequestInfo.setPassword(userPassword);
			loginRequestInfo.setVerifyCode(verifyCode);
			// Constants.accountNo holds the sid that onCaptchaLoaded took from loginValidInfo,
			// tying the login to the captcha session.
			loginRequestInfo.setSid(Constants.accountNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onCaptchaLoaded(Message msg) {

		// Net effect is syncing equals Constants.defaultEnabled; for example, defaultEnabled false
		// leaves syncing false.
		Constants.syncing = true;
		if (!Constants.defaultEnabled) {
			Constants.syncing = false;
		}
		Constants.accountNo = loginValidInfo.getSid();
		Constants.channelCode = "";
		Constants.lastUpdateTime = System.currentTimeMillis();
		Util.loginInvalid = false;

		String validCodeData = loginValidInfo.getVerifyCode();
		// Empty captcha data leaves the view in its current mode. Otherwise the Base64 text is
		// decoded to a Bitmap and shown in image-only mode.
		if (validCodeData.length() > 0) {
			Bitmap bitmap = UtilApp.base64ToBitmap(validCodeData);
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(true);
			validCodeView.setValidCode(bitmap);
		}

	}

	private Runnable loginRunnable = new Runnable() {

		@Override
		public void run() {
		}
	};

	private void onLoginSuccess(Message msg) {
		try {
			Constants.defaultEnabled  = false;
			Constants.syncing = true;
			Constants.uploading = false;
			Util.loginInvalid = false;
			Constants.accountNo = loginResultInfo.getSid();
			Constants.channelCode = loginResultInfo.getSid();
			Constants.lastUpdateTime = System.currentTimeMillis();
			String searchTime = loginResultInfo.getSearchTime();
			// A non-empty search time is stored under credit_search_time; otherwise that key is
			// written with null.
			if (searchTime!=null && !searchTime.isEmpty()){
				LastingSharedPref.getInstance(context).putCustomValue("credit_search_time", searchTime);
			}else {
				LastingSharedPref.getInstance(context).putCustomValue("credit_search_time", null);
			}

			LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
					.setBankUser(userName);
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
					.setBankPwd(userPassword);
			LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
					.setBindUserName(userName);
			String queryStatus = loginResultInfo.getQueryStatus();
			// A null status counts as 0. A non-numeric one throws NumberFormatException, caught
			// below, so BankCreditReportActivity is not opened.
			Util.creditQueryStatus = Integer.parseInt(queryStatus == null ? "0":queryStatus);

			Bundle bundle = new Bundle();
			bundle.putString("SourcePage", "征信报告请输入图片验证码");
			bundle.putString("SourceClick", "确定");
			overlay(BankCreditReportActivity.class, bundle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleErrorCode(int errorCode) {
		// Only 103, 106, 107 and 109 open the report page; any other code does nothing here.
		switch (errorCode) {
		case 103:
			openCreditReportPage();
			break;
		case 106:
			openCreditReportPage();
			break;
		case 107:
			openCreditReportPage();
			break;
		case 109:
			openCreditReportPage();
			break;
		}
	}

	private void openCreditReportPage() {
		// Clears the account and channel ids, marks uploading, stops syncing, sets
		// creditQueryStatus and DialogLoginCodeActivity.closeFlag to 1, then opens
		// BankCreditReportActivity with a custom transition.
		Constants.accountNo = "";
		Constants.channelCode = "";
		Constants.uploading = true;
		Constants.syncing = false;
		Util.creditQueryStatus = 1;
		DialogLoginCodeActivity.closeFlag = 1;
		Bundle bundle = new Bundle();
		bundle.putString("SourcePage", "征信报告请输入图片验证码");
		bundle.putString("SourceClick", "确定");
		overlay(BankCreditReportActivity.class, bundle);
		overridePendingTransition(R.anim.J, R.anim.I);

	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Cleared first for every message, so the refresh branch's requestCaptcha is not
			// blocked by the request that just ended.
			synchronized (requestLock) {
				requesting = false;
			}
			// what 1 dispatches success by arg1. what 2 handles failure and toasts msg.obj. 629145
			// only toasts. Any other value just calls end().
			switch (msg.what) {
			case 1:
				end();
				int resultCode = msg.arg1;
				if (resultCode == CODE_CAPTCHA_LOADED) {
					onCaptchaLoaded(msg);
				} else if (resultCode == CODE_LOGIN_RESULT) {
					onLoginSuccess(msg);
				}
				break;
			case 2:
				end();
				int failureCode = msg.arg1;
				if(failureCode == CODE_CAPTCHA_FAILED) {
					validCodeView.setLoadingMode(false);
					validCodeView.setImageOnlyMode(false);
				}else if (failureCode == CODE_CAPTCHA_REFRESH){

					// Refresh starts a new captcha unless one is already loading. It then clears
					// the input, which through the watcher blanks the boxes and disables the
					// button, and handles the arg2 error code.
					if (!validCodeView.isLoading()) {
						validCodeView.setLoadingMode(true);
						requestCaptcha();
					}
					codeInput.setText("");
					handleErrorCode(msg.arg2);
				}
				// Every what-2 message needs a non-null obj, since its text is shown with
				// toString().
				showToast(msg.obj.toString());
				break;
			case 629145:
				showToast(msg.obj.toString());
				end();
				break;
			default:
				end();
				break;
			}
		}
	}

}
