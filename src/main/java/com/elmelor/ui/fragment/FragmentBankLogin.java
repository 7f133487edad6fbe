/*
 * Drives a sign-in screen for a credit-report account: it fetches a captcha image, checks three
 * input fields, submits the login and sends the user onward on success. Network replies come back
 * through handleNetEvent and are split by request code: 301 for the captcha and 302 for the login.
 * A login can only be sent after a captcha reply has filled validInfo, because that reply's sid
 * goes into the login request. Results are written to static fields on Constants and Util, to
 * LastingSharedPref and to a local account table. When the addUserNameLogin argument is true, the
 * account and password are restored from preferences on creation and saved again in onStop.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.BankRegisterActivity;
import com.elmelor.activity.MyCreditReportActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.dbhelp.ExecSQL;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.CreditAccountManage;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

/**
 * <信用报告登录>
 */
public class FragmentBankLogin extends BasicFragment implements
		View.OnClickListener {

	private Activity activity;
	private ClearEditText accountInput, passwordInput, validCodeInput;
	private ValidCodeView validCodeView;
	private Button loginButton;
	private TextView registerLink, historyReportView;
	private EditTextValidator validator;

	/**
	 * Both values are read from the host activity's intent in init, and -1 means the extra was
	 * absent. A loginTarget of 0 keeps the sid in Constants.pendingSid instead of applying it. An
	 * activityChange of 0 always opens the report list after login.
	 */
	private int loginTarget = -1, activityChange = -1;
	private BankLoginResultInfo loginResultInfo;
	/**
	 * Set by a successful captcha reply. submitLogin will not send a login while this is null; it
	 * requests a captcha instead.
	 */
	private BankLoginValidInfo validInfo;
	private ValidCodeInfo validCodeInfo;
	private String password, loginName;

	private boolean busy = false;
	private final Object lock = new Object();
	private String rToken = null;
	private boolean addUserNameLogin = true;
	/**
	 * Holds Constants.accountNo as it was just before a login attempt, so that a FAILED reply can
	 * put it back.
	 */
	private String savedSid = "";

	/**
	 * The flag travels in the arguments bundle, which the system restores when it re-creates the
	 * fragment; init reads it back from there.
	 */
	public static FragmentBankLogin newInstance(boolean addUserNameLogin) {
		FragmentBankLogin fragment = new FragmentBankLogin();
		Bundle args = new Bundle();
		args.putBoolean("addUserNameLogin", addUserNameLogin);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = null;
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.eP, null);
			bindViews(rootView);
			// init must run after bindViews, because it configures the views that bindViews
			// assigns.
			init();
		}
		return rootView;
	}

	private void bindViews(View rootView) {
		activity = getActivity();
		accountInput = (ClearEditText) rootView.findViewById(R.id.tb);
		passwordInput = (ClearEditText) rootView.findViewById(R.id.tc);
		validCodeInput = (ClearEditText) rootView.findViewById(R.id.td);
		validCodeView = (ValidCodeView) rootView.findViewById(R.id.aAs);
		loginButton = (Button) rootView.findViewById(R.id.dI);
		registerLink = (TextView) rootView.findViewById(R.id.fr);
		historyReportView = (TextView) rootView.findViewById(R.id.axM);
	}

	protected void onInitComplete() {

	}

	private void init() {
		loginTarget = activity.getIntent().getIntExtra("target", -1);
		activityChange = activity.getIntent().getIntExtra("ActivityChange", -1);
		// getArguments() returns null if the fragment was built without newInstance, and this call
		// would then throw.
		addUserNameLogin = getArguments().getBoolean("addUserNameLogin");
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		registerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 初始化验证对象
		validator = new EditTextValidator(activity).setView(loginButton).addModel(new ValidationModel(accountInput, new AccountValidation())).addModel(new ValidationModel(passwordInput, new PWDValidation())).addModel(new ValidationModel(validCodeInput, new ValidCodeValidation())).attachListeners();
		bindClickListeners();
		// The captcha is requested right away, so validInfo is usually ready by the time the login
		// button is tapped.
		requestValidCode();
		if (addUserNameLogin) {
			restoreLoginInfo();
		}
	}

	// 恢复上次保存的账号和密码，没有征信账号时使用用户名
	private void restoreLoginInfo() {
		try {
			String creditLoginName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
			if (creditLoginName == null) {
				creditLoginName = "";
			}
			String userName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getLandUsername();
			if (userName == null) {
				userName = "";
			}
			// A saved credit login name wins over the app user name. If both are empty, loginName
			// keeps its current value, which is null on first creation, and the field is set to
			// that.
			if (creditLoginName.equals("")) {
				if (!userName.equals("")) {
					loginName = userName;
				}
			} else {
				loginName = creditLoginName;
			}
			accountInput.setText(loginName);
			password = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankPwd();
			password = password == null ? "" : password;
			// Only a saved password longer than one character is filled in; an empty or
			// one-character value leaves the field blank.
			if (password.length() > 1) {
				passwordInput.setText(password);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getPageName() {
		return getString(R.string.he);
	}

	private void bindClickListeners() {
		validCodeView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);
		historyReportView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.IS:
				trackEvent(1);
				activity.finish();
				break;
			case R.id.aAs:
				trackEvent(2);
				DKHelperUpload.reportEvent("征信登录页", "获取动态码");
				// Checking the loading state keeps repeated taps from starting parallel captcha
				// requests while one is still in flight.
				if (!validCodeView.isLoading()) {
					validCodeView.setLoadingMode(true);
					requestValidCode();
				}
				break;
			case R.id.dI:
				trackEvent(4);
				DKHelperUpload.reportEvent("征信登录页", "登录");
				submitLogin();
				break;
			case R.id.fr: {
				trackEvent(5);
				DKHelperUpload.reportEvent("征信登录页", "直接注册");
				// Inside a BankCreditReportActivity, the register step is shown in place. Any
				// other host launches the register screen and then closes itself.
				if (activity instanceof BankCreditReportActivity) {
					((BankCreditReportActivity) activity).showRegisterStep1();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("SourcePage", "征信登录页");
					bundle.putString("SourceClick", "直接注册");
					openActivity(BankRegisterActivity.class, bundle);
					activity.finish();
				}
				break;
			}

			case R.id.axM: {
				trackEvent(7);
				DKHelperUpload.reportEvent("征信登录页", "查看历史报告");
				Bundle bundle = new Bundle();
				bundle.putString("SourcePage", "征信登录页");
				bundle.putString("SourceClick", "查看历史报告");
				openActivity(MyCreditReportActivity.class, bundle);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// This runs on every resume, so changes to the report count made elsewhere are picked
			// up. The history link is shown only when a user code is saved, the last user name is
			// longer than 5 characters and Constants.creditReportCount is nonzero. Every other
			// path, an exception included, hides it.
			String lastUserName = LastingSharedPref.getInstance(activity).getLandUsername();
			if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
				if (lastUserName != null && lastUserName.length() > 5) {
					if (Constants.creditReportCount != 0) {
						historyReportView.setVisibility(View.VISIBLE);
					} else {
						historyReportView.setVisibility(View.GONE);
					}
				} else {
					historyReportView.setVisibility(View.GONE);
				}
			} else {
				historyReportView.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			historyReportView.setVisibility(View.GONE);
		}
	}

	private void buildLoginRequest() {
		// Refreshes loginName and password from the inputs; handleLoginResult later stores them.
		// If validInfo were null, getSid would throw and be swallowed, leaving a request with no
		// sid, which is why submitLogin checks validInfo first.
		loginResultInfo = new BankLoginResultInfo();
		try {
			loginName = accountInput.getText().toString();
			password = passwordInput.getText().toString();
			loginResultInfo.setLoginName(loginName);
			loginResultInfo.setPassword(password);
			loginResultInfo.setVerifyCode(validCodeInput.getText().toString());
			loginResultInfo.setSid(validInfo.getSid());
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Saves whatever is currently typed, even if no login succeeded, so restoreLoginInfo
			// finds it next time.
			if (addUserNameLogin) {
				loginName = accountInput.getText().toString();
				password = passwordInput.getText().toString();
				LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(loginName);
				LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(password);
			}
		} catch (Exception e) {
		}
	}

	private void trackEvent(int eventCode) {
		// Maps the numeric codes passed from onClick and handleLoginResult to the analytics event
		// names sent through UtilEvent.
		switch (eventCode) {
			case 1:
				UtilEvent.onEvent(activity, "登录征信账号-返回");
				break;
			case 2:
				UtilEvent.onEvent(activity, "登录征信账号-换验证码");
				break;
			case 3:
				UtilEvent.onEvent(activity, "登录征信账号-记住账号和密码");
				break;
			case 4:
				UtilEvent.onEvent(activity, "信用报告查询-登录");
				break;
			case 5:
				UtilEvent.onEvent(activity, "登录征信账号-新用户注册");
				break;
			case 6:
				UtilEvent.onEvent(activity, "登录-成功（信用报告查询流程）");
				break;
			case 7:
				UtilEvent.onEvent(activity, "信用报告查询-查询历史报告");
				break;
		}
	}

	// 获取验证码
	private void requestValidCode() {
		if (isNetworkAvailable()) {
			// Request code 301 routes the reply to handleValidCodeResult.
			DKHelperService.getInstance().getSignInVerifyCode(validCodeInfo, new NetEventType<BankLoginValidInfoResp>(getEventClass(), 301, BankLoginValidInfoResp.class, false));
		} else {
			// No reply will come while offline, so the captcha view is taken out of loading mode
			// here; otherwise it would stay stuck and block later taps.
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast(getString(R.string.yJ));
		}
	}

	// 验证码验证
	private class ValidCodeValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String data) {
			// A null value fails, as does any trimmed length other than 6. For example, " 12345 "
			// trims to 5 characters and is rejected.
			if (data != null)
				if (data.trim().length() == 6)
					return true;
			return false;
		}
	}

	// 密码验证
	private class PWDValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String data) {
			// Bounds are inclusive: a trimmed length of 5 fails, 20 passes and 21 fails.
			if (data != null)
				if (data.trim().length() >= 6 && data.trim().length() <= 20)
					return true;
			return false;
		}
	}

	// 帐号验证
	private class AccountValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String data) {
			// Bounds are inclusive, from 6 to 16 trimmed characters.
			if (data != null)
				if (data.trim().length() >= 6 && data.trim().length() <= 16)
					return true;
			return false;
		}
	}

	// 登录请求
	private void submitLogin() {
		if (isNetworkAvailable()) {
			if (validInfo == null) {
				// With no captcha session yet, the tap is turned into a captcha request and the
				// login is not sent.
				if (!validCodeView.isLoading()) {
					validCodeView.setLoadingMode(true);
					requestValidCode();
				}
				return;
			}
			showProgress(true);
			// Recorded before the request goes out, so that the FAILED branch can restore it.
			savedSid = Constants.accountNo;
			buildLoginRequest();
			// Request code 302 routes the reply to handleLoginResult.
			DKHelperService.getInstance().getSignIn(loginResultInfo, new NetEventType<BankLoginResultResp>(getEventClass(), 302, BankLoginResultResp.class, false));
		} else {
			showToast(getString(R.string.yJ));
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		// The base class handles the event first; after that, only codes 301 and 302 are acted on
		// here.
		super.handleNetEvent(event);
		if (event.type.requestCode == 301) {
			handleValidCodeResult(event); // 验证码获取结果
		} else if (event.type.requestCode == 302) {
			handleLoginResult(event);// 登录结果
		}
	}

	// 验证码请求结果
	private void handleValidCodeResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS: {
				try {
					validInfo = ((BankLoginValidInfoResp) event.type.response).getContent();
					// creditLoginFlag is set to true, then cleared again when loginTarget is 1.
					Constants.creditLoginFlag = true;
					if (loginTarget == 1) {
						Constants.creditLoginFlag = false;
					}
					// A target of 0 keeps this captcha session's sid as pending and marks it
					// deferred. Any other target clears the pending sid and stamps the login time.
					if (loginTarget != 0) {
						Constants.pendingSid = "";
						Constants.creditLoginTime = System.currentTimeMillis();
						Util.sidDeferred = false;
					} else {
						Constants.pendingSid = validInfo.getSid();
						Util.sidDeferred = true;
					}
					String imageBase64 = validInfo.getVerifyCode();
					// An empty string leaves the view in text mode. A null verify code throws here
					// and ends up in the catch below, which gives the same fallback.
					if (imageBase64.length() > 0) {
						Bitmap image = UtilApp.base64ToBitmap(imageBase64);
						validCodeView.setLoadingMode(false);
						validCodeView.setImageOnlyMode(true);
						validCodeView.setValidCode(image);
					} else {
						validCodeView.setLoadingMode(false);
						validCodeView.setImageOnlyMode(false);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					validCodeView.setLoadingMode(false);
					validCodeView.setImageOnlyMode(false);
				}
				dismissProgress();
				break;
			}
			case FAILED: {
				dismissProgress();
				// FAILED stamps the login time unless the target is 0. ERROR touches neither the
				// timing nor the progress dialog.
				if (loginTarget != 0) {
					Constants.creditLoginTime = System.currentTimeMillis();
				}
				String errorMsg = event.getMessage();
				event.getCode();
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				showToast(errorMsg);
				break;
			}
			case ERROR: {
				String errorMsg = event.getMessage();
				event.getCode();
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				showToast(errorMsg);
				break;
			}
		}
	}

	// 登录请求结果
	private void handleLoginResult(NetEvent event) {
		switch (event.getResult()) {
			case SUCCESS: {
				try {
					Constants.creditLoginPending = false;
					Constants.creditLoginFlag = true;
					Constants.creditLoginExpired = false;
					BankLoginResultInfo loginResultInfo = ((BankLoginResultResp) event.type.response).getContent();
					String queryStatus = loginResultInfo.getQueryStatus();
					// A missing status is treated as "0", so the parseInt further down never gets
					// null. A non-numeric status makes that parseInt throw after the preferences
					// are already written, and the catch then only dismisses the progress dialog.
					if (queryStatus == null) {
						queryStatus = "0";
					}
					// Same split as for the captcha: a target of 0 parks the login sid in
					// pendingSid, while other targets apply it at once to accountNo.
					if (loginTarget != 0) {
						Util.sidDeferred = false;
						Constants.accountNo = loginResultInfo.getSid();
						Constants.pendingSid = "";
						Constants.creditLoginTime = System.currentTimeMillis();
					} else {
						Util.sidDeferred = true;
						Constants.pendingSid = loginResultInfo.getSid();
					}
					String searchTime = loginResultInfo.getSearchTime();
					if (searchTime == null || searchTime.isEmpty()) {
						LastingSharedPref.getInstance(getActivity()).putCustomValue("credit_search_time", null);
					} else {
						LastingSharedPref.getInstance(getActivity()).putCustomValue("credit_search_time", searchTime);
					}
					trackEvent(6);
					Constants.creditPassword = password;
					// An id other than -2 updates that row with the new credentials; -2 inserts a
					// new row.
					long userID = ExecSQL.getInstance(getActivity()).queryIdByName(loginName);
					if (userID != -2L) {
						ExecSQL.getInstance(getActivity()).updateAccount(userID, new CreditAccountManage(loginName, password));
					} else {
						ExecSQL.getInstance(getActivity()).insertAccount(new CreditAccountManage(loginName, password));
					}
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(loginName);
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBindUserName(loginName);
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(loginName);
					LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(password);
					Util.creditQueryStatus = Integer.parseInt(queryStatus);
					// For target 0, the sid parked above becomes accountNo if it is longer than 5
					// characters. For other targets pendingSid was just cleared, so accountNo
					// keeps the value set earlier.
					if (Constants.pendingSid.length() > 5) {
						Constants.accountNo = Constants.pendingSid;
					}
					Constants.creditLoginFlag = true;
					Constants.creditLoginTime = System.currentTimeMillis();
					Util.reportState = -1;
					// An activityChange of 0 always opens the report list and closes the host.
					// Otherwise, a BankCreditReportActivity host switches its own fragment, and
					// any other host falls back to the report list.
					if (activityChange == 0) {
						showToast("登录成功");
						Bundle bundle = new Bundle();
						bundle.putString("SourcePage", "征信登录页");
						bundle.putString("SourceClick", "登录");
						openActivity(MyCreditReportActivity.class, bundle);
						activity.finish();
					} else {
						showToast("登录成功~");
						if (activity instanceof BankCreditReportActivity) {
							((BankCreditReportActivity) activity).showFragmentForStatus();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("SourcePage", "征信登录页");
							bundle.putString("SourceClick", "登录");
							openActivity(MyCreditReportActivity.class, bundle);
							activity.finish();
						}
					}
				} catch (Exception e) {
					// Any exception after the flags were set only hides the progress dialog; no
					// toast is shown and no screen is opened.
					dismissProgress();
				}
				break;
			}
			case FAILED: {
				dismissProgress();
				Constants.accountNo = savedSid;
				String errorMsg = event.getMessage();
				event.getCode();
				// A failed login fetches a new captcha and clears the typed code, so the next
				// attempt carries a new validInfo sid.
				if (!validCodeView.isLoading()) {
					validCodeView.setLoadingMode(true);
					requestValidCode();
				}
				validCodeInput.setText("");
				showToast(errorMsg);
				break;
			}
			case ERROR: {
				// ERROR keeps the current captcha and the typed code, so the same input can be
				// submitted again.
				String errorMsg = event.getMessage();
				event.getCode();
				showToast(errorMsg);
				dismissProgress();
				break;
			}
		}
	}
}
