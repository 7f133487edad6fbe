/*
 * Shows a credit-report image captcha and checks what the user types against it. initData picks a
 * starting sid from Constants and requests an image. The reply comes back through handleNetEvent,
 * which routes by request code: 2 for the image, 3 for verification. A successful image reply
 * replaces sid, so verification always uses the sid of the latest image. Typed characters are
 * mirrored one per box into six TextViews, and submit becomes usable only at exactly six
 * characters. A verify error or failure triggers a fresh image. Success opens
 * GetPersonalCreditActivity and closes this page.
 */
package com.elmelor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.GetPdfCodeInfo;
import com.elmelor.entity.VerifSmsCodeInfo;
import com.elmelor.entity.json.GetPdfCodeResp;
import com.elmelor.entity.json.VerifSmsCodeResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

/**
 * 征信报告请输入图片验证码页面
 *
 */
public class PopWindowCreditReport extends BaseActivity {

	private Button submitButton;
	private String inputCode;//用户输入的验证码
	private EditText codeInput;
	/**
	 * Starts as Constants.channelCode or Constants.accountNo, then is overwritten with the sid
	 * from each successful image reply.
	 */
	private String sid;//用以请求验证码及校验验证码
	private TextView digitView1, digitView2, digitView3, digitView4, digitView5, digitView6;//逐位显示验证码
	/**
	 * Each holds one typed character or "", in box order; showDigits copies them into the matching
	 * TextViews.
	 */
	private String digitText1 = "", digitText2 = "", digitText3 = "", digitText4 = "", digitText5 = "", digitText6 = "";
	private ValidCodeView codeView;
	private VerifSmsCodeInfo smsCodeInfo;//校验验证码返回值
	private GetPdfCodeInfo pdfCodeInfo;//获取验证码返回值
	private ImageView closeIcon;

	@Override
	protected void initViews() {
		setHide(true);
		codeView = (ValidCodeView) findViewById(R.id.Wm);
		submitButton = (Button) findViewById(R.id.Wl);
		digitView1 = (TextView) findViewById(R.id.UL);
		digitView2 = (TextView) findViewById(R.id.UM);
		digitView3 = (TextView) findViewById(R.id.UN);
		digitView4 = (TextView) findViewById(R.id.UO);
		digitView5 = (TextView) findViewById(R.id.UP);
		digitView6 = (TextView) findViewById(R.id.UQ);
		codeInput = (EditText) findViewById(R.id.Wn);
		closeIcon = (ImageView) findViewById(R.id.Ey);
	}

	@Override
	protected void initData() {
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(clickListener);
		codeView.setOnClickListener(clickListener);
		closeIcon.setOnClickListener(clickListener);
		// Util.useChannelCode decides which shared constant seeds the first image request.
		if (Util.useChannelCode) {
			sid = Constants.channelCode;
		} else {
			sid = Constants.accountNo;
		}
		// The text watchers are attached before the first image request is sent.
		watchCodeInput();
		//获取验证码
		requestPdfCode();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lm;
	}

	@Override
	protected String getPageName() {
		return null;
	}


	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.Wl:
					// The verify request goes out only for exactly six characters, but the "确认"
					// event is reported on every tap.
					if (inputCode.length() == 6) {
						try {
							// If reading the bank user name throws, the exception is printed and
							// no verify request is sent.
							String userName = LastingSharedPref.getInstance(PopWindowCreditReport.this).getBankUser();
							requestSmsVerify(sid, inputCode, userName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					DKHelperUpload.reportEvent("征信报告请输入图片验证码", "确认");
					break;
				case R.id.Wm: {
					// While an image request is pending, taps on the image are ignored, so only
					// one refresh is in flight from this path.
					if (!codeView.isLoading()) {
						codeView.setLoadingMode(true);
						if (!isNetworkAvailable()) {
							codeView.setLoadingMode(false);
							codeView.setImageOnlyMode(false);
							showToast(getResources().getString(R.string.yJ));
							return;
						}
						requestPdfCode();
					}
				}
				break;
				case R.id.Ey:
					closeWindow();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 监听输入框输入的信息
	 */
	private void watchCodeInput() {
		//监听输入框是否输入完成
		new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
			// The completion callback does nothing; only the watcher registration has an effect.
			@Override
			public void onInputComplete(boolean isComplete) {
			}
		}).addWatchedView(codeInput);
		//把验证码显示在文本框
		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The input is trimmed, so leading or trailing spaces do not count toward the six
				// characters.
				inputCode = s.toString().trim();
				// The button is disabled on every change and re-enabled only in the six-character
				// case below.
				submitButton.setEnabled(false);
				//验证码逐位显示
				try {
					int length = inputCode.length();
					// getCharAt is called with 1 for the first box through 6 for the sixth. A
					// length above six matches no case, so the boxes keep their previous contents
					// and the button stays disabled.
					switch (length) {
						case 0:
							digitText1 = "";
							digitText2 = "";
							digitText3 = "";
							digitText4 = "";
							digitText5 = "";
							digitText6 = "";
							showDigits();
							break;
						case 1:
							digitText1 = UtilText.getCharAt(inputCode, 1);
							digitText2 = "";
							digitText3 = "";
							digitText4 = "";
							digitText5 = "";
							digitText6 = "";
							showDigits();
							break;
						case 2:
							digitText1 = UtilText.getCharAt(inputCode, 1);
							digitText2 = UtilText.getCharAt(inputCode, 2);
							digitText3 = "";
							digitText4 = "";
							digitText5 = "";
							digitText6 = "";
							showDigits();
							break;
						case 3:
							digitText1 = UtilText.getCharAt(inputCode, 1);
							digitText2 = UtilText.getCharAt(inputCode, 2);
							digitText3 = UtilText.getCharAt(inputCode, 3);
							digitText4 = "";
							digitText5 = "";
							digitText6 = "";
							showDigits();
							break;
						case 4:
							digitText1 = UtilText.getCharAt(inputCode, 1);
							digitText2 = UtilText.getCharAt(inputCode, 2);
							digitText3 = UtilText.getCharAt(inputCode, 3);
							digitText4 = UtilText.getCharAt(inputCode, 4);
							digitText5 = "";
							digitText6 = "";
							showDigits();
							break;
						case 5:
							digitText1 = UtilText.getCharAt(inputCode, 1);
							digitText2 = UtilText.getCharAt(inputCode, 2);
							digitText3 = UtilText.getCharAt(inputCode, 3);
							digitText4 = UtilText.getCharAt(inputCode, 4);
							digitText5 = UtilText.getCharAt(inputCode, 5);
							digitText6 = "";
							showDigits();
							break;
						case 6:
							digitText1 = UtilText.getCharAt(inputCode, 1);
							digitText2 = UtilText.getCharAt(inputCode, 2);
							digitText3 = UtilText.getCharAt(inputCode, 3);
							digitText4 = UtilText.getCharAt(inputCode, 4);
							digitText5 = UtilText.getCharAt(inputCode, 5);
							digitText6 = UtilText.getCharAt(inputCode, 6);
							submitButton.setEnabled(true);
							showDigits();
							break;
					}
					// Six characters leave the button unselected; any other length marks it
					// selected (see setSubmitSelected).
					if (length == 6) {
						setSubmitSelected(true);
					} else {
						setSubmitSelected(false);
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * 逐位显示验证码
	 */
	private void showDigits() {
		digitView1.setText(digitText1);
		digitView2.setText(digitText2);
		digitView3.setText(digitText3);
		digitView4.setText(digitText4);
		digitView5.setText(digitText5);
		digitView6.setText(digitText6);
	}

	/**
	 * 控制确认按钮的选中状态
	 * @param complete 为true时取消选中
	 */
	private void setSubmitSelected(boolean complete) {
		// The flag is inverted: true clears the selected state and false sets it.
		if (complete) {
			submitButton.setSelected(false);
		} else {
			submitButton.setSelected(true);
		}
	}

	/**
	 * 获取验证码图片
	 */
	private void requestPdfCode() {
		if (isNetworkAvailable()) {
			// Loading mode is turned on only if it is off, but the request below is sent either
			// way while the network is up.
			if (!codeView.isLoading()) {
				codeView.setLoadingMode(true);
				if (!isNetworkAvailable()) {
					codeView.setLoadingMode(false);
					codeView.setImageOnlyMode(false);
					showToast(getResources().getString(R.string.yJ));
					return;
				}
			}
			CreditCommonClassInfo info = new CreditCommonClassInfo();
			info.setSid(sid);
			// Request code 2 makes handleNetEvent pass the reply to handlePdfResult.
			DKHelperService.getInstance().getPdfCode(info, new NetEventType<>(getEventClass(), 2, GetPdfCodeResp.class, false));
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	/**
	 * 校验输入的验证码
	 * @param sid            sid
	 * @param pdfVerifyCode  输入验证码
	 * @param loginName      登录名
	 */
	private void requestSmsVerify(String sid, String pdfVerifyCode, String loginName) {
		if (isNetworkAvailable()) {
			CreditCommonClassInfo info = new CreditCommonClassInfo();
			info.setSid(sid);
			info.setLoginName(loginName);
			info.setPdfVerifyCode(pdfVerifyCode);
			// Each of the ERROR, FAILED and SUCCESS branches of handleSmsResult calls end() after
			// this progress indicator is shown.
			showProgress(true);
			// Request code 3 routes the reply to handleSmsResult.
			DKHelperService.getInstance().getPdfDoc(info, new NetEventType<>(getEventClass(), 3, VerifSmsCodeResp.class, false));
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		// The base class sees every event first; codes other than 2 and 3 get no further handling
		// here.
		super.handleNetEvent(event);
		if (event.type.requestCode == 2) {
			handlePdfResult(event);
		} else if (event.type.requestCode == 3) {
			handleSmsResult(event);
		}
	}

	/**
	 * 校验验证码的返回处理
	 * @param event
	 */
	private void handleSmsResult(NetEvent event) {
		// ERROR clears the input and boxes before asking for a new image. FAILED keeps the typed
		// text but also asks for a new image. Both reset the image view first.
		switch (event.getResult()) {
			case ERROR:
				String errorMessage = event.getMessage();
				event.getCode();
				showToast(errorMessage);
				// Clearing the field also fires afterTextChanged with length 0, which blanks the
				// boxes and disables the button; the explicit resets below repeat that.
				codeInput.setText("");
				digitText1 = "";
				digitText2 = "";
				digitText3 = "";
				digitText4 = "";
				digitText5 = "";
				digitText6 = "";
				showDigits();
				codeView.setLoadingMode(false);
				codeView.setImageOnlyMode(false);
				end();
				requestPdfCode();
				break;
			case FAILED:
				end();
				codeView.setLoadingMode(false);
				codeView.setImageOnlyMode(false);
				String failMessage = event.getMessage();
				event.getCode();
				showToast(failMessage);
				requestPdfCode();
				break;
			case SUCCESS:
				smsCodeInfo = ((VerifSmsCodeResp) event.type.response).getContent();
				// Recorded on every successful verification, alongside the same update in
				// handlePdfResult.
				Constants.lastUpdateTime = System.currentTimeMillis();
				end();
				String userName = null;
				try {
					// If the lookup throws, loginName is still passed along, as null.
					userName = LastingSharedPref.getInstance(PopWindowCreditReport.this).getBankUser();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				// The report id from the verify reply is passed as "SRID", with the source page
				// and click labels for the next screen.
				bundle.putString("SRID", smsCodeInfo.getRptId());
				bundle.putString("loginName", userName);
				bundle.putString("SourcePage", "征信报告请输入图片验证码");
				bundle.putString("SourceClick", "确定");
				overlay(GetPersonalCreditActivity.class, bundle);
				// This page is finished right after opening the next one, so going back skips it.
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取验证码接口的返回处理
	 * @param event
	 */
	private void handlePdfResult(NetEvent event) {
		// Unlike a verify error, neither ERROR nor FAILED requests a new image here; the user must
		// tap the image to retry.
		switch (event.getResult()) {
			case ERROR:
				String errorMessage = event.getMessage();
				event.getCode();
				showToast(errorMessage);
				codeInput.setText("");
				digitText1 = "";
				digitText2 = "";
				digitText3 = "";
				digitText4 = "";
				digitText5 = "";
				digitText6 = "";
				showDigits();
				codeView.setLoadingMode(false);
				codeView.setImageOnlyMode(false);
				end();
				break;
			case FAILED:
				String failMessage = event.getMessage();
				event.getCode();
				showToast(failMessage);
				codeInput.setText("");
				digitText1 = "";
				digitText2 = "";
				digitText3 = "";
				digitText4 = "";
				digitText5 = "";
				digitText6 = "";
				showDigits();
				codeView.setLoadingMode(false);
				codeView.setImageOnlyMode(false);
				end();
				break;
			case SUCCESS:
				try {
					pdfCodeInfo = ((GetPdfCodeResp) event.type.response).getContent();
					if (pdfCodeInfo != null) {
						// The new sid is written to both constants, so the next time this page
						// opens it starts from this sid whichever flag is set.
						Constants.accountNo = pdfCodeInfo.getSid();
						Constants.channelCode = pdfCodeInfo.getSid();
						sid = pdfCodeInfo.getSid();
					}
					// The timestamp is updated even when the reply has no content.
					Constants.lastUpdateTime = System.currentTimeMillis();
					if (pdfCodeInfo != null) {
						String codeStr = pdfCodeInfo.getPdfVerifyCode();
						// A non-empty string is decoded from Base64 and shown as the image. An
						// empty string leaves the view without an image.
						if (codeStr.length() > 0) {
							Bitmap bitmap = UtilApp.base64ToBitmap(codeStr);
							codeView.setLoadingMode(false);
							codeView.setImageOnlyMode(true);
							codeView.setValidCode(bitmap);
						} else {
							codeView.setLoadingMode(false);
							codeView.setImageOnlyMode(false);
						}
					} else {
						codeView.setLoadingMode(false);
						codeView.setImageOnlyMode(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				end();
				break;
		}
	}

	/**
	 * 关闭页面
	 */
	private void closeWindow() {
		finish();
		// The exit animation is applied right after finish().
		overridePendingTransition(R.anim.J, R.anim.L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page through closeWindow, so it uses the same exit animation as the
		// close icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWindow();
		}

		return false;
	}

}
