/*
 * Drives the first step of a loan application form: it binds the form views, refills them from a
 * draft saved by an earlier onStop, keeps the submit button enabled only while every field passes
 * its checks, and sends the collected data on a worker thread. Period and purpose are picked from
 * two wheel popups, and the chosen indices and codes are kept in fields so that reopening a picker
 * and saving the draft reuse them. The request callbacks post messages to MyHandler, which on
 * success copies the data into the hosting CMBActivity and advances it to step 2. onCreateView
 * must run bindViews before initState, setupListeners and restoreFormState, because those read the
 * bound views.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.elmelor.activity.CMBActivity;
import com.elmelor.activity.CityListActivity;
import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CMBFragmentOne;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.RepaymentNoticeViewNoDelete;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FragmentCMBStepOne extends BasicFragment implements OnClickListener, OnFocusChangeListener, OnCheckedChangeListener {
	private static final int ARG_SUCCESS = 0x111;
	/**
	 * Static, so shared by all instances; set to true on every submit-button update and never
	 * reset in this class.
	 */
	public static boolean sNeedsRefresh;

	/**
	 * Response from the last successful request, written in the request callback and read by
	 * MyHandler when it handles message 1.
	 */
	LoanApplyResp loanApplyResp;

	private static int POPUP_PERIOD = 0;
	private static int POPUP_PURPOSE = 1;
	private static int POPUP_THIRD = 2;
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private RepaymentNoticeViewNoDelete nameView;

	private EditText amountEdit;

	private Button submitButton;

	Activity activity;
	private View periodPickerView;
	private WheelView periodWheel;
	private MyAdapterNoticeDate periodAdapter;
	private View purposePickerView;
	private WheelView purposeWheel;
	private MyAdapterNoticeDate purposeAdapter;
	public Calendar calendar = Calendar.getInstance(Locale.CHINA);

	private EditTextValidator formValidator;
	private TextView userInfoText;
	private TextView purposeText;
	private TextView periodText;
	/**
	 * Option lists for the wheels, rebuilt in initState; their order must match the index mapping
	 * in restoreFormState.
	 */
	private List<LoanPeriod> purposeItems = new ArrayList<LoanPeriod>();
	private List<LoanPeriod> periodItems = new ArrayList<LoanPeriod>();
	private RadioGroup genderGroup;

	private RadioButton maleRadio;

	private RadioButton femaleRadio;
	private RepaymentNoticeViewNoDelete incomeView;
	private RepaymentNoticeView purposeView;
	private RepaymentNoticeView periodView;
	private RepaymentNoticeView cityView;
	private RepaymentNoticeViewNoDelete cardIdView;
	private TextView cityText;
	Handler handler;
	private PopupWindow popupWindow;

	private String name;
	/**
	 * Code sent for the chosen period; set by the period confirm button or by restoreFormState,
	 * and null until one of those runs.
	 */
	private String applyPeriod;
	private String applyPurpose;
	private String gender;
	/**
	 * Set only by AccountValidation from the name field, so the submit button needs a name of at
	 * least two non-space characters.
	 */
	private boolean amountValidFlag = false;
	private TextView periodConfirm;
	private TextView purposeConfirm;
	/**
	 * Wheel positions last confirmed or restored, used to preselect the wheel when its picker
	 * reopens.
	 */
	private int periodIndex = 0;
	private int purposeIndex = 0;
	CMBActivity cmbActivity;
	CMBFragmentOne applyInfo;
	InputCompleteTextWatcher inputWatcher;

	private String productCode;
	private String productId;
	private String lastValue;

	/**
	 * Blocks a second submission while one is running; written under requestLock before the thread
	 * starts and again in the worker's finally block.
	 */
	boolean requesting = false;

	final Object requestLock = new Object();

	/**
	 * Stores both codes in the arguments Bundle so onCreateView can read them back, also after the
	 * system recreates the fragment.
	 */
	public static FragmentCMBStepOne newInstance(final String productCode, final String productId) {

		FragmentCMBStepOne fragment = new FragmentCMBStepOne();
		Bundle args = new Bundle();
		args.putString("productCode", productCode);
		args.putString("productId", productId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		View myView = inflater.inflate(R.layout.cc, null);

		activity = getActivity();
		// The cast requires the host to be a CMBActivity; any other host throws ClassCastException
		// here.
		cmbActivity = (CMBActivity) getActivity();
		productCode = getArguments().getString("productCode");
		productId = getArguments().getString("productId");
		bindViews(myView);
		initState();
		setupListeners();
		restoreFormState();
		return myView;
	}

	/**
	 * Must run after bindViews because it reads the bound views; gender starts as "0", the same
	 * value onCheckedChanged gives the Aa button.
	 */
	private void initState() {
		applyInfo = new CMBFragmentOne();
		gender = "0";

		userInfoText.setText(getString(R.string.gR, UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode())));

		EditText nameEdit = (EditText) nameView.findViewById(R.id.km);
		nameEdit.addTextChangedListener(UtilBusiness.noSpaceWatcher(nameEdit));

		// 设置默认城市
		String cityCode = LastingSharedPref.getInstance(cmbActivity).getLocatedCity();
		// Skips the stored located city when it is empty or equals the R.string.gw text, leaving
		// the view's own default.
		if (!TextUtils.isEmpty(cityCode) && !getString(R.string.gw).equals(cityCode)) {
			cityView.setValue(cityCode);
		}
		genderGroup.setOnCheckedChangeListener(this);
		// The validator watches the name field and toggles the submit button through
		// AccountValidation.
		formValidator = new EditTextValidator(activity).setView(submitButton).addModel(new ValidationModel(nameEdit, new AccountValidation()))
				.attachListeners();
		hideSoftKeyboard();
		// Each adapter holds the list built just before it, so the init call must come before
		// setItems.
		initPurposeItems();
		purposeAdapter = new MyAdapterNoticeDate(activity);
		purposeAdapter.setItems(purposeItems);

		initPeriodItems();
		periodAdapter = new MyAdapterNoticeDate(activity);
		periodAdapter.setItems(periodItems);
	}

	private void bindViews(View v) {
		// Also resets the shared Constants.haodaiResultInfo and creates the handler before any
		// request can post to it.
		Constants.haodaiResultInfo = new HaodaiResultInfo();
		handler = new MyHandler();
		userInfoText = (TextView) v.findViewById(R.id.nU);
		periodView = (RepaymentNoticeView) v.findViewById(R.id.CY);
		nameView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.De);
		maleRadio = (RadioButton) v.findViewById(R.id.Aa);
		femaleRadio = (RadioButton) v.findViewById(R.id.zU);
		cityView = (RepaymentNoticeView) v.findViewById(R.id.CX);
		cardIdView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.Db);
		incomeView = (RepaymentNoticeViewNoDelete) v.findViewById(R.id.Dd);
		purposeView = (RepaymentNoticeView) v.findViewById(R.id.CZ);
		submitButton = (Button) v.findViewById(R.id.bK);
		genderGroup = (RadioGroup) v.findViewById(R.id.fW);
		amountEdit = (EditText) v.findViewById(R.id.kq);

		// Restricts what can be typed into the id card field through the filter from UtilBusiness.
		InputFilter filter = UtilBusiness.idCardFilter(cmbActivity);
		EditText cardIdEdit = (EditText) cardIdView.findViewById(R.id.km);
		cardIdEdit.setFilters(new InputFilter[] { filter });
		ImageView cityImageView = (ImageView) cityView.findViewById(R.id.pR);
		cityImageView.setImageResource(R.drawable.ff);
		// Both pickers inflate the same layout, so their confirm buttons share the id bE and
		// onClick tells them apart by reference.
		purposePickerView = LayoutInflater.from(activity).inflate(R.layout.dg, null);
		purposeWheel = (MyWheelView) purposePickerView.findViewById(R.id.mj);
		purposeText = (TextView) purposeView.findViewById(R.id.Hs);
		purposeConfirm = (TextView) purposePickerView.findViewById(R.id.bE);
		purposeConfirm.setOnClickListener(this);
		periodPickerView = LayoutInflater.from(activity).inflate(R.layout.dg, null);
		periodWheel = (MyWheelView) periodPickerView.findViewById(R.id.mj);
		periodText = (TextView) periodView.findViewById(R.id.Hs);
		periodConfirm = (TextView) periodPickerView.findViewById(R.id.bE);
		periodConfirm.setOnClickListener(this);
		cityText = (TextView) cityView.findViewById(R.id.Hs);
	}

	/**
	 * Enables submit only when all rules hold: the watcher reports complete, none of purpose,
	 * period or city shows 请选择, the name flag is true, and the id card has 15 or 18 characters.
	 * Example: a 17-character id card keeps the button disabled even when everything else is
	 * filled.
	 */
	private void updateSubmitButton(boolean inputComplete) {
		// 用途
		String purpose = purposeText.getText().toString().trim();
		boolean missPurpose = purpose.equals("请选择");
		// 消费期限
		String repayPeriod = periodText.getText().toString().trim();
		boolean missPeriod = repayPeriod.equals("请选择");
		// 所在城市
		String cityCode = cityText.getText().toString().trim();
		boolean missCityCode = cityCode.equals("请选择");
		// 身份证号
		boolean cardIdValid = 15 == cardIdView.getValue().length();// 15位的
		cardIdValid = cardIdValid || 18 == cardIdView.getValue().length();// 18位的

		submitButton.setEnabled(inputComplete && !missPurpose && !missPeriod && amountValidFlag && !missCityCode && cardIdValid);
		sNeedsRefresh = true;
	}

	private void setupListeners() {
		// The watcher reports through onInputComplete, and updateSubmitButton adds the rules the
		// watcher does not check.
		inputWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
			@Override
			public void onInputComplete(boolean isInputComplete) {
				updateSubmitButton(isInputComplete);
			}
		});

		inputWatcher.addWatchedView((TextView) cardIdView.findViewById(R.id.km));
		inputWatcher.addWatchedView((TextView) nameView.findViewById(R.id.km));
		inputWatcher.addWatchedView((TextView) incomeView.findViewById(R.id.km));
		inputWatcher.addWatchedView(amountEdit);
		inputWatcher.addWatchedView((TextView) periodView.findViewById(R.id.Hs));
		inputWatcher.addWatchedView((TextView) cityView.findViewById(R.id.Hs));
		inputWatcher.addWatchedView((TextView) purposeView.findViewById(R.id.Hs));
		// Runs the check once now so the button starts in a state that matches the current views.
		inputWatcher.checkComplete();
		submitButton.setOnClickListener(this);
		cityView.setOnClickListener(this);
		purposeView.setOnClickListener(this);
		periodView.setOnClickListener(this);
	}

	/**
	 * Closes any open popup first so only one picker shows; the wheel is set up again on every
	 * show and preselects the last confirmed index. Any type other than purpose or period only
	 * closes the open popup.
	 */
	private void showPicker(int type) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (type == POPUP_PURPOSE) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, purposePickerView);
			setupPurposeWheel(purposePickerView);
		} else if (type == POPUP_PERIOD) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, periodPickerView);
			setupPeriodWheel(periodPickerView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Copies the form into applyInfo, then starts the request on a new thread unless one is
	 * already running or the network is down. Period and purpose come from the codes stored by the
	 * pickers, not from the visible text.
	 */
	private void submitForm() {
		String name = nameView.getValue();
		String cardId = cardIdView.getValue();
		String income = incomeView.getValue();
		String amount = amountEdit.getText().toString().trim();
		String cityCode = this.cityView.getValue();
		applyInfo.setApplyAmount(amount);
		applyInfo.setApplyPeroid(applyPeriod);
		applyInfo.setApplyPurpose(applyPurpose);
		applyInfo.setCardId(cardId);
		applyInfo.setProductCode(productCode);
		applyInfo.setProductId(productId);
		applyInfo.setGender(gender);
		applyInfo.setIncome(income);
		LastingSharedPref prefUtil = LastingSharedPref.getInstance(FragmentCMBStepOne.this.getActivity());
		// The city code comes from the stored located city only when it is non-empty; otherwise
		// applyInfo keeps the code it already had. The city view's text is sent as the city name.
		if (!TextUtils.isEmpty(LastingSharedPref.getInstance(cmbActivity).getLocatedCityCode())) {
			applyInfo.setCityCode(LastingSharedPref.getInstance(cmbActivity).getLocatedCityCode());
		}
		applyInfo.setLat(prefUtil.getLantitude());
		applyInfo.setLng(prefUtil.getLontitude());
		applyInfo.setValidStatus("2");
		applyInfo.setName(name);
		applyInfo.setCityName(cityCode);
		// While a request is running, taps are ignored without a message; with no network a toast
		// shows and nothing is sent.
		if (!requesting) {
			if (!isNetworkAvailable()) {
				showToast(getString(R.string.fm));
			} else {
				synchronized (requestLock) {
					requesting = true;
				}
				showProgress(false);
				trackStep(1);
				new Thread(requestRunnable).start();
			}
		}
	}

	/**
	 * Runs on the worker thread; the callbacks only post messages, so all view work happens in
	 * MyHandler on the thread that created it.
	 */
	private Runnable requestRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 创建请求
				DKHelperRequestFactory.getService().applyCmbLoan(activity, applyInfo, new DKHelperRequestListener() {
					@Override
					public void onSuccess(BaseResp response) {
						// Stored before the message is sent so MyHandler can read it when it
						// handles message 1.
						loanApplyResp = (LoanApplyResp) response;
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = ARG_SUCCESS;
						msg.sendToTarget();
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// Failure posts what 2 with the error code and text under REQ_STATUS and
						// REQ_MSG; MyHandler shows REQ_MSG or a fallback text.
						Message message = handler.obtainMessage(2);
						Bundle bundle = new Bundle();
						bundle.putInt("REQ_STATUS", errorCode);
						bundle.putString("REQ_MSG", msg);
						message.setData(bundle);
						message.sendToTarget();
					}
				});
			} catch (BusinessException exception) {
				exception.printStackTrace();
				// A BusinessException thrown by the call itself goes to handleException instead of
				// to the listener.
				handleException(exception);
			} finally {
				// Cleared whether the call returned or threw, so later taps can submit again.
				synchronized (requestLock) {
					requesting = false;
				}
			}
		}
	};

	@Override
	protected void initHandler() {
		handler = new MyHandler();
	}

	@Override
	protected String getPageName() {
		return "招商银行消费贷-基本信息页";
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// Submit checks run in the order name, id card, amount; the first failure shows its toast
		// and stops.
		if (id == R.id.bK) {
			trackClick(0);
			if (!UtilText.isValidName(nameView.getValue().toString())) {
				showToast(getString(R.string.eW));
			} else if (TextUtils.isEmpty(cardIdView.getValue()) || !UtilText.isValidIdCard(cardIdView.getValue())) {
				showToast(getString(R.string.aj));
			} else {
				String form = amountEdit.getText().toString().trim();
				// The amount must have at least three characters and end in "00": "500" and "1200"
				// pass, while "50" and "1250" fail.
				if (TextUtils.isEmpty(form) || form.length() < 3 || !form.endsWith("00")) {

					showToast(getString(R.string.dX));
				} else {
					submitForm();
				}
			}
		} else if (id == R.id.bE) {
			// The period keeps getDispaly() of the chosen item as its code, while the purpose
			// below keeps getValue().
			if (v == periodConfirm) {
				int currentItem = periodWheel.getCurrentItem();
				periodIndex = currentItem;
				LoanPeriod item = periodItems.get(currentItem);
				periodView.setValue(item.getDisplayStr());
				applyPeriod = item.getDispaly();
				dismissPicker();
			} else if (v == purposeConfirm) {
				int currentItem = purposeWheel.getCurrentItem();
				purposeIndex = currentItem;
				LoanPeriod item = purposeItems.get(currentItem);
				purposeView.setValue(item.getDisplayStr());
				applyPurpose = item.getValue();
				dismissPicker();
			}
		} else if (id == R.id.bg) {
			dismissPicker();
		} else if (id == R.id.CY) {
			showPicker(POPUP_PERIOD);
		} else if (id == R.id.CZ) {
			showPicker(POPUP_PURPOSE);
		} else if (id == R.id.CX) {
			// The chosen city comes back through onActivityResult with request code 0.
			trackStep(2);
			Intent intent = new Intent();
			intent.setClass(activity, CityListActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves the current city unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			cityView.setValue(data.getStringExtra("city"));
		}
	}

	/**
	 * The right button closes the dialog and finishes the host activity; the left button only
	 * closes the dialog.
	 */
	public void showConfirmDialog(String msg) {
		final DialogUtils dialogUtils = new DialogUtils();
		dialogUtils.showTitleMessageDialog(cmbActivity);
		dialogUtils.getMessageView().setText(msg);
		dialogUtils.getLeftButton().setText("取消");
		dialogUtils.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.dismissDialog();
			}
		});
		dialogUtils.getRightButton().setText("确定");
		dialogUtils.getRightButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtils.dismissDialog();
				cmbActivity.finish();
			}
		});
	}

	private void dismissPicker() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void trackClick(final int type) {
		switch (type) {
		case 0:
			UtilEvent.onEvent(cmbActivity, "贷款申请--第一页--下一步（公共页）");
			break;
		}
	}

	/**
	 * Codes "1" to "5" in this order; restoreFormState maps them to indices 0 to 4, so reordering
	 * the list means changing that mapping.
	 */
	private void initPurposeItems() {
		purposeItems = new ArrayList<LoanPeriod>();
		purposeItems.add(new LoanPeriod("1", "旅游"));
		purposeItems.add(new LoanPeriod("2", "教育"));
		purposeItems.add(new LoanPeriod("3", "装修"));
		purposeItems.add(new LoanPeriod("4", "购车"));
		purposeItems.add(new LoanPeriod("5", "消费"));
	}

	/**
	 * restoreFormState matches the second arguments "12", "24" and "36" and maps them to indices 0
	 * to 2 in this order.
	 */
	private void initPeriodItems() {
		periodItems = new ArrayList<LoanPeriod>();
		periodItems.add(new LoanPeriod("17", "12", "1年"));
		periodItems.add(new LoanPeriod("19", "24", "2年"));
		periodItems.add(new LoanPeriod("20", "36", "3年"));
	}

	/**
	 * Sets the adapter and preselects purposeIndex each time the picker opens; the cancel button
	 * gets this fragment as listener so onClick's bg branch closes the popup.
	 */
	private void setupPurposeWheel(View datePickerView) {
		purposeWheel.setVisibleItems(5);
		purposeWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		purposeWheel.setViewAdapter(purposeAdapter);
		purposeWheel.setCurrentItem(purposeIndex);

		TextView cancelBtn = (TextView) datePickerView.findViewById(R.id.bg);
		cancelBtn.setOnClickListener(this);
	}

	private void setupPeriodWheel(View datePickerView) {
		periodWheel.setVisibleItems(5);
		periodWheel.setShadowColor(Color.BLACK, -2013265920, Color.TRANSPARENT);
		periodWheel.setViewAdapter(periodAdapter);
		periodWheel.setCurrentItem(periodIndex);
		TextView cancelBtn = (TextView) datePickerView.findViewById(R.id.bg);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than Aa, including the female button, gives "1".
		if (checkedId == R.id.Aa) {
			gender = "0";
		} else {
			gender = "1";
		}
	}

	private void trackStep(int step) {
		switch (step) {
		case 1:
			UtilEvent.onEvent(cmbActivity, "招行消费贷(基本消息)-下一步");
			break;
		case 2:
			UtilEvent.onEvent(cmbActivity, "招行消费贷(基本消息)-请选择");
			break;
		}
	}

	/**
	 * Name validator: strips spaces, stores the result in name for MyHandler, and updates
	 * amountValidFlag. Example: "A B" becomes "AB", length 2, which passes.
	 */
	private class AccountValidation extends ValidationExecutor {
		private AccountValidation() {
		}

		@Override
		public boolean validate(Context context, String nameValue) {
			nameValue = nameValue.replace(" ", "");
			name = nameValue;
			if (null != nameValue && nameValue.trim().length() >= 2) {
				amountValidFlag = true;
				return true;
			}

			amountValidFlag = false;
			return false;
		}
	}

	/**
	 * Reads the LoanPeriod list given by setItems, which must run before the wheel asks for items;
	 * initState does this.
	 */
	private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
		private List<LoanPeriod> items;

		protected MyAdapterNoticeDate(Context context) {
			super(context, R.layout.cW);
			setItemTextResource(R.id.Hs);
		}

		public void setItems(List<LoanPeriod> items) {
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index).getDisplayStr();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// On success, copies the form into the activity's application info and the response
			// ids into loanApplyInfo, then moves the activity to step 2.
			case 1:
				dismissProgress();
				cmbActivity.getLoanApplicationInfo().setName(name);
				cmbActivity.getLoanApplicationInfo().setGender(gender);
				cmbActivity.getLoanApplicationInfo().setIncome(applyInfo.getIncome());
				cmbActivity.getLoanApplicationInfo().setApplyAmount(applyInfo.getApplyAmount());
				cmbActivity.getLoanApplicationInfo().setApplyPeroid(applyInfo.getApplyPeroid());
				// Purpose and city reach the activity as the visible texts, while the period goes
				// as the stored code.
				cmbActivity.getLoanApplicationInfo().setApplyPurpose(purposeView.getValue());
				cmbActivity.getLoanApplicationInfo().setCityCode(cityView.getValue());
				cmbActivity.loanApplyInfo.setLoanInfoId(loanApplyResp.getContent().getLoanInfoId());
				cmbActivity.loanApplyInfo.setLoanApplyId(loanApplyResp.getContent().getLoanApplyId());
				cmbActivity.loanApplyInfo.setReportId(loanApplyResp.getContent().getReportId());
				cmbActivity.loanApplyInfo.setReportStatus(loanApplyResp.getContent().getReportStatus());
				cmbActivity.setLoanApplyResp(loanApplyResp);
				cmbActivity.setStep(2);
				cmbActivity.refreshStep();
				break;
			case 629145:
				// Shows the text of msg.obj, or a fallback when it is null.
				showToast(msg.obj == null ? "数据异常~" : msg.obj.toString());
				dismissProgress();
				break;
			case 2:
				dismissProgress();
				showToast(msg.getData().getString("REQ_MSG") == null ? "提交失败~" : msg.getData().getString("REQ_MSG"));
				break;
			default:
				// Any other message only hides the progress indicator.
				dismissProgress();
				break;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		CMBFragmentOne one = new CMBFragmentOne();
		if (!TextUtils.isEmpty(nameView.getValue())) {
			one.setName(nameView.getValue());
		}
		if (!TextUtils.isEmpty(cardIdView.getValue())) {
			one.setCardId(cardIdView.getValue());
		}
		one.setGender(gender);
		if (!TextUtils.isEmpty(incomeView.getValue())) {
			one.setIncome(incomeView.getValue());
		}
		if (!TextUtils.isEmpty(amountEdit.getText())) {
			one.setApplyAmount(amountEdit.getText().toString());
		}
		if (!periodView.getValue().equals("请选择")) {
			one.setApplyPeroid(applyPeriod);
		}
		if (!purposeView.getValue().equals("请选择")) {
			one.setApplyPurpose(applyPurpose);
		}
		if (!TextUtils.isEmpty(cityView.getValue()) && !"全国".equals(cityView.getValue()) && !"请选择".equals(cityView.getValue())) {
			one.setCityName(cityView.getValue());
		}
		ComplexPreferences preferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
		preferences.put("cmbOneEntity", one);
		preferences.commit();
	}

	/**
	 * Reads the draft written by onStop and refills the views; without a draft the defaults from
	 * initState stay.
	 */
	public void restoreFormState() {
		CMBFragmentOne one = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE).get("cmbOneEntity", CMBFragmentOne.class);
		if (one != null) {
			if (!TextUtils.isEmpty(one.getName())) {
				nameView.setValue(one.getName());
			}
			if (!TextUtils.isEmpty(one.getCardId())) {
				cardIdView.setValue(one.getCardId());
			}
			if (!TextUtils.isEmpty(one.getGender())) {
				// Only "1" selects the female button; any other non-empty value selects male.
				if ("1".equals(one.getGender())) {
					femaleRadio.setChecked(true);
					gender = "1";
				} else {
					maleRadio.setChecked(true);
					gender = "0";
				}
			}
			if (!TextUtils.isEmpty(one.getIncome())) {
				incomeView.setValue(one.getIncome());
			}
			if (!TextUtils.isEmpty(one.getApplyAmount())) {
				amountEdit.setText(one.getApplyAmount());
			}
			// Maps the stored period code back to a wheel index and label, e.g. "24" gives index 1
			// and "2年"; an unknown code sets an empty label and leaves periodIndex unchanged,
			// while applyPeriod still takes the stored code.
			if (!TextUtils.isEmpty(one.getApplyPeroid())) {
				String applyPeroid = "";
				switch (one.getApplyPeroid()) {
				case "12":
					periodIndex = 0;
					applyPeroid = "1年";
					break;
				case "24":
					periodIndex = 1;
					applyPeroid = "2年";
					break;
				case "36":
					periodIndex = 2;
					applyPeroid = "3年";
					break;
				}
				periodView.setValue(applyPeroid);
				applyPeriod = one.getApplyPeroid();
			}
			// Two-step mapping from code to tag, then from tag to index and label: "3" gives tag
			// 2, index 2 and "装修". An unknown code keeps tag -1, which gives an empty label.
			if (!TextUtils.isEmpty(one.getApplyPurpose())) {
				String applyPurpose = "";
				int tag = -1;
				switch (one.getApplyPurpose()) {
				case "1":
					tag = 0;
					break;
				case "2":
					tag = 1;
					break;
				case "3":
					tag = 2;
					break;
				case "4":
					tag = 3;
					break;
				case "5":
					tag = 4;
					break;
				}
				switch (tag) {
				case 0:
					purposeIndex = 0;
					applyPurpose = "旅游";
					break;
				case 1:
					purposeIndex = 1;
					applyPurpose = "教育";
					break;
				case 2:
					purposeIndex = 2;
					applyPurpose = "装修";
					break;
				case 3:
					purposeIndex = 3;
					applyPurpose = "购车";
					break;
				case 4:
					purposeIndex = 4;
					applyPurpose = "消费";
					break;
				}
				purposeView.setValue(applyPurpose);
				this.applyPurpose = one.getApplyPurpose();
			}
			// Runs after initState, so a saved city replaces the located city set there.
			if (!TextUtils.isEmpty(one.getCityName())) {
				cityView.setValue(one.getCityName());
			}
		}
	}
}
