/*
 * Collects the first page of a loan application (name, ID card number, gender, amount, term,
 * purpose and city) and submits it, then passes the server's reply to the hosting PingAnActivity
 * so it can move to step 2. Arguments from newInstance supply the product, the amount and the term
 * list. onCreateView builds the views, fills them from the saved user profile and then from the
 * draft that onStop saved, so draft values win. Term and purpose are picked from wheel popups, and
 * city from CityListActivity. Submission runs on a worker thread, with a lock-guarded submitting
 * flag allowing one request at a time, and the result comes back to the UI thread through
 * MyHandler messages 1 (success) and 2 (failure).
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.activity.CityListActivity;
import com.elmelor.activity.HaodaiResultInfo;
import com.elmelor.activity.PingAnActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CMBFragmentOne;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.MyMessageProfile;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class FragmentPAStepOne extends BasicFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private View					purposePopupView;
	/**
	 * Because it is static, every instance shares it; updateNextButton sets it to true on each
	 * evaluation and nothing in this class resets it.
	 */
	public static boolean					inputChecked	= false;
	public static final SimpleDateFormat	DATE_FORMAT		= new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Stored in the success message's arg1; MyHandler branches only on what, not on this value.
	 */
	private static final int				ARG_SUCCESS		= 0x111;
	/**
	 * Popup selectors passed to showPopup; POPUP_OTHER has no branch there, so passing it only
	 * dismisses any open popup.
	 */
	private static int						POPUP_PERIOD	= 0;
	private static int						POPUP_PURPOSE	= 1;
	private static int						POPUP_OTHER		= 2;

	/**
	 * At most one popup is kept: showPopup dismisses the previous one before storing the next, and
	 * dismissPopup closes whichever is current.
	 */
	private PopupWindow						popupWindow;
	private WheelView						purposeWheel;
	private WheelView						periodWheel;
	private MyAdapterNoticeDate				purposeAdapter;
	private MyAdapterNoticeDate				periodAdapter;
	private View							periodPopupView;

	private TextView						purposeConfirm;
	private TextView						purposeValue;
	private TextView						periodValue;
	private TextView						cityValue;

	private TextView						periodConfirm;

	private TextView						tipView;
	private Button							submitButton;
	private EditText						amountEdit;
	private RadioButton						maleRadio;
	private RadioButton						femaleRadio;
	private RadioGroup						genderGroup;

	private RepaymentNoticeView				periodView;
	private RepaymentNoticeViewNoDelete		nameView;
	private RepaymentNoticeView				cityView;
	private RepaymentNoticeViewNoDelete		idCardView;
	private RepaymentNoticeView				purposeView;

	Activity								activity;
	private String							pendingText;
	/**
	 * The name as AccountValidation last saw it, with spaces removed; MyHandler copies it into the
	 * host's loan application info on success.
	 */
	private String							accountName;
	/**
	 * Request body that submitApply refills on every submit and MyHandler reads back after
	 * success.
	 */
	CMBFragmentOne							applyInfo;
	Handler									handler;
	/**
	 * The worker thread's onSuccess writes this before it posts message 1, so MyHandler finds it
	 * filled when it handles that message.
	 */
	LoanApplyResp							loanApplyResp;
	/**
	 * Gender code: "0" for the male radio and "1" for any other check; initData starts it at "0".
	 */
	private String							gender;
	/**
	 * Term name sent as applyPeroid; set by selectPeriod or by confirming the term popup.
	 */
	private String							loanPeriodName;
	/**
	 * Purpose code "1" to "5" from purposeList, not the label shown in purposeView.
	 */
	private String							applyPurpose;
	private String							loanAmount;
	private String							timeNew;
	PingAnActivity							pingAnActivity;
	/**
	 * True while a request is in flight; submitApply sets it and submitTask's finally clears it,
	 * both under lock, so a second tap does not start another thread.
	 */
	boolean									submitting		= false;
	private EditTextValidator				nameValidator;
	final Object							lock			= new Object();
	/**
	 * initPurposeList and initPeriodList replace both of these lists before any adapter receives
	 * them.
	 */
	private List<LoanPeriod>				purposeList		= new ArrayList<LoanPeriod>();
	private List<LoanPeriod>				periodList		= new ArrayList<LoanPeriod>();
	private List<FindLoadDetailTime>		loanTimeList;
	private String							productCode;
	private String							productId;
	/**
	 * Holds the last AccountValidation result so updateNextButton can use it without validating
	 * again.
	 */
	private boolean							nameValid		= false;
	/**
	 * Either callback or the exception path fills resCode and resMsg, and submitTask's finally
	 * sends them with the upload.
	 */
	int										resCode;
	String									resMsg;
	String									pageTitle;
	String									nextStep;

	/**
	 * Packs every input into the fragment's arguments so they survive re-creation; the term list
	 * is cast to Serializable, so it must be a serializable list type such as ArrayList.
	 */
	public static FragmentPAStepOne newInstance(String productCode,
			String productId, String timeNew,
			List<FindLoadDetailTime> loanTimeList, String loanAmount) {
		FragmentPAStepOne fragment = new FragmentPAStepOne();
		Bundle bundle = new Bundle();
		bundle.putString("productCode", productCode);
		bundle.putString("productId", productId);
		bundle.putString("timeNew", timeNew);
		bundle.putString("loanAmount", loanAmount);
		bundle.putSerializable("loantime", (Serializable) loanTimeList);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cq, null);
		activity = getActivity();
		pingAnActivity = (PingAnActivity) getActivity();
		// The term list must be present, because selectPeriod and initPeriodList read its size
		// without a null check.
		productCode = getArguments().getString("productCode");
		productId = getArguments().getString("productId");
		timeNew = getArguments().getString("timeNew");
		loanAmount = getArguments().getString("loanAmount");
		loanTimeList = (List<FindLoadDetailTime>) getArguments()
				.getSerializable("loantime");
		// initViews must run first, because initData and initListeners use the views it looks up.
		initViews(v);
		initData();
		initListeners();
		// The user profile is applied before the saved draft, so the draft's name, ID card and
		// gender overwrite profile values where both exist.
		restoreUserProfile();
		restoreSavedData();

		// Amount and term from the arguments are applied last, after any restored data; the draft
		// does not hold them.
		if (!TextUtils.isEmpty(loanAmount)) {
			amountEdit.setText(loanAmount);
		}

		if (!TextUtils.isEmpty(timeNew)) {
			selectPeriod(timeNew);
		}

		return v;
	}

	/**
	 * Finds the first term whose value equals timeNew and selects it: periodIndex makes the wheel
	 * open on it, the view shows its value and loanPeriodName holds its name. With no match
	 * nothing changes.
	 */
	private void selectPeriod(String timeNew) {
		int listSize = loanTimeList.size();
		for (int i = 0; i < listSize; i++) {
			FindLoadDetailTime item = loanTimeList.get(i);
			if (timeNew.equals(item.getPeroidVal())) {
				periodIndex = i;
				periodView.setValue(item.getPeroidVal());
				loanPeriodName = item.getPeroidName();
				return;
			}
		}
	}

	protected void initData() {
		applyInfo = new CMBFragmentOne();
		gender = "0";
		// Shows the saved secondary code, masked, inside the tip text.
		tipView.setText(getString(R.string.gR,
				UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode())));

		final EditText name = (EditText) nameView
				.findViewById(R.id.km);
		name.addTextChangedListener(UtilBusiness.noSpaceWatcher(name));
		final String city = LastingSharedPref.getInstance(pingAnActivity)
				.getLocatedCity();
		// Pre-fills the located city unless it is empty or equals the R.string.gw text; in those
		// cases the city view keeps what the layout set.
		if (!TextUtils.isEmpty(city)
				&& !getString(R.string.gw).equals(city)) {
			cityView.setValue(city);
		}
		genderGroup.setOnCheckedChangeListener(this);
		// The validator is bound to the name field with submitButton as its view;
		// AccountValidation also records nameValid and accountName as side effects.
		nameValidator = new EditTextValidator(activity)
				.setView(submitButton)
				.addModel(new ValidationModel(name, new AccountValidation())).attachListeners();
		hideSoftKeyboard();
		// Each list is built before its adapter receives it; the adapter keeps that same list,
		// which onClick later indexes with the wheel position.
		initPurposeList();
		purposeAdapter = new MyAdapterNoticeDate(activity);
		purposeAdapter.setItems(purposeList);

		initPeriodList();
		periodAdapter = new MyAdapterNoticeDate(activity);
		periodAdapter.setItems(periodList);
	}

	private void initViews(View view) {
		// Replaces the shared Constants.haodaiResultInfo with a new instance each time the view is
		// built.
		Constants.haodaiResultInfo = new HaodaiResultInfo();
		handler = new MyHandler();
		tipView = (TextView) view.findViewById(R.id.nU);
		periodView = (RepaymentNoticeView) view
				.findViewById(R.id.CY);
		nameView = (RepaymentNoticeViewNoDelete) view
				.findViewById(R.id.De);
		maleRadio = (RadioButton) view.findViewById(R.id.Aa);
		femaleRadio = (RadioButton) view
				.findViewById(R.id.zU);

		cityView = (RepaymentNoticeView) view
				.findViewById(R.id.CX);
		idCardView = (RepaymentNoticeViewNoDelete) view
				.findViewById(R.id.Db);
		purposeView = (RepaymentNoticeView) view
				.findViewById(R.id.CZ);

		submitButton = (Button) view.findViewById(R.id.bK);
		genderGroup = (RadioGroup) view.findViewById(R.id.fW);

		amountEdit = (EditText) view.findViewById(R.id.kq);

		// The ID card field gets only UtilBusiness.idCardFilter, which replaces any filters the
		// layout set.
		InputFilter filter =UtilBusiness.idCardFilter(pingAnActivity);
		final EditText id = (EditText) idCardView.findViewById(R.id.km);
		id.setFilters(new InputFilter[] { filter});

		final ImageView nameImage = (ImageView) cityView
				.findViewById(R.id.pR);
		nameImage.setImageResource(R.drawable.ff);

		// Both popups inflate the same layout, so their confirm and cancel views share ids;
		// onClick tells the confirm views apart by reference.
		purposePopupView = LayoutInflater.from(activity).inflate(
				R.layout.dg, null);
		purposeWheel = (MyWheelView) purposePopupView
				.findViewById(R.id.mj);
		purposeValue = (TextView) purposeView
				.findViewById(R.id.Hs);
		purposeConfirm = (TextView) purposePopupView
				.findViewById(R.id.bE);
		purposeConfirm.setOnClickListener(this);

		periodPopupView = LayoutInflater.from(activity).inflate(
				R.layout.dg, null);
		periodWheel = (MyWheelView) periodPopupView
				.findViewById(R.id.mj);
		periodValue = (TextView) periodView.findViewById(R.id.Hs);
		periodConfirm = (TextView) periodPopupView.findViewById(R.id.bE);
		periodConfirm.setOnClickListener(this);

		cityValue = (TextView) cityView.findViewById(R.id.Hs);

	}

	/**
	 * Enables submit only when all of these hold: the watcher reports every watched field
	 * complete, no selector still shows the 请选择 placeholder, the name passed AccountValidation,
	 * and the ID card has 15 or 18 characters. For example, 17 characters leaves it disabled.
	 */
	private void updateNextButton(boolean inputCompleted) {
		boolean condition = true;

		if (purposeValue.getText().toString().trim().equals("请选择")) {
			condition = false;
		}
		if (periodValue.getText().toString().trim().equals("请选择")) {
			condition = false;
		}
		if (cityValue.getText().toString().trim().equals("请选择")) {
			condition = false;
		}

		boolean idCardComplete = idCardView.getValue().length() == 15 ? true
				: idCardView.getValue().length() == 18 ? true : false;
		submitButton.setEnabled(inputCompleted
				&& condition
				&& nameValid
				&& idCardComplete);
		inputChecked = true;

	}

	private void initListeners() {
		// The watcher calls back with whether all added fields are complete; it watches the ID
		// card, name, amount and the three selector value views.
		InputCompleteTextWatcher validCodeWatcher = new InputCompleteTextWatcher(
				new InputCompleteTextWatcher.InputCompleteListener() {

					@Override
					public void onInputComplete(boolean inputCompleted) {
						updateNextButton(inputCompleted);
					}
				});
		validCodeWatcher.addWatchedView((TextView) idCardView
				.findViewById(R.id.km));
		validCodeWatcher.addWatchedView((TextView) nameView
				.findViewById(R.id.km));

		validCodeWatcher.addWatchedView((TextView) amountEdit);
		validCodeWatcher.addWatchedView((TextView) periodView
				.findViewById(R.id.Hs));
		validCodeWatcher.addWatchedView((TextView) cityView
				.findViewById(R.id.Hs));
		validCodeWatcher.addWatchedView((TextView) purposeView
				.findViewById(R.id.Hs));
		// Runs one evaluation at setup so the button state matches the fields as they are.
		validCodeWatcher.checkComplete();

		submitButton.setOnClickListener(this);

		cityView.setOnClickListener(this);
		purposeView.setOnClickListener(this);

		periodView.setOnClickListener(this);

	}

	/**
	 * Opens the term or purpose wheel; the wheel is set up after the popup is shown and starts at
	 * the stored index.
	 */
	private void showPopup(int id) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

		if (id == POPUP_PURPOSE) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, purposePopupView);
			setupPurposeWheel(purposePopupView);
		} else if (id == POPUP_PERIOD) {
			popupWindow = PopWindowUtil.showPopupWindow(activity, periodPopupView);
			setupPeriodWheel(periodPopupView);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A pending submit request signalled through Util.submitFlag is consumed on resume; the
		// flag is cleared first so it triggers only one submission.
		if (Util.submitFlag == 1) {
			Util.submitFlag = 0;
			submitApply();
		}
	}

	/**
	 * Copies the form into applyInfo on every call, even while a submission is running, then
	 * starts submitTask only if none is in flight and the network is available.
	 */
	private void submitApply() {
		String name = nameView
				.getValue();
		String idCard = idCardView.getValue();
		String amount = amountEdit.getText().toString().trim();
		// This holds the city text shown in cityView, which is sent as cityName.
		String cityCode = cityView.getValue();

		applyInfo.setApplyAmount((amount));
		applyInfo.setApplyPeroid(loanPeriodName);
		applyInfo.setApplyPurpose(applyPurpose);
		applyInfo.setCardId(idCard);
		applyInfo.setProductCode(productCode);
		applyInfo.setProductId(productId);
		applyInfo.setGender(gender);

		LastingSharedPref preferences = LastingSharedPref
				.getInstance(getActivity());
		// The city code comes from the stored located city; when that is empty, applyInfo keeps
		// whatever code it already had.
		if (!TextUtils.isEmpty(LastingSharedPref.getInstance(pingAnActivity)
				.getLocatedCityCode()))
			applyInfo.setCityCode(LastingSharedPref.getInstance(pingAnActivity)
					.getLocatedCityCode());

		applyInfo.setLat(preferences.getLantitude());
		applyInfo.setLng(preferences.getLontitude());
		applyInfo.setValidStatus("2");
		applyInfo.setName(name);
		applyInfo.setCityName(cityCode);

		if (!submitting) {
			if (isNetworkAvailable()) {
				synchronized (lock) {
					submitting = true;
				}
				// The progress indicator is shown before the thread starts; MyHandler dismisses it
				// for every message kind.
				showProgress(false);
				trackFlowEvent(1);
				new Thread(submitTask).start();
			} else {
				// With no network the flag stays false, so the user can try again.
				showToast(getString(R.string.fm));
			}
		}
	}

	@Override
	protected void initHandler() {
		handler = new MyHandler();
	}

	@Override
	protected String getPageName() {
		return getString(R.string.fu);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in the order name, ID card, amount, and stop at the first failure with a
		// toast; submitApply is reached only when all three pass.
		case R.id.bK:
			trackClickEvent(0);
			if (!UtilText.isValidName(nameView
					.getValue().toString())) {
				showToast(getString(R.string.eW));
				return;
			}
			if (TextUtils.isEmpty(idCardView.getValue())
					|| (!UtilText.isValidIdCard(idCardView
							.getValue()))) {
				showToast(getString(R.string.aj));
				return;
			}
			String amount = amountEdit.getText().toString().trim();

			// The amount must have at least three characters and end in 00: 500 and 1200 pass, 50
			// fails on length, and 550 fails on the suffix.
			if (TextUtils.isEmpty(amount) || amount.length() < 3
					|| !amount.endsWith("00")) {
				showToast(getString(R.string.dX));
				return;
			}
			submitApply();
			break;
		case R.id.bE:
			// Storing the wheel position in periodIndex lets the wheel reopen on the same item;
			// the view shows getDisplayStr while loanPeriodName takes getDispaly.
			if (v == periodConfirm) {
				int currentItem = periodWheel.getCurrentItem();
				periodIndex = currentItem;
				periodView
						.setValue(periodList.get(currentItem)
								.getDisplayStr());
				loanPeriodName = periodList.get(currentItem).getDispaly();
				dismissPopup();
			} else if (v == purposeConfirm) {
				int currentItem = purposeWheel.getCurrentItem();
				purposeIndex = currentItem;
				purposeView.setValue((purposeList.get(currentItem).getDisplayStr()));
				// The code, not the label, is kept for the request and the draft.
				applyPurpose = purposeList.get(currentItem).getValue();
				dismissPopup();
			}
			break;
		case R.id.CY:
			showPopup(POPUP_PERIOD);
			break;
		case R.id.CZ:
			showPopup(POPUP_PURPOSE);
			break;
		// Tracks the city event and opens CityListActivity with request code 0; the choice arrives
		// in onActivityResult.
		case R.id.CX:
			trackFlowEvent(2);
			Intent intent = new Intent();
			intent.setClass(activity, CityListActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.bg:
			dismissPopup();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == Activity.RESULT_OK) && (data != null)) {
			cityView.setValue(data.getStringExtra("city"));
		}
	}

	/**
	 * Two-button dialog: cancel only closes it, while confirm closes it and finishes the host
	 * activity.
	 */
	public void showDialog(String msg) {
		final DialogUtils utils = new DialogUtils();
		utils.showTitleMessageDialog(pingAnActivity);
		utils.getMessageView().setText(msg);
		utils.getCancelButton().setText("取消");
		utils.getCancelButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						utils.dismissDialog();
					}
				});
		utils.getConfirmButton().setText("确定");
		utils.getConfirmButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						utils.dismissDialog();
						pingAnActivity.finish();
					}
				});
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Created on the UI thread, so it handles messages there; submitTask's callbacks reach the
	 * views through these messages rather than directly.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Generic error: shows the message object's text, or a fallback toast when there is
			// none.
			case 629145:
				showToast((msg.obj == null) ? "数据异常~" : msg.obj.toString());
				dismissProgress();
				break;
			case 1:
				// Success: clears the shared Util.myMessageProfile and fills it from applyInfo,
				// passes the form to the host activity, copies the ids from loanApplyResp and
				// moves the host to step 2.
				dismissProgress();

				MyMessageProfile profileInfo = Util.myMessageProfile;
				profileInfo.clear();
				profileInfo.setName(applyInfo.getName());
				profileInfo.setIdNo(applyInfo.getCardId());
				// Gender code "0" maps to 男 and "1" maps to 女; any other code leaves the sex unset
				// after clear.
				if ("0".equals(applyInfo.getGender())) {
					profileInfo.setSex("男");
				} else if ("1".equals(applyInfo.getGender())) {
					profileInfo.setSex("女");
				}
				profileInfo.setAddress(applyInfo.getCityName());

				pingAnActivity.getLoanApplicationInfo().setName(
						accountName);
				pingAnActivity.getLoanApplicationInfo().setGender(
						gender);
				pingAnActivity.getLoanApplicationInfo().setApplyAmount(
						applyInfo.getApplyAmount());
				pingAnActivity.getLoanApplicationInfo().setApplyPeroid(
						applyInfo.getApplyPeroid());
				// Purpose and city are passed as the texts shown in their views, not as codes.
				pingAnActivity.getLoanApplicationInfo().setApplyPurpose(
						purposeView
								.getValue());
				pingAnActivity.getLoanApplicationInfo().setCityCode(
						cityView
								.getValue());

				pingAnActivity.loanApplyInfo.setLoanInfoId(loanApplyResp
						.getContent().getLoanInfoId());
				pingAnActivity.loanApplyInfo.setLoanApplyId(loanApplyResp
						.getContent().getLoanApplyId());
				pingAnActivity.loanApplyInfo.setReportId(loanApplyResp
						.getContent().getReportId());
				pingAnActivity.loanApplyInfo.setReportStatus(loanApplyResp
						.getContent().getReportStatus());
				pingAnActivity.setLoanApplyResp(loanApplyResp);
				pingAnActivity.setStep(2);
				pingAnActivity.refreshStep();

				break;
			case 2:
				// Failure: the text comes from the REQ_MSG extra that onFailure put in the bundle,
				// with a fallback toast if it is null.
				dismissProgress();
				String errorMsg = msg.getData().getString("REQ_MSG") == null ? "提交失败~"
						: msg.getData().getString("REQ_MSG");
				showToast(errorMsg);
				break;
			default:
				dismissProgress();
				break;
			}
		}
	}

	/**
	 * Wheel adapter over a LoanPeriod list. It keeps the caller's list reference. getItemText(int) returns
	 * an item's display text and getItemsCount() returns the item count.
	 */
	private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
		private List<LoanPeriod>	items;

		protected MyAdapterNoticeDate(Context context) {
			super(context, R.layout.cW);

			setItemTextResource(R.id.Hs);
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index).getDisplayStr();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		public void setItems(List<LoanPeriod> items) {
			this.items = items;
		}

	}

	/**
	 * Runs on the worker thread started by submitApply; the listener callbacks store the result
	 * fields and post message 1 or 2 to handler.
	 */
	private Runnable	submitTask	= new Runnable() {

										@Override
										public void run() {

											try {
												DKHelperRequestFactory
														.getService().loanApply(
																activity,
																applyInfo,
																new DKHelperRequestListener() {

																	@Override
																	public void onSuccess(
																			BaseResp baseResp) {
																		resCode = baseResp
																				.getResCode();
																		resMsg = baseResp
																				.getResMsg();
																		loanApplyResp = (LoanApplyResp) baseResp;
																		Message message = handler
																				.obtainMessage();
																		message.what = 1;
																		message.arg1 = ARG_SUCCESS;
																		message.sendToTarget();
																	}

																	@Override
																	public void onFailure(
																			int resStatus,
																			String resMsg) {
																		FragmentPAStepOne.this.resCode = resStatus;
																		FragmentPAStepOne.this.resMsg = resMsg;
																		Message message = handler
																				.obtainMessage(2);
																		Bundle bundle = new Bundle();
																		bundle.putInt(
																				"REQ_STATUS",
																				resStatus);
																		bundle.putString(
																				"REQ_MSG",
																				resMsg);
																		message.setData(bundle);
																		message.sendToTarget();
																	}
																});
											} catch (BusinessException e) {
												e.printStackTrace();

												// The exception goes to handleException, and its
												// code and message are kept for the upload.
												handleException(e);
												resCode = e.getCode();
												resMsg=e.getMessage();
											}finally{
												synchronized (lock) {
													submitting = false;
												}
												
												pageTitle=pingAnActivity.title + "基本信息页";
												nextStep="下一步";
												DKHelperUpload.upload(pageTitle,nextStep,pingAnActivity.title + "补充信息页", "/loan/loanApply", resCode+"", resMsg);
											}

								
										}
									};

	public Calendar		calendar			= Calendar.getInstance(Locale.CHINA);


	/**
	 * Wheel positions last confirmed or restored; the setup wheel methods open on them, so they
	 * must stay within their list's size.
	 */
	private int			periodIndex			= 0;
	private int			purposeIndex		= 0;


	/**
	 * Strips every space, stores the result in accountName and accepts it only if it has at least
	 * two characters, with nameValid following the result. For example, "L i" becomes "Li" and
	 * passes, while " L " becomes "L" and fails.
	 */
	private class AccountValidation extends ValidationExecutor {

		@Override
		public boolean validate(Context context, String text) {
			String accountNameStr = text.replace(" ", "");
			accountName = accountNameStr;
			if (accountNameStr == null || accountNameStr.trim().length() < 2) {
				nameValid = false;
				return false;
			}
			nameValid = true;
			return true;
		}

	}

	/**
	 * Codes 1 to 5 sit at indices 0 to 4; restoreSavedData relies on this order to restore
	 * purposeIndex.
	 */
	private void initPurposeList() {
		purposeList = new ArrayList<LoanPeriod>();
		purposeList.add(new LoanPeriod("1", "旅游"));
		purposeList.add(new LoanPeriod("2", "教育"));
		purposeList.add(new LoanPeriod("3", "装修"));
		purposeList.add(new LoanPeriod("4", "购车"));
		purposeList.add(new LoanPeriod("5", "消费"));
	}

	/**
	 * Keeps loanTimeList's order, so indices from selectPeriod match wheel positions. Each item's
	 * first value is 17 plus its index as text, giving "17", "18" and "19" for three terms.
	 */
	private void initPeriodList() {
		periodList = new ArrayList<LoanPeriod>();
		int listSize = loanTimeList.size();
		for (int i = 0; i < listSize; i++) {

			FindLoadDetailTime item = loanTimeList.get(i);
			periodList.add(new LoanPeriod(17 + i + "", item.getPeroidName()
					+ "", item.getPeroidVal()));

		}
	}

	private void setupPurposeWheel(View popupView) {

		purposeWheel.setVisibleItems(5);
		purposeWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		purposeWheel.setViewAdapter(purposeAdapter);
		purposeWheel.setCurrentItem(purposeIndex);

		// The popup's bg view routes to onClick, which only dismisses the popup.
		final TextView btn = (TextView) popupView
				.findViewById(R.id.bg);
		btn.setOnClickListener(this);
	}

	private void setupPeriodWheel(View popupView) {

		periodWheel.setVisibleItems(5);
		periodWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		periodWheel.setViewAdapter(periodAdapter);
		periodWheel.setCurrentItem(periodIndex);

		final TextView btn = (TextView) popupView
				.findViewById(R.id.bg);
		btn.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the male radio counts as "1".
		if (checkedId == R.id.Aa) {
			gender = "0";
		} else {
			gender = "1";
		}

	}

	/**
	 * This class only ever calls it with 0, from the submit button.
	 */
	private void trackClickEvent(int click) {
		switch (click) {
		case 0:
			UtilEvent.onEvent(pingAnActivity, "平安银行_基本信息-下一步");
			break;
		case 1:
			UtilEvent.onEvent(pingAnActivity, "平安银行_基本信息-城市选择");
			break;
		}
	}

	/**
	 * Flow 1 is sent when a submission starts and flow 2 when the city list opens; they use the
	 * same event labels as trackClickEvent.
	 */
	private void trackFlowEvent(int flow) {
		switch (flow) {
		case 1:
			UtilEvent.onEvent(pingAnActivity, "平安银行_基本信息-下一步");
			break;
		case 2:
			UtilEvent.onEvent(pingAnActivity, "平安银行_基本信息-城市选择");
			break;
		}
	}

	/**
	 * Saves a draft under pingAnOneEntity in the save preferences, overwriting the previous one.
	 * Empty name and ID card, the 请选择 purpose placeholder and the 全国 city are left out, and amount
	 * and term are not saved.
	 */
	@Override
	public void onStop() {
		super.onStop();

		CMBFragmentOne draft = new CMBFragmentOne();

		if (!TextUtils.isEmpty(nameView.getValue()))
			draft.setName(nameView
					.getValue());
		if (!TextUtils.isEmpty(idCardView.getValue()))
			draft.setCardId(idCardView
					.getValue());
		draft.setGender(gender);
		if (!(purposeView.getValue().equals("请选择")))
			draft.setApplyPurpose(applyPurpose);
		if (!(cityView
				.getValue().equals("全国")))
			draft.setCityName(cityView
					.getValue());

		ComplexPreferences complexPref = ComplexPreferences.getInstance(activity, "save",
				Context.MODE_PRIVATE);
		complexPref.put("pingAnOneEntity", draft);
		complexPref.commit();
	}

	/**
	 * Restores the draft written by onStop; fields missing from it keep their current values.
	 */
	public void restoreSavedData() {
		ComplexPreferences complexPref = ComplexPreferences.getInstance(activity, "save",
				Context.MODE_PRIVATE);
		CMBFragmentOne savedInfo = complexPref.get("pingAnOneEntity",
				CMBFragmentOne.class);
		if (savedInfo == null) {
			return;
		}
		if (!TextUtils.isEmpty(savedInfo.getName())) {
			nameView.setValue(savedInfo.getName());
		}
		if (!TextUtils.isEmpty(savedInfo.getCardId())) {
			idCardView.setValue(savedInfo.getCardId());
		}
		if (!TextUtils.isEmpty(savedInfo.getGender())) {
			// Any saved gender other than "0" checks the female radio.
			String savedGender = savedInfo.getGender();
			if ("0".equals(savedGender)) {
				maleRadio.setChecked(true);
				gender = "0";
			} else {
				femaleRadio.setChecked(true);
				gender = "1";
			}
		}
		if (!TextUtils.isEmpty(savedInfo.getApplyPurpose())) {
			String purposeName = "";
			// Maps the saved code back to its label and wheel index in purposeList order. An
			// unknown code shows an empty label and leaves purposeIndex unchanged, while
			// applyPurpose still takes the code.
			switch (savedInfo.getApplyPurpose()) {
			case "1":
				purposeName = "旅游";
				purposeIndex = 0;
				break;
			case "2":
				purposeName = "教育";
				purposeIndex = 1;
				break;
			case "3":
				purposeName = "装修";
				purposeIndex = 2;
				break;
			case "4":
				purposeName = "购车";
				purposeIndex = 3;
				break;
			case "5":
				purposeName = "消费";
				purposeIndex = 4;
				break;
			default:
				break;
			}
			purposeView.setValue(purposeName);
			applyPurpose = savedInfo.getApplyPurpose();
		}
		if (!TextUtils.isEmpty(savedInfo.getCityName())) {
			cityView.setValue(savedInfo.getCityName());
		}
	}

	/**
	 * Restores name and ID card from the stored userProfile; the sex code is looked up in the
	 * profile's sex entries and replaced by that entry's name on this in-memory object.
	 */
	public void restoreUserProfile() {
		ComplexPreferences complexPref = ComplexPreferences.getInstance(activity, "save",
				Context.MODE_PRIVATE);
		UserProfile userProfile = complexPref.get("userProfile", UserProfile.class);
		if (userProfile == null) {
			return;
		}
		if (!TextUtils.isEmpty(userProfile.getName())) {
			nameView.setValue(userProfile.getName());
		}
		if (!TextUtils.isEmpty(userProfile.getIdNo())) {
			idCardView.setValue(userProfile.getIdNo());
		}
		if (!TextUtils.isEmpty(userProfile.getSex())) {
			List<UserProfileEntity> sexEntries = userProfile.getUserProfile_sex();
			if (sexEntries != null) {
				boolean hasSex = false;
				int count = sexEntries.size();
				for (int i = 0; i < count; i++) {
					UserProfileEntity item = sexEntries.get(i);
					if (item.getCode().equals(userProfile.getSex())) {
						userProfile.setSex(item.getName());
						hasSex = true;
						break;
					}
				}
				// Only the names 男 and 女 set a radio; a matched entry with any other name leaves
				// gender unchanged.
				if (hasSex) {
					if ("男".equals(userProfile.getSex())) {
						maleRadio.setChecked(true);
						gender = "0";
					} else if ("女".equals(userProfile.getSex())) {
						femaleRadio.setChecked(true);
						gender = "1";
					}
					return;
				}

			}
		}
	}
}
