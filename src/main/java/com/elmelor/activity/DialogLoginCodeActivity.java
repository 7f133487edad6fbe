/*
 * Shows a six-slot entry screen for a bank login verification code. On start it asks
 * DKHelperService for an image code, shows it in the ValidCodeView and keeps the returned sid.
 * Characters typed into an EditText are copied into six TextViews, and the confirm button is
 * enabled only when exactly six are present. Confirm sends a login built from the intent's "uname"
 * and "upwd" extras, the typed code and the sid. The login response stores the credentials, saves
 * the account in the local database, then opens the report screen or returns a result, depending
 * on the "flag" extra.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.dbhelp.ExecSQL;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.CreditAccountManage;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

/**
 * 银行登录输入验证码Activity
 *
 */
public class DialogLoginCodeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Confirm button; each text change disables it first, and only a six-character input turns it
	 * back on.
	 */
	private Button roundButton;
	private ImageView closeBtn; // 关闭

	private TextView digit1Txt; // 第1位验证码
	private TextView digit2Txt; // 第2位验证码
	private TextView digit3Txt; // 第3位验证码
	private TextView digit4Txt; // 第4位验证码
	private TextView digit5Txt; // 第5位验证码
	private TextView digit6Txt; // 第6位验证码

	/**
	 * Per-position characters mirrored into digit1Txt to digit6Txt by showDigits; positions past
	 * the current input length are set to "".
	 */
	private String digit1Str = ""; // 第1位验证码
	private String digit2Str = ""; // 第2位验证码
	private String digit3Str = ""; // 第3位验证码
	private String digit4Str = ""; // 第4位验证码
	private String digit5Str = ""; // 第5位验证码
	private String digit6Str = ""; // 第6位验证码

	private EditText pageText; // 输入的验证码
	private ValidCodeView validCodeView;
	private TextView hintText;

	private BankLoginValidInfo validInfo; // 验证信息
	private BankLoginResultInfo loginResult;
	/**
	 * Replaced on every successful image-code response and sent back unchanged in the login
	 * request; null until the first response arrives.
	 */
	private String sid; // 由获取验证码所返回

	private String inputCode; // 用户输入的验证码
	private boolean loading = false;
	private final Object lock = new Object();

	/**
	 * Static, so it outlives instances and is visible to other classes. It is set to 1 when the
	 * screen is left by the close button, the back key or a flag 1 success, and set to 0 here at
	 * start, on a flag 0 success and in onDestroy.
	 */
	public static int closeFlag = 0;
	private static final int REQUEST_FIRST = 30;
	private static final int REQUEST_SECOND = 31;
	private static final int REQUEST_THIRD = 41;
	private static final int REQUEST_FOURTH = 42;
	private int flag;
	private int fromWhere = 0;

	@Override
	protected void initViews() {
		// Cleared because a value left by an earlier instance of this screen would otherwise
		// remain.
		closeFlag = 0;
		roundButton = (Button) findViewById(R.id.Wl);
		digit1Txt = (TextView) findViewById(R.id.UL);
		digit2Txt = (TextView) findViewById(R.id.UM);
		digit3Txt = (TextView) findViewById(R.id.UN);
		digit4Txt = (TextView) findViewById(R.id.UO);
		digit5Txt = (TextView) findViewById(R.id.UP);
		digit6Txt = (TextView) findViewById(R.id.UQ);
		pageText = (EditText) findViewById(R.id.Wn);
		validCodeView = (ValidCodeView) findViewById(R.id.Wm);
		hintText = (TextView) findViewById(R.id.Wq);
		closeBtn = (ImageView) findViewById(R.id.Ey);

	}

	@Override
	protected void initData() {
		hintText.setText("注册成功,请填写验证码");
		roundButton.setEnabled(false);
		roundButton.setOnClickListener(this);
		watchCodeInput();
		// 0 means the close or back action also finishes BankCreditReportActivity, and success
		// opens MyCreditReportActivity. 1 means they finish BankRegisterActivity, and success
		// returns RESULT_OK; other values do neither.
		flag = getIntent().getIntExtra("flag", 0);
		validCodeView.setOnClickListener(this);
		fromWhere = getIntent().getIntExtra("fromWhere", 0);

		closeBtn.setOnClickListener(this);

		// Clears any input and starts the first image-code request.
		resetInput();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.lk;
	}

	private void watchCodeInput() {

		InputCompleteTextWatcher inputWatcher = new InputCompleteTextWatcher(
				new InputCompleteTextWatcher.InputCompleteListener() {

					@Override
					public void onInputComplete(boolean isComplete) {

					}
				});
		inputWatcher.addWatchedView(pageText);

		pageText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed length picks the case. For example "a3b" fills slots 1-3 with a, 3
				// and b, sets inputCode to "a3b", blanks slots 4-6 and leaves the button disabled.
				// Lengths above six match no case, so the slots and inputCode keep their previous
				// values.
				String text = s.toString().trim();
				roundButton.setEnabled(false);
				try {

					switch (text.length()) {
					case 0:
						inputCode = "";
						digit1Str = "";
						digit2Str = "";
						digit3Str = "";
						digit4Str = "";
						digit5Str = "";
						digit6Str = "";
						showDigits();
						break;
					case 1:
						// Positions are passed counting from 1 up to the text length.
						digit1Str = UtilText.getCharAt(text, 1);
						inputCode = digit1Str;
						digit2Str = "";
						digit3Str = "";
						digit4Str = "";
						digit5Str = "";
						digit6Str = "";
						showDigits();
						break;
					case 2:
						digit1Str = UtilText.getCharAt(text, 1);
						digit2Str = UtilText.getCharAt(text, 2);
						inputCode = digit1Str + digit2Str;
						digit3Str = "";
						digit4Str = "";
						digit5Str = "";
						digit6Str = "";
						showDigits();
						break;
					case 3:
						digit1Str = UtilText.getCharAt(text, 1);
						digit2Str = UtilText.getCharAt(text, 2);
						digit3Str = UtilText.getCharAt(text, 3);
						inputCode = digit1Str + digit2Str + digit3Str;
						digit4Str = "";
						digit5Str = "";
						digit6Str = "";
						showDigits();
						break;
					case 4:
						digit1Str = UtilText.getCharAt(text, 1);
						digit2Str = UtilText.getCharAt(text, 2);
						digit3Str = UtilText.getCharAt(text, 3);
						digit4Str = UtilText.getCharAt(text, 4);
						inputCode = digit1Str + digit2Str + digit3Str
								+ digit4Str;
						digit5Str = "";
						digit6Str = "";
						showDigits();
						break;
					case 5:
						digit1Str = UtilText.getCharAt(text, 1);
						digit2Str = UtilText.getCharAt(text, 2);
						digit3Str = UtilText.getCharAt(text, 3);
						digit4Str = UtilText.getCharAt(text, 4);
						digit5Str = UtilText.getCharAt(text, 5);
						inputCode = digit1Str + digit2Str + digit3Str
								+ digit4Str + digit5Str;
						digit6Str = "";
						showDigits();
						break;
					case 6:
						digit1Str = UtilText.getCharAt(text, 1);
						digit2Str = UtilText.getCharAt(text, 2);
						digit3Str = UtilText.getCharAt(text, 3);
						digit4Str = UtilText.getCharAt(text, 4);
						digit5Str = UtilText.getCharAt(text, 5);
						digit6Str = UtilText.getCharAt(text, 6);
						inputCode = digit1Str + digit2Str + digit3Str
								+ digit4Str + digit5Str + digit6Str;
						showDigits();
						roundButton.setEnabled(true);
						break;
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Must run after the digit strings change, because the TextViews are only updated here.
	 */
	private void showDigits() {
		// 控制显示
		digit1Txt.setText(digit1Str);
		digit2Txt.setText(digit2Str);
		digit3Txt.setText(digit3Str);
		digit4Txt.setText(digit4Str);
		digit5Txt.setText(digit5Str);
		digit6Txt.setText(digit6Str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Finishes this screen, then the earlier screen chosen by flag, so both close together.
		case R.id.Ey:
			closeFlag = 1;
			finish();
			DKHelperUpload.reportEvent("注册成功,请填写验证码", "关闭");
			if (flag == 0) {
				AppManager.getAppManager().finishActivity(
						BankCreditReportActivity.class);
			} else if (flag == 1) {
				AppManager
						.getAppManager().finishActivity(BankRegisterActivity.class);
			}

			break;
		case R.id.Wm:
			// Guard prevents a second refresh while one is pending. Loading mode is switched off
			// by handleValidCodeEvent, or by requestValidCode when offline.
			if (!validCodeView.isLoading()) {
				validCodeView.setLoadingMode(true);
				trackClick(0);
				DKHelperUpload.reportEvent("注册成功,请填写验证码", "刷新");
				requestValidCode();
			}
			break;
		case R.id.Wl:// 确认
			trackClick(1);
			DKHelperUpload.reportEvent("注册成功,请填写验证码", "确认");
			submitLogin();

			break;
		}
	}

	/**
	 * 创建登录信息
	 */
	private void buildLoginInfo() {
		// The request reuses loginResult. It carries inputCode as of the last text change and the
		// sid from the latest image-code response.
		loginResult = new BankLoginResultInfo();
		loginResult.setLoginName(getIntent().getStringExtra("uname"));
		loginResult.setPassword(getIntent().getStringExtra("upwd"));
		loginResult.setVerifyCode(inputCode);
		loginResult.setSid(sid);
	}

	@Override
	protected String getPageName() {
		return "注册成功,请填写验证码";
	}

	/**
	 * 重置输入
	 */
	private void resetInput() {
		// Setting empty text fires the afterTextChanged watcher, which clears all digit slots and
		// inputCode.
		pageText.setText("");
		if (!validCodeView.isLoading()) {
			validCodeView.setLoadingMode(true);
			requestValidCode();
		}
		requestValidCode();
	}
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		closeFlag = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key acts like the close button without reporting an event. Returning true for
		// it skips default back handling; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeFlag = 1;
			finish();
			if(flag==0){
				AppManager.getAppManager().finishActivity(
						BankCreditReportActivity.class);
			}else if(flag==1){
				AppManager.getAppManager().finishActivity(
						BankRegisterActivity.class);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	/**
	 * 请求图片验证信息
	 */
	private void requestValidCode() {
		// Request code 1 routes the response through handleNetEvent to handleValidCodeEvent.
		if (isNetworkAvailable()) {
			DKHelperService
					.getInstance()
					.getSignInVerifyCode(null,
							new NetEventType<BankLoginValidInfoResp>(
									getEventClass(), 1,
									BankLoginValidInfoResp.class, false));
		} else {
			// Offline, the view leaves loading mode so it can be tapped again.
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast(getString(R.string.yJ));
		}
	}

	/**
	 * 提交登录
	 */
	private void submitLogin() {
		if (isNetworkAvailable()) {
			// Built just before sending so the latest typed code and sid are used; request code 2
			// routes the reply to handleLoginEvent.
			buildLoginInfo();
			showProgress(false);
			DKHelperService
					.getInstance()
					.getSignIn(loginResult,
							new NetEventType<BankLoginResultResp>(
									getEventClass(), 2,
									BankLoginResultResp.class, false));
		} else {
			showToast(getString(R.string.yJ));
		}

	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// Codes match those passed in requestValidCode and submitLogin; other codes are ignored
		// here.
		if (event.type.requestCode == 1) { // 处理请求验证码
			handleValidCodeEvent(event);
		} else if (event.type.requestCode == 2) { // 处理登录
			handleLoginEvent(event);
		}
	}

	/**
	 * 验证码事件处理
	 *
	 * @param event
	 */
	private void handleValidCodeEvent(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				validInfo = ((BankLoginValidInfoResp) event.type.response).getContent();
				sid = validInfo.getSid();
				String imageCode = validInfo.getVerifyCode();
				// An empty image string makes the view leave image mode. An exception, for example
				// from missing content or an undecodable string, gives the same fallback.
				if (imageCode.length() > 0) {
					Bitmap bitmap = UtilApp.base64ToBitmap(imageCode);
					validCodeView.setLoadingMode(false);
					validCodeView.setImageOnlyMode(true);
					validCodeView.setValidCode(bitmap);
				} else {
					validCodeView.setLoadingMode(false);
					validCodeView.setImageOnlyMode(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
			}
			end();
			break;
		case FAILED:
			end();
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			break;

		case ERROR:

			String serverMessage = event.getMessage();
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);

			showToast(serverMessage);
			break;
		}
	}

	/**
	 * 登录事件处理
	 *
	 * @param event
	 */
	private void handleLoginEvent(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			BankLoginResultInfo result = ((BankLoginResultResp) event.type.response)
					.getContent();
			Constants.accountNo = result.getSid();
			Constants.channelCode = result.getSid();
			// Defaults to "0" when absent so the parseInt below gets a number. A non-numeric value
			// throws inside the try and skips everything after it, including navigation.
			String queryStatus = result.getQueryStatus();
			if (queryStatus == null) {
				queryStatus = "0";
			}
			try {
				String uname = getIntent().getStringExtra("uname");
				String upwd = getIntent().getStringExtra("upwd");
				LastingSharedPref.getInstance(
						DkHelperAppaction.getInstance()).getBankUser();
				LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
						.setBankUser(uname);
				LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
						.setBankPwd(upwd);
				// 登录成功，设置已登录用户
				LastingSharedPref.getInstance(DkHelperAppaction.getInstance())
						.setBindUserName(uname);

				// 将信用账户入库
				long accountCode = ExecSQL.getInstance(this).queryIdByName(
						uname);

				// -2 is treated as "no row for this name": an existing row is updated, otherwise a
				// new one is inserted.
				if (accountCode != -2) {
					ExecSQL.getInstance(this).updateAccount(
							accountCode,
							new CreditAccountManage(uname, upwd));
				} else {
					ExecSQL.getInstance(this).insertAccount(
							new CreditAccountManage(uname, upwd));
				}
				Util.creditQueryStatus = Integer.parseInt(queryStatus);
				if (Constants.channelCode.length() > 5) {
					Constants.accountNo = Constants.channelCode;
				}
				Constants.syncing = true;
				Constants.lastUpdateTime = System.currentTimeMillis();
				showToast("登录成功~");
				// Flag 0 opens the credit report screen with source extras and finishes this
				// screen and BankRegisterActivity. Flag 1 returns RESULT_OK with "flagT" = 1 to
				// the caller.
				if (flag == 0) {
					closeFlag = 0;
					Intent loadCrediteport = new Intent(
							DialogLoginCodeActivity.this,
							MyCreditReportActivity.class);
					loadCrediteport.putExtra("SourcePage", "请输入图片验证码");
					loadCrediteport.putExtra("SourceClick", "确定");
					startActivity(loadCrediteport);
					finish();
					AppManager.getAppManager().finishActivity(
							BankRegisterActivity.class);
				} else if (flag == 1) {
					closeFlag = 1;
					Intent intent = new Intent();
					intent.putExtra("flagT", 1);
					setResult(RESULT_OK, intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case FAILED:
			end();
			String message = event.getMessage();
			int code = event.getCode();
			// Code 2000 clears the input and loads a new image; other failure codes keep the typed
			// code.
			if (code == 2000) {
				resetInput();
			}
			showToast(message);
			break;
		case ERROR:
			String serverMessage = event.getMessage();
			int errorCode = event.getCode();
			if (errorCode == 2000) {
				resetInput();
			}
			showToast(serverMessage);
			end();
			break;
		}
	}

	/**
	 * 事件跟踪
	 *
	 * @param click
	 */
	private void trackClick(int click) {
		// Only values 1 and 2 log an analytics event; any other value logs nothing.
		switch (click) {
		case 1:
			UtilEvent.onEvent(this, "注册征信成功-换图片验证码");
			break;
		case 2:
			UtilEvent.onEvent(this, "注册征信成功-ok");
			break;
		}
	}
}
