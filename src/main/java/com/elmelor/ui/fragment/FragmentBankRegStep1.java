/*
 * Runs the first step of a bank credit registration form. The user enters a real name, a
 * certificate number and a six-character image verification code, and picks the certificate type
 * from a wheel popup. When the view is created, the fragment fetches a captcha image (request code
 * 301). Its response stores a session id in Constants.deviceId and shows the decoded image.
 * Pressing next submits a BankRegisterInfo carrying that session id (request code 302): success
 * asks the host activity for step two, and failure clears the code and fetches a new image. The
 * three validators set per-field flags, which the agreement checkbox listener rereads to decide
 * whether the next button is enabled.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.BankLoginActivity;
import com.elmelor.activity.BankRegisterActivity;
import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.data.Constants;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.BankRegisterInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.entity.json.BankRegisterCommonResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.ValidCodeView;

import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FragmentBankRegStep1 extends BasicFragment implements
		View.OnClickListener {
	private CheckBox agreementBox;
	private TextView agreementText;
	private EditText accountEdit;
	private EditText cardEdit;
	private EditText codeEdit;
	private Button nextButton;
	private TextView loginText;
	private ValidCodeView validCodeView;
	private RepaymentNoticeView repaymentNoticeView;
	private MyWheelView cardTypeWheel;
	private PopupWindow wheelPopup;
	private View wheelLayout;
	private TextView wheelConfirmText;
	private EditTextValidator formValidator;
	private MyAdapterCardsType cardTypeAdapter;
	private Activity hostActivity;
	private BankLoginValidInfo loginValidInfo;
	private ValidCodeInfo validCodeInfo;
	/**
	 * Selected certificate type value, taken from the chosen LoanPeriod. The value "0" gets the
	 * 15–18 character length rule in CardValidation and the UtilText.isValidIdCard check before
	 * submission; any other value only needs one character.
	 */
	private String cardType = "0";
	/**
	 * These three flags are written only as a side effect of the validators below, so they hold
	 * the result of each field's last validation run.
	 */
	private boolean accountValid;
	private boolean cardValid;
	private boolean codeValid;
	private BankRegisterInfo registerInfo;
	private String tempSid = null;
	protected Handler handler;
	private List<LoanPeriod> loanPeriods;

	/**
	 * Attaches an empty Bundle so that getArguments() in initViews never returns null.
	 */
	public static FragmentBankRegStep1 newInstance() {
		FragmentBankRegStep1 fragment = new FragmentBankRegStep1();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.part_fragment_bank_reg_1, null);
		bindViews(view);
		initViews();
		initListeners();
		return view;
	}

	private void bindViews(View view) {
		hostActivity = getActivity();
		loginText = (TextView) view.findViewById(R.id.blog_login_step1);
		nextButton = (Button) view.findViewById(R.id.bl_step1_next_btn);
		accountEdit = (EditText) view.findViewById(R.id.bl_account_edit);
		cardEdit = (EditText) view.findViewById(R.id.bl_card_edit);
		codeEdit = (EditText) view.findViewById(R.id.bl_code_edit);
		agreementBox = (CheckBox) view.findViewById(R.id.b_agreement_checkbox);
		agreementText = (TextView) view.findViewById(R.id.b_agreement_text);
		validCodeView = (ValidCodeView) view.findViewById(R.id.bl_code_image);
		repaymentNoticeView = (RepaymentNoticeView) view.findViewById(R.id.bl_repayment_notice_view);
		// The popup layout is inflated once here and reused each time the card type wheel is
		// shown, so its views and listeners persist between openings.
		wheelLayout = LayoutInflater.from(hostActivity).inflate(
				R.layout.popup_cardtype_wheel, null);
		cardTypeWheel = (MyWheelView) wheelLayout
				.findViewById(R.id.cardtype_wheel_view);
		wheelConfirmText = (TextView) wheelLayout
				.findViewById(R.id.ob_pay_way_ok_textview);

		// Every click on this screen goes through onClick; the popup's cancel view gets its
		// listener later, in initCardTypeWheel.
		loginText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		repaymentNoticeView.setOnClickListener(this);
		wheelConfirmText.setOnClickListener(this);
		validCodeView.setOnClickListener(this);
	}

	private void initViews() {
		Bundle bundle = getArguments();
		agreementText.setText(Html.fromHtml("<u>" + "《服务协议》" + "</u>"));
		loginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cardTypeAdapter = new MyAdapterCardsType(hostActivity);
		// Each model pairs a field with a validator that returns true only when the field's own
		// rule passes and the agreement box is checked.
		formValidator = new EditTextValidator(hostActivity).setView(nextButton)
				.addModel(new ValidationModel(accountEdit, new AccountValidation()))
				.addModel(new ValidationModel(cardEdit, new CardValidation()))
				.addModel(new ValidationModel(codeEdit, new CodeValidation()))
				.attachListeners();
		// Strips spaces from the name as it is typed. The setText call fires this watcher again,
		// but the second pass finds no spaces and only moves the cursor.
		accountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text,
					int start, int before,
					int count) {
				String account = text.toString();
				if (account.length() > 0) {
					if (account.contains(" ")) {
						account = account.replace(" ", "");
						accountEdit.setText(account);
					}
					// Keeps the cursor at the end after any change, including one made in the
					// middle of the text.
					accountEdit.setSelection(account.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text,
					int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// setText here re-enters this callback, so trimming repeats one character at a
				// time until UtilText.isValidName accepts the text or it becomes empty.
				String account = editable.toString();
				// drop the last typed character when the input is not accepted
				if (account.length() <= 0 || UtilText.isValidName(account) || account.length() <= 0) ;
				else if (account.length() > 1) accountEdit.setText(account.substring(0, account.length() - 1));
				else accountEdit.setText("");
			}
		});

		// Requests the first captcha as soon as the form is built; the image arrives later through
		// handleNetEvent.
		requestValidCode();
	}

	private void initListeners() {
		agreementBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean isChecked) {
						if (isChecked) {
							logEvent(2);
						}
						// Reads the stored flags instead of rerunning the validators. Ticking the
						// box enables the button only if every field already passed its last
						// validation.
						if (isChecked && accountValid && cardValid
								&& codeValid) {
							nextButton.setEnabled(true);
						} else {
							nextButton.setEnabled(false);
						}
					}
				});
		// This list feeds the wheel adapter and is indexed by selectLoanPeriod, so both rely on it
		// being loaded here.
		loanPeriods = UtilsBusinessData.getIdCardTypes();
	}

	private void buildRegisterInfo() {
		registerInfo = new BankRegisterInfo();
		registerInfo.setCertType(cardType);
		registerInfo.setIdCard(cardEdit.getText().toString());
		registerInfo.setRealName(accountEdit.getText().toString());
		registerInfo.setVerifyCode(codeEdit.getText().toString());
		// The sid is whatever the latest captcha response stored, tying the submitted code to the
		// session that issued the image.
		registerInfo.setSid(Constants.deviceId);
	}

	protected void loadData() {

	}

	@Override
	protected String getPageName() {
		return getString(R.string.bot_reg);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.blog_login_step1:
			logEvent(6);
			DKHelperUpload.reportEvent("征信注册页1", "登录");
			// Inside BankCreditReportActivity the login form replaces this fragment in place. Any
			// other host starts BankLoginActivity with source extras and finishes itself.
			if (hostActivity instanceof BankCreditReportActivity) {
				((BankCreditReportActivity) hostActivity).showLoginFragment();
			} else {
				Intent intent = new Intent(hostActivity, BankLoginActivity.class);
				intent.putExtra("SourcePage","征信注册页1");
				intent.putExtra("SourceClick","登录");
				hostActivity.startActivity(intent);
				hostActivity.finish();
			}
			break;

		case R.id.bl_step1_next_btn:
			// Only type "0" gets the full format check here; the break skips submission entirely
			// when it fails.
			if (UtilText.isValidIdCard(cardEdit.getText().toString().trim()) == false && cardType.equals("0")) {
				showToast("身份证号码格式不正确");
				break;
			}
			logEvent(5);
			DKHelperUpload.reportEvent("征信注册页1", "下一步");
			buildRegisterInfo();
			submitRegister();
			break;

		case R.id.b_agreement_text:
			logEvent(3);
			DKHelperUpload.reportEvent("征信注册页1", "服务协议");
			CaculateTipActivity.start(hostActivity,3,"征信注册页1","服务协议");
			break;
		case R.id.bl_code_image:
			// The loading flag blocks repeated taps from sending overlapping captcha requests; the
			// result handlers or the offline branch clear it.
			if (!validCodeView.isLoading()) {
				validCodeView.setLoadingMode(true);
				logEvent(4);
				DKHelperUpload.reportEvent("征信注册页1", "图片验证码");
				requestValidCode();
			}
			break;
		case R.id.bl_repayment_notice_view:
			DKHelperUpload.reportEvent("征信注册页1", "身份证");
			// The adapter receives the list before every showing, because its item methods read
			// the list directly.
			cardTypeAdapter.setPeriods(loanPeriods);
			showCardTypePopup();
			break;
		case R.id.ob_pay_way_cancel_close_view:
			if (wheelPopup != null) {
				wheelPopup.dismiss();
			}
		}
		// The confirm text is matched by reference outside the switch. It applies the wheel's
		// current index and then closes the popup.
		if (view == wheelConfirmText) {
			selectLoanPeriod(cardTypeWheel.getCurrentItem());
			if (wheelPopup != null) {
				wheelPopup.dismiss();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK, whatever the request code, ticks the agreement box. That runs the
		// checkbox listener, which logs the event and re-evaluates the button.
		if (resultCode == Activity.RESULT_OK) {
			logEvent(12);
			agreementBox.setChecked(true);
		}
	}

	private void selectLoanPeriod(int index) {
		String display = loanPeriods.get(index).getDispaly();
		String value = loanPeriods.get(index).getValue();
		// Switching type clears the number because the length rules differ. For example, moving
		// from "0" to another type empties a 15-digit entry.
		if (!value.equals(cardType)) {
			cardEdit.setText("");
		}

		cardType = value;
		repaymentNoticeView.setValue(display);
	}

	private void showCardTypePopup() {
		// Dismisses any earlier popup first so that only one is on screen.
		if (wheelPopup != null)
			wheelPopup.dismiss();

		wheelPopup = PopWindowUtil.showPopupWindow(hostActivity, wheelLayout);
		initCardTypeWheel(wheelLayout);
	}

	private void initCardTypeWheel(View view) {
		cardTypeWheel.setVisibleItems(5);
		cardTypeWheel
				.setShadowColor(Color.BLACK, Color.parseColor("#88000000"), Color.TRANSPARENT);
		cardTypeWheel.setViewAdapter(cardTypeAdapter);
		// Preselects the wheel row matching the text currently shown in repaymentNoticeView.
		cardTypeWheel.setValue(repaymentNoticeView.getValue(), hostActivity);
		((TextView) view.findViewById(R.id.ob_pay_way_cancel_close_view))
				.setOnClickListener(this);
	}

	/**
	 * Maps a numeric id to an analytics event name sent through UtilEvent; ids outside 1–12 log
	 * nothing.
	 */
	private void logEvent(int eventId) {
		switch (eventId) {
		case 1:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号-返回");
			break;
		case 2:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号-同意服务协议");
			break;
		case 3:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号-《服务协议》");
			break;
		case 4:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号-换验证码");
			break;
		case 5:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号-下一步");
			break;
		case 6:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号-直接登录");
			break;
		case 7:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"下一步（填写补充信息）-密码可显示");
			break;
		case 8:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"下一步（填写补充信息）-获取动态码");
			break;
		case 9:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"下一步（填写补充信息）-提交");
			break;
		case 10:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"提交_注册成功-换图片验证码");
			break;
		case 11:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"提交_注册成功-ok");
			break;
		case 12:
			UtilEvent.onEvent(getActivity().getApplicationContext(),
					"注册征信账号_《服务协议》-同意");
			break;
		}
	}

	private void requestValidCode() {
		// When online, sends the request tagged 301, which handleNetEvent routes to
		// handleLoginValidResult. When offline, it resets the view to its non-loading, non-image
		// state so a later tap can retry.
		if (isNetworkAvailable()) {
			DKHelperService.getInstance().getRegisterRegCode(null,
					new NetEventType<BankLoginValidInfoResp>(getEventClass(), 301,
							BankLoginValidInfoResp.class, false));
		} else {
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast("网络异常,请检查您的网络");
		}
	}

	private void submitRegister() {
		if (isNetworkAvailable()) {
			// The progress indicator appears only when a request is actually sent.
			showProgress(true);
			DKHelperService.getInstance().getVerifyRegisterInfo(registerInfo,
					new NetEventType<BankRegisterCommonResp>(getEventClass(), 302,
							BankRegisterCommonResp.class, false));
		} else {
			showToast("网络异常,请检查您的网络");
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// Request codes 301 and 302 match those passed in requestValidCode and submitRegister.
		if (event.type.requestCode == 301) {
			handleLoginValidResult(event);
		} else if (event.type.requestCode == 302) {
			handleRegisterResult(event);
		}
	}

	private void handleLoginValidResult(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				BankLoginValidInfo loginValidInfo = ((BankLoginValidInfoResp)event.type.response).getContent();
				// The sid is saved before the image is decoded, so it is kept even if decoding
				// throws below.
				Constants.deviceId = loginValidInfo.getSid();
				String imageBase64 = loginValidInfo.getVerifyCode();
				// An empty image string takes the view out of loading mode, so a later tap can retry.
				if (imageBase64.length() > 0) {
					Bitmap bitmap = UtilApp.base64ToBitmap(imageBase64);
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
			dismissProgress();
			break;
		case FAILED:
			dismissProgress();
			String failMsg = event.getMessage();
			event.getCode();
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast(failMsg);
			break;
		case ERROR:
			String errorMsg = event.getMessage();
			event.getCode();
			validCodeView.setLoadingMode(false);
			validCodeView.setImageOnlyMode(false);
			showToast(errorMsg);
			break;
		}
	}

	private void handleRegisterResult(NetEvent event) {
		switch (event.getResult()) {
		case SUCCESS:
			try {
				BankRegisterCommonResp resp = (BankRegisterCommonResp) event.type.response;
				// Replaces the shared session id with the one returned by the registration check.
				Constants.deviceId = resp.getContent().getSid();
				// Only these two host types can advance to step two; under any other host, success
				// changes nothing on screen.
				if (hostActivity instanceof BankRegisterActivity) {
					((BankRegisterActivity) hostActivity).showRegisterStep2();
				} else if (hostActivity instanceof BankCreditReportActivity) {
					((BankCreditReportActivity) hostActivity).showRegisterStep2();
				}
			} catch (Exception ex) {
				dismissProgress();
			}
			break;
		case FAILED:
			dismissProgress();
			final String failMsg = event.getMessage();
			event.getCode();
			// A failed submission clears the typed code and fetches a new image, whose response
			// also replaces Constants.deviceId, so the user must enter the new code.
			codeEdit.setText("");
			requestValidCode();
			showToast(failMsg);
			break;
		case ERROR:
			showToast(event.getMessage());
			dismissProgress();
			break;
		}
	}

	/**
	 * Accepts a name whose trimmed length is at least 2. For example, " A " trims to one character
	 * and fails, while "AB" passes and returns true only if the box is checked.
	 */
	private class AccountValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context,
				String text) {
			if (text != null
					&& text.trim().length() >= 2) {
				accountValid = true;
				return (agreementBox.isChecked());
			} else {
				accountValid = false;
				return false;
			}
		}
	}

	private class CardValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String text) {
			if (cardType.equals("0")) {
				// Type "0" needs a trimmed length from 15 to 18. For example, 16 characters passes
				// this length test but still has to satisfy isValidIdCard when next is pressed.
				if (text != null && text.trim().length() >= 15 && text.trim().length() <= 18) {
					cardValid = true;
					return agreementBox.isChecked();
				}
			}
			else if (text != null && text.trim().length() >= 1) {
				cardValid = true;
				return agreementBox.isChecked();
			}
			cardValid = false;
			return false;
		}
	}

	private class CodeValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String text) {
			// Requires exactly six characters after trimming: "12345" fails and "123456 " passes.
			if (text != null && text.trim().length() == 6) {
				codeValid = true;
				return agreementBox.isChecked();
			}

			codeValid = false;
			return false;
		}
	}

	/**
	 * Wheel adapter showing each LoanPeriod's display text. setPeriods must run before the wheel
	 * asks for items, because both item methods read the list without a null check.
	 */
	private class MyAdapterCardsType extends AbstractWheelTextAdapter {
		private List<LoanPeriod> periods;

		protected MyAdapterCardsType(Context context) {
			// Each wheel row inflates list_item_receive_way, and its text goes into
			// pay_way_item_type_name.
			super(context, R.layout.list_item_receive_way);
			setItemTextResource(R.id.pay_way_item_type_name);
		}

		public void setPeriods(List<LoanPeriod> periods) {
			this.periods = periods;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return this.periods.get(index).getDispaly();
		}

		@Override
		public int getItemsCount() {
			return periods.size();
		}
	}

}
